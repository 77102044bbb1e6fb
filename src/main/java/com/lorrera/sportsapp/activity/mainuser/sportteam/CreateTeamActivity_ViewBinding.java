/*
 * Connects CreateTeamActivity to its layout views. The constructor finds each required view by id,
 * assigns the activity's bound fields and attaches click listeners that call the activity's
 * handlers. unbind undoes all of this, and views that carry a click handler are also kept in
 * private fields so their listeners can be removed.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private CreateTeamActivity target;

  /**
   * Kept so unbind can remove the click listener; goback, btn_createTeam and tvExitTeam have no
   * field in the activity, so these fields are the binding's only hold on them.
   */
  private View layoutteamimageView;

  private View tvGroupTeamView;

  private View btnSaveTeamInfoView;

  private View gobackView;

  private View btnCreateTeamView;

  private View tvExitTeamView;

  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the activity's layout lacks the id, so each id used here must exist
    // in that layout.
    target.layoutBottomSport = Utils.findRequiredViewAsType(source, R.id.layoutBottomSport, "field 'layoutBottomSport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutteamimage, "field 'layoutteamimage' and method 'onViewClicked'");
    target.layoutteamimage = Utils.castView(view, R.id.layoutteamimage, "field 'layoutteamimage'", RelativeLayout.class);
    layoutteamimageView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap does not send two saves or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvteamName = Utils.findRequiredViewAsType(source, R.id.tvteamName, "field 'tvteamName'", TextView.class);
    target.inputWord = Utils.findRequiredViewAsType(source, R.id.inputWord, "field 'inputWord'", EditText.class);
    target.tvteamTarget = Utils.findRequiredViewAsType(source, R.id.tvteamTarget, "field 'tvteamTarget'", TextView.class);
    target.inputWordTarget = Utils.findRequiredViewAsType(source, R.id.inputWordTarget, "field 'inputWordTarget'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGroupTeam, "field 'tvGroupTeam' and method 'tvGroupTeam'");
    target.tvGroupTeam = Utils.castView(view, R.id.tvGroupTeam, "field 'tvGroupTeam'", TextView.class);
    tvGroupTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks on tvGroupTeam go to the no-argument tvGroupTeam method, not to onViewClicked.
        target.tvGroupTeam();
      }
    });
    target.layoutUpdateTeamInfo = Utils.findRequiredViewAsType(source, R.id.layoutUpdateTeamInfo, "field 'layoutUpdateTeamInfo'", LinearLayout.class);
    target.tvCaptionName = Utils.findRequiredViewAsType(source, R.id.tvCaptionName, "field 'tvCaptionName'", TextView.class);
    target.tvCaptionImage = Utils.findRequiredViewAsType(source, R.id.tvCaptionImage, "field 'tvCaptionImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSaveTeamInfo, "field 'btnSaveTeamInfo' and method 'onViewClicked'");
    target.btnSaveTeamInfo = Utils.castView(view, R.id.btnSaveTeamInfo, "field 'btnSaveTeamInfo'", Button.class);
    btnSaveTeamInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTeamImage = Utils.findRequiredViewAsType(source, R.id.ivTeamImage, "field 'ivTeamImage'", CircleImageView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.ivUpdate, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goback, "method 'onViewClicked' and method 'onViewClicked'");
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls both handlers in this order: the no-argument one performs back navigation, then
        // the View overload reaches its empty goback case.
        target.onViewClicked();
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_createTeam, "method 'onViewClicked'");
    btnCreateTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExitTeam, "method 'exitTeamInfo'");
    tvExitTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tvExitTeam opens the quit confirmation dialog.
        target.exitTeamInfo();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any activity code that still touches these views will meet
    // null.
    target.layoutBottomSport = null;
    target.layoutteamimage = null;
    target.tvteamName = null;
    target.inputWord = null;
    target.tvteamTarget = null;
    target.inputWordTarget = null;
    target.tvGroupTeam = null;
    target.layoutUpdateTeamInfo = null;
    target.tvCaptionName = null;
    target.tvCaptionImage = null;
    target.btnSaveTeamInfo = null;
    target.ivTeamImage = null;
    target.ivUpdate = null;

    // Detaching the listeners stops late clicks from reaching the activity after unbinding.
    layoutteamimageView.setOnClickListener(null);
    layoutteamimageView = null;
    tvGroupTeamView.setOnClickListener(null);
    tvGroupTeamView = null;
    btnSaveTeamInfoView.setOnClickListener(null);
    btnSaveTeamInfoView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
    btnCreateTeamView.setOnClickListener(null);
    btnCreateTeamView = null;
    tvExitTeamView.setOnClickListener(null);
    tvExitTeamView = null;
  }
}
