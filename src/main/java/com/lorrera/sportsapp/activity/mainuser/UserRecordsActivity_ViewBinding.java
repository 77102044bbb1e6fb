/*
 * Connects UserRecordsActivity to its inflated layout. The constructor looks up the refresh layout
 * and the record list into the activity's fields and wires the back button to OnBackClicked.
 * unbind reverses all of this and can run at most once after the constructor.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserRecordsActivity_ViewBinding implements Unbinder {

    private com.lorrera.sportsapp.activity.mainuser.UserRecordsActivity target;

    private View viewGoBack;

    public UserRecordsActivity_ViewBinding(final com.lorrera.sportsapp.activity.mainuser.UserRecordsActivity target, View source) {
        this.target = target;

        View view;
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
        target.recordList = Utils.findRequiredViewAsType(source, R.id.recordList, "field 'recordList'", RecyclerView.class);
        // findRequiredView fails at bind time if the layout has no goBack view, so a missing id
        // shows up immediately rather than on a click. The view is kept in a field so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        com.lorrera.sportsapp.activity.mainuser.UserRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.recordList = null;

        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
