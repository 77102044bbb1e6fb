/*
 * Binds GoldExchangeActivity's refresh layout, goods grid and gold label. It routes debounced
 * clicks on goBack to goBack and on tvExchamgeRecord to tvExchamgeRecord. The two clickable views
 * are kept so that unbind can detach them.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class GoldExchangeActivity_ViewBinding implements Unbinder {
    private GoldExchangeActivity target;

    private View goBackView;
    private View exchangeRecordView;

    public GoldExchangeActivity_ViewBinding(final GoldExchangeActivity target, View source) {
        this.target = target;

        View view;
        // These three lookups throw if their ids are missing from source. The activity's initData
        // uses all three fields, so they must be bound before it runs.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", RecyclerView.class);
        target.tvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tvGoldNumber, "field 'tvGoldNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        // The exchange-record view is bound for clicks only; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tvExchamgeRecord, "method 'tvExchamgeRecord'");
        exchangeRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvExchamgeRecord();
            }
        });
    }

    @Override
    public void unbind() {
        GoldExchangeActivity target = this.target;
        // Unbinding is single-use; a second call throws because target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.goodsList = null;
        target.tvGoldNumber = null;

        // Clearing the listeners stops the views' anonymous listeners from holding the activity.
        goBackView.setOnClickListener(null);
        goBackView = null;
        exchangeRecordView.setOnClickListener(null);
        exchangeRecordView = null;
    }
}
