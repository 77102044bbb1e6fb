/*
 * Stand-in for bigkoo Android-PickerView's OnOptionsSelectListener (PickerView is served by no registry
 * reached here): the chosen position in each column.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
