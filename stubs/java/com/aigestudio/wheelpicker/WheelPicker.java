/*
 * Stand-in for aigestudio WheelPicker (served by no registry reached here): instead of a wheel, a
 * scrolling column of the data's rows (each item's toString()); tapping a row selects it and shows it in
 * the selected colour. getCurrentItemPosition() is the selected row.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ScrollView {

    public static final int ALIGN_CENTER = 0;

    private final LinearLayout rows;
    private List<?> data = new ArrayList<>();
    private int currentItemPosition;
    private int itemAlign = ALIGN_CENTER;
    private int selectedItemTextColor = 0xFF000000;
    private int itemTextColor = 0xFF888888;
    private int visibleItemCount = 7;
    private int itemSpace = 12;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setItemAlign(int align) {
        itemAlign = align;
        refill();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        refill();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        refill();
    }

    /**
     * The count is stored but never used, and every row is shown in the scrolling column, unlike
     * the library, where it sets how many items the wheel shows.
     */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        refill();
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList<>();
        currentItemPosition = 0;
        refill();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    private void refill() {
        rows.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())
                + itemSpace / 2;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(data.get(i)));
            // Every row is centred whatever setItemAlign set, unlike the library, which aligns
            // items left, right or centre.
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setTextColor(i == currentItemPosition ? selectedItemTextColor : itemTextColor);
            row.setPadding(0, pad, 0, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentItemPosition = position;
                    refill();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
