/*
 * Connects HelpAndQuestionActivity's annotated fields and its two click handlers to views found by
 * id under the source root, and releases them in unbind. The back button calls goBack and the
 * title-bar right text calls goFeedBack. Both clicked views are kept so their listeners can be
 * cleared later. Each required lookup throws if a view is missing or has the wrong type.
 */
package com.lorrera.sportsapp.activity.mainuser;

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

public class HelpAndQuestionActivity_ViewBinding implements Unbinder {
    private HelpAndQuestionActivity target;

    /**
     * Clicked views are held here only so that unbind can detach their listeners.
     */
    private View goBackView;
    private View feedBackView;

    public HelpAndQuestionActivity_ViewBinding(HelpAndQuestionActivity target, View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // tvTitleRight is both a bound field and a click target, so it is looked up once, cast,
        // and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tvTitleRight, "field 'tvTitleRight' and method 'goFeedBack'");
        target.tvTitleRight = Utils.castView(view, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
        feedBackView = view;
        // The debouncing listener forwards to goFeedBack and drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFeedBack();
            }
        });
        target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
        target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
        target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HelpAndQuestionActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.commondRecyclerView = null;
        target.commondLoadingLayout = null;
        target.commondSmartLayout = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
        // Clearing both click listeners drops their references to the activity.
        feedBackView.setOnClickListener(null);
        feedBackView = null;
    }
}
