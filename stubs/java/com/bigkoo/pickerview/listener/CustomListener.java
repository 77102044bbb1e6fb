/*
 * Stand-in for bigkoo Android-PickerView's CustomListener (PickerView is served by no registry reached
 * here): hands the inflated custom layout to the app, which wires its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
