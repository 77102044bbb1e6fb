/*
 * Binds HighestRecordsActivity's record list and count text by id, routes back-button clicks to
 * OnBackClicked, and clears the fields and that listener in unbind.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class HighestRecordsActivity_ViewBinding implements Unbinder {
    private HighestRecordsActivity target;

    private View goBackView;

    public HighestRecordsActivity_ViewBinding(HighestRecordsActivity target, View source) {
        this.target = target;
        View view;

        target.recordList = Utils.findRequiredViewAsType(source, R.id.recordList, "field 'recordList'", RecyclerView.class);
        target.joinNums = Utils.findRequiredViewAsType(source, R.id.joinNums, "field 'joinNums'", TextView.class);
        // The back button is only a click target, not a field, so it is looked up without a cast
        // and kept in goBackView for unbind.
        view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HighestRecordsActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recordList = null;
        target.joinNums = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
