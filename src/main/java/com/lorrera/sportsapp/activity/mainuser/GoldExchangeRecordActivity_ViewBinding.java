/*
 * Connects GoldExchangeRecordActivity's annotated view fields and its back-button click to views
 * found by id under the source root, and undoes this in unbind. In the constructor, each required
 * lookup throws if the view is missing or has the wrong type. unbind nulls the fields so the
 * activity stops holding the views.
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

public class GoldExchangeRecordActivity_ViewBinding implements Unbinder {
    private GoldExchangeRecordActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on the back button.
     */
    private View goBackView;

    public GoldExchangeRecordActivity_ViewBinding(GoldExchangeRecordActivity target, View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
        // goBack is both a field and a click target, so it is looked up once, cast into the field,
        // and the same view receives the listener.
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        // The debouncing listener forwards a click to the activity's onClick and drops rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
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
        GoldExchangeRecordActivity target = this.target;
        // unbind may run only once; a second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.layoutExchangeTitle = null;
        target.commondRecyclerView = null;
        target.commondLoadingLayout = null;
        target.commondSmartLayout = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
