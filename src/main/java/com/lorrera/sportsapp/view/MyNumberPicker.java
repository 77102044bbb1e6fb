/*
 * Restyles the text field inside the picker by hooking the addView overloads that take a child.
 * Each of these overloads adds the child through super first and then hands it to styleEditText.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 自定义样式的numberPicker
 */
public class MyNumberPicker extends NumberPicker {


    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * Only EditText children change: their text becomes black at size 20, in sp, which is the
     * default unit of setTextSize. Other children are left as added.
     */
    public void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText et = (EditText) child;

            et.setTextColor(Color.BLACK);
            et.setTextSize(20);
        }
    }
}
