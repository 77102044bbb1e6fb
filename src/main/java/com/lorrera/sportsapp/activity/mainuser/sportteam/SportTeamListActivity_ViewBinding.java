/*
 * Wires a SportTeamListActivity's views and click handlers from an inflated view tree, and later
 * tears them down. The constructor looks up each required view by id under the source root and
 * stores it in the activity's fields. It also attaches debounced click listeners for the back,
 * join-team and create-team buttons, keeping those three views so unbind can detach them. unbind
 * may succeed only once after construction; a second call throws.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SportTeamListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already cleared.
     */
    private SportTeamListActivity target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewGoback;
    private View viewJoinTeam;
    private View viewCreateTeam;

    public SportTeamListActivity_ViewBinding(final SportTeamListActivity target, View source) {
        this.target = target;
        // findRequiredView throws if no view with this id exists, and the description string goes
        // into that error message.
        View view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClicked'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        this.viewGoback = view;
        // The debouncing listener ignores repeated clicks that arrive before it resets, so rapid
        // taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvSportTeam = Utils.findRequiredViewAsType(source, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
        target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
        target.layoutBottomSport = Utils.findRequiredViewAsType(source, R.id.layoutBottomSport, "field 'layoutBottomSport'", LinearLayout.class);
        target.loadingSportTeam = Utils.findRequiredViewAsType(source, R.id.loadingSportTeam, "field 'loadingSportTeam'", LoadingLayoutChange.class);
        target.recyclerTeamSport = Utils.findRequiredViewAsType(source, R.id.recyclerTeamSport, "field 'recyclerTeamSport'", RecyclerView.class);
        target.smartListTeam = Utils.findRequiredViewAsType(source, R.id.smartListTeam, "field 'smartListTeam'", SmartRefreshLayout.class);
        // Only a click handler is bound here; the activity has no field for this button.
        View joinTeamButton = Utils.findRequiredView(source, R.id.btn_joinTeam, "method 'btn_joinTeam'");
        this.viewJoinTeam = joinTeamButton;
        joinTeamButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_joinTeam();
            }
        });
        View createTeamButton = Utils.findRequiredView(source, R.id.btn_createTeam, "method 'btn_createTeam'");
        this.viewCreateTeam = createTeamButton;
        createTeamButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_createTeam();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything else, so a second unbind call
        // fails the null check.
        SportTeamListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.goback = null;
        target.tvSportTeam = null;
        target.layoutTitleSportTeam = null;
        target.layoutBottomSport = null;
        target.loadingSportTeam = null;
        target.recyclerTeamSport = null;
        target.smartListTeam = null;
        // Removing the listeners drops the anonymous classes, which capture target and would
        // otherwise keep the activity reachable from its views.
        this.viewGoback.setOnClickListener(null);
        this.viewGoback = null;
        this.viewJoinTeam.setOnClickListener(null);
        this.viewJoinTeam = null;
        this.viewCreateTeam.setOnClickListener(null);
        this.viewCreateTeam = null;
    }
}
