/*
 * Stand-in for bigkoo Android-PickerView's BasePickerView (PickerView is served by no registry reached
 * here): a dialog at the bottom of the screen holding the app's custom layout and, below it, the picker's
 * columns. Each column lists its items as plain rows; tapping a row selects it (shown in the centre colour).
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout columns;
    private final List<LinearLayout> columnLists = new ArrayList<>();
    protected final PickerOptions mPickerOptions;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (pickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, root, false);
            root.addView(custom);
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(custom);
            }
        }
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // The columns get a fixed height of 200dp, whereas the library's wheel sizes itself from
        // its visible item count and line spacing.
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics())));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        // A transparent wheel colour is shown as white here; the library applies the colour as it
        // is set.
        columns.setBackgroundColor(mPickerOptions.bgColorWheel == Color.TRANSPARENT ? Color.WHITE : mPickerOptions.bgColorWheel);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows count columns side by side. */
    protected void setColumnCount(int count) {
        columns.removeAllViews();
        columnLists.clear();
        for (int i = 0; i < count; i++) {
            ScrollView scroll = new ScrollView(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            columns.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            columnLists.add(list);
        }
    }

    /** Lists texts in a column with the row at selected marked. */
    protected void fillColumn(final int column, List<String> texts, int selected) {
        LinearLayout list = columnLists.get(column);
        list.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(texts.get(i));
            row.setGravity(Gravity.CENTER);
            // Only the text size, the centre colour and the wheel background are read from the
            // options, so the divider colour and line spacing never reach the rows.
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
            row.setTextColor(i == selected ? mPickerOptions.textColorCenter : TEXT_COLOR_OUT);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            row.setPadding(0, pad, 0, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(column, index);
                }
            });
            list.addView(row);
        }
    }

    /** A row was tapped: the subclass updates its selection and refills the columns. */
    protected abstract void onItemSelected(int column, int index);
}
