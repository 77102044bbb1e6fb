/*
 * Stand-in for bigkoo Android-PickerView's OnTimeSelectListener (PickerView is served by no registry
 * reached here): the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
