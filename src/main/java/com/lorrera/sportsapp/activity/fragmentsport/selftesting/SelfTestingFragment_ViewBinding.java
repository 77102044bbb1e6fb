/*
 * Wires the fragment's annotated view fields and its refresh-button click: the constructor looks
 * up each view by id in the bound layout and stores it on the target, and unbind clears those
 * fields and the listener.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.RadarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelfTestingFragment_ViewBinding implements Unbinder {
    private SelfTestingFragment target;

    private View refreshDataView;

    public SelfTestingFragment_ViewBinding(SelfTestingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout mismatch fails at bind time.
        target.refreshLayoutMainIndex = Utils.findRequiredViewAsType(source, R.id.refreshLayoutMainIndex, "field 'refreshLayoutMainIndex'", SmartRefreshLayout.class);
        target.recyclerViewListSport = Utils.findRequiredViewAsType(source, R.id.recyclerViewListSport, "field 'recyclerViewListSport'", RecyclerView.class);
        target.radarView = Utils.findRequiredViewAsType(source, R.id.sportRadarView, "field 'radarView'", RadarView.class);
        target.tvRadarEmpt = Utils.findRequiredViewAsType(source, R.id.tvRadarEmpt, "field 'tvRadarEmpt'", TextView.class);
        target.tvSuggesttion = Utils.findRequiredViewAsType(source, R.id.tvSuggesttion, "field 'tvSuggesttion'", TextView.class);
        target.tvSuggesttionEmpt = Utils.findRequiredViewAsType(source, R.id.tvSuggesttionEmpt, "field 'tvSuggesttionEmpt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRefreshData, "method 'tvRefreshData'");
        refreshDataView = view;
        // DebouncingOnClickListener filters closely repeated clicks before forwarding to
        // tvRefreshData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvRefreshData();
            }
        });
    }

    @Override
    public void unbind() {
        SelfTestingFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutMainIndex = null;
        target.recyclerViewListSport = null;
        target.radarView = null;
        target.tvRadarEmpt = null;
        target.tvSuggesttion = null;
        target.tvSuggesttionEmpt = null;

        // Removing the listener keeps the view from holding a reference back to the fragment after
        // unbinding.
        refreshDataView.setOnClickListener(null);
        refreshDataView = null;
    }
}
