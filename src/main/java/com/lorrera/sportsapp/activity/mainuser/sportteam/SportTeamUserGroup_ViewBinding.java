/*
 * Connects SportTeamUserGroup's fields and click handlers to the views under a given root, and
 * undoes that in unbind. The constructor finds each required view by id and casts it to the
 * field's type. It puts debouncing click listeners on the invite and back views, which call
 * inviteFriend and onViewClicked. Those two views are kept in fields so that unbind can detach
 * their listeners after it nulls the target's view fields.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.LoadingLayoutChange;

public class SportTeamUserGroup_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SportTeamUserGroup target;
    private View gobackView;
    private View inviteView;

    public SportTeamUserGroup_ViewBinding(final SportTeamUserGroup sportTeamUserGroup, View view) {
        this.target = sportTeamUserGroup;
        sportTeamUserGroup.tvSportTeam = Utils.findRequiredViewAsType(view, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
        sportTeamUserGroup.layoutTitleSportTeam = Utils.findRequiredViewAsType(view, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
        // The invite view serves as both a field and a click source, so it is looked up once; the
        // description names both and is used in the error raised when the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_invite, "field 'btnInvite' and method 'inviteFriend'");
        sportTeamUserGroup.btnInvite = Utils.castView(findRequiredView, R.id.btn_invite, "field 'btnInvite'", Button.class);
        this.inviteView = findRequiredView;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not open two invite dialogs.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sportTeamUserGroup.inviteFriend();
            }
        });
        sportTeamUserGroup.listviewGroupUser = Utils.findRequiredViewAsType(view, R.id.listviewGroupUser, "field 'listviewGroupUser'", GridViewNesting.class);
        sportTeamUserGroup.loadingLayoutChange = Utils.findRequiredViewAsType(view, R.id.loading_teamGroup, "field 'loadingLayoutChange'", LoadingLayoutChange.class);
        // The back view has no field on the activity, so this binding keeps the only reference,
        // which unbind needs to remove the listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.goback, "method 'onViewClicked'");
        this.gobackView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sportTeamUserGroup.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SportTeamUserGroup sportTeamUserGroup = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (sportTeamUserGroup != null) {
            this.target = null;
            sportTeamUserGroup.tvSportTeam = null;
            sportTeamUserGroup.layoutTitleSportTeam = null;
            sportTeamUserGroup.btnInvite = null;
            sportTeamUserGroup.listviewGroupUser = null;
            sportTeamUserGroup.loadingLayoutChange = null;
            this.inviteView.setOnClickListener(null);
            this.inviteView = null;
            this.gobackView.setOnClickListener(null);
            this.gobackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
