/*
 * Stand-in for bigkoo Android-PickerView's OptionsPickerView (PickerView is served by no registry reached
 * here): one to three linked columns of options; returnData() reports the selected positions.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        listener = pickerOptions.optionsSelectListener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setColumnCount(options3Items != null ? 3 : options2Items != null ? 2 : 1);
        selected[0] = selected[1] = selected[2] = 0;
        refill();
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = 0;
        refill();
    }

    /** Reports the selected positions to the listener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    @Override
    protected void onItemSelected(int column, int index) {
        selected[column] = index;
        for (int i = column + 1; i < 3; i++) {
            selected[i] = 0;
        }
        refill();
    }

    private void refill() {
        if (options1Items == null) {
            return;
        }
        selected[0] = clamp(selected[0], options1Items.size());
        fillColumn(0, texts(options1Items), selected[0]);
        if (options2Items != null) {
            List<T> level2 = selected[0] < options2Items.size() ? options2Items.get(selected[0]) : null;
            selected[1] = clamp(selected[1], level2 != null ? level2.size() : 0);
            fillColumn(1, texts(level2), selected[1]);
            if (options3Items != null) {
                List<List<T>> cities = selected[0] < options3Items.size() ? options3Items.get(selected[0]) : null;
                List<T> level3 = cities != null && selected[1] < cities.size() ? cities.get(selected[1]) : null;
                selected[2] = clamp(selected[2], level3 != null ? level3.size() : 0);
                fillColumn(2, texts(level3), selected[2]);
            }
        }
    }

    private static int clamp(int index, int size) {
        return index < 0 || index >= size ? 0 : index;
    }

    /**
     * Rows show String.valueOf of each item, so items that implement the library's IPickerViewData
     * are not shown through getPickerViewText() as the library's wheel shows them.
     */
    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }
}
