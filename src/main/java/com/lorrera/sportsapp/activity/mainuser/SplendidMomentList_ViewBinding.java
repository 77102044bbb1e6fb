/*
 * Connects SplendidMomentList to its layout. The constructor finds seven required views by id and
 * stores them in the activity's fields, and only the back button gets a click listener, which is
 * debounced and forwards to goBack. unbind clears every field and that listener, and a second call
 * throws IllegalStateException because target is then null.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SplendidMomentList_ViewBinding implements Unbinder {
    private SplendidMomentList target;

    /**
     * Held separately so that unbind can still detach the listener after the activity's goBack
     * field has been cleared.
     */
    private View goBackView;

    public SplendidMomentList_ViewBinding(SplendidMomentList target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws with this description, which names the field and
        // method that need the view.
        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        // The debounced listener captures target and calls goBack once per accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
        target.layoutExchangeTitle = Utils.findRequiredViewAsType(source, R.id.layoutExchangeTitle, "field 'layoutExchangeTitle'", LinearLayout.class);
        target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
        target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
        target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SplendidMomentList target = this.target;
        // target doubles as the bound flag: it is nulled just below, so a second call fails at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.layoutExchangeTitle = null;
        target.commondRecyclerView = null;
        target.commondLoadingLayout = null;
        target.commondSmartLayout = null;

        // Detaching the listener drops its captured reference to the activity.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
