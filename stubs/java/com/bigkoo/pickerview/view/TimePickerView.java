/*
 * Stand-in for bigkoo Android-PickerView's TimePickerView (PickerView is served by no registry reached
 * here): year, month and day columns within the builder's range; returnData() reports the selected date.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        listener = pickerOptions.timeSelectListener;
        startDate = pickerOptions.startDate;
        endDate = pickerOptions.endDate;
        setColumnCount(3);
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        clampToRange();
        refill();
    }

    /** Reports the selected date to the listener. */
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), null);
        }
    }

    @Override
    protected void onItemSelected(int column, int index) {
        if (column == 0) {
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.YEAR, firstYear() + index);
        } else if (column == 1) {
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.MONTH, firstMonth() + index);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(Calendar.DAY_OF_MONTH, firstDay() + index);
        }
        clampToRange();
        refill();
    }

    private void clampToRange() {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    private int firstYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
    }

    private int lastYear() {
        return endDate != null ? endDate.get(Calendar.YEAR) : 2100;
    }

    private boolean inStartYear() {
        return startDate != null && date.get(Calendar.YEAR) == startDate.get(Calendar.YEAR);
    }

    private boolean inEndYear() {
        return endDate != null && date.get(Calendar.YEAR) == endDate.get(Calendar.YEAR);
    }

    private int firstMonth() {
        return inStartYear() ? startDate.get(Calendar.MONTH) : 0;
    }

    private int lastMonth() {
        return inEndYear() ? endDate.get(Calendar.MONTH) : 11;
    }

    private int firstDay() {
        return inStartYear() && date.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)
                ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay() {
        return inEndYear() && date.get(Calendar.MONTH) == endDate.get(Calendar.MONTH)
                ? endDate.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void refill() {
        // Every row carries its label, because isCenterLabel from the options is never read here,
        // unlike the library, which can limit the label to the centre item.
        fillColumn(0, range(firstYear(), lastYear(), "年"), date.get(Calendar.YEAR) - firstYear());
        fillColumn(1, range(firstMonth() + 1, lastMonth() + 1, "月"), date.get(Calendar.MONTH) - firstMonth());
        fillColumn(2, range(firstDay(), lastDay(), "日"), date.get(Calendar.DAY_OF_MONTH) - firstDay());
    }

    private static List<String> range(int from, int to, String label) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            texts.add(i + label);
        }
        return texts;
    }
}
