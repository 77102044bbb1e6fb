/*
 * Connects NoticeListActivity's annotated fields to views found in the given source view, and
 * wires the back button to goBack through a debouncing click listener. unbind reverses this and
 * can be called only once.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the bindings as already cleared.
     */
    private NoticeListActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View goBackView;

    public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
        this.target = target;

        View view;
        // The goBack view serves both as a bound field and as the click source, so it is looked up
        // once and reused for both.
        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
        target.loadingNotice = Utils.findRequiredViewAsType(source, R.id.loadingNotice, "field 'loadingNotice'", LoadingLayoutChange.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NoticeListActivity target = this.target;
        // A second unbind call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.tvNotice = null;
        target.recyclerView = null;
        target.loadingNotice = null;
        target.swiperefreshlayout = null;

        // Detaching the listener drops the listener that refers to the activity, and the view
        // reference is released after it.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
