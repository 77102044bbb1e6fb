/*
 * Connects a SportTeamTaskComplete screen to its layout. The constructor looks up each required
 * view in source by ID, casts it to the field's type and stores it on the target. It also wires
 * the back image to OnBackClicked through a debouncing click listener. unbind must run once after
 * the constructor: it drops the target, nulls every bound field and detaches the click listener.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class SportTeamTaskComplete_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws; cleanup can run only once.
     */
    private SportTeamTaskComplete target;

    /**
     * Kept here because unbind nulls the target's goback field before it removes this view's click
     * listener.
     */
    private View gobackView;

    public SportTeamTaskComplete_ViewBinding(final SportTeamTaskComplete target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the layout lacks this ID. This
        // one view serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'OnBackClicked'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        // A debouncing listener drops rapid repeat clicks, so a quick double tap runs the back
        // action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBackClicked();
            }
        });
        target.tvSportTeam = Utils.findRequiredViewAsType(source, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
        target.ivImageUser = Utils.findRequiredViewAsType(source, R.id.ivImageUser, "field 'ivImageUser'", CircleImageView.class);
        target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'", TextView.class);
        target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tvSportTime, "field 'tvSportTime'", TextView.class);
        target.recyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecord, "field 'recyclerViewRecord'", RecyclerView.class);
        target.smartSportTeam = Utils.findRequiredViewAsType(source, R.id.smartSportTeam, "field 'smartSportTeam'", SmartRefreshLayout.class);
        target.loadingHistoryInfo = Utils.findRequiredViewAsType(source, R.id.loadingHistoryInfo, "field 'loadingHistoryInfo'", LoadingLayoutChange.class);
    }

    @Override
    public void unbind() {
        SportTeamTaskComplete target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.tvSportTeam = null;
        target.ivImageUser = null;
        target.tvSportName = null;
        target.tvSportTime = null;
        target.recyclerViewRecord = null;
        target.smartSportTeam = null;
        target.loadingHistoryInfo = null;

        gobackView.setOnClickListener(null);
        gobackView = null;
    }
}
