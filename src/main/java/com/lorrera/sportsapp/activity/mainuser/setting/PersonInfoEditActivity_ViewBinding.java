/*
 * Connects the activity's views and click handlers after the layout is inflated. It finds the list
 * and save views by id, assigns them to the activity's fields, and routes taps on the save and
 * back views to saveInfo and goBack through debouncing listeners. unbind reverses all of this and
 * may be called only once.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
    private PersonInfoEditActivity target;

    private View saveInfoView;
    private View goBackView;

    public PersonInfoEditActivity_ViewBinding(final PersonInfoEditActivity target, View source) {
        this.target = target;

        View view;
        target.cfgList = Utils.findRequiredViewAsType(source, R.id.cfgList, "field 'cfgList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.saveInfo, "field 'saveInfo' and method 'saveInfo'");
        target.saveInfo = Utils.castView(view, R.id.saveInfo, "field 'saveInfo'", TextView.class);
        saveInfoView = view;
        // The debouncing listener keeps a quick double tap from calling saveInfo twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        PersonInfoEditActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cfgList = null;
        target.saveInfo = null;

        // Removing the click listeners drops their references back to the activity.
        saveInfoView.setOnClickListener(null);
        saveInfoView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
