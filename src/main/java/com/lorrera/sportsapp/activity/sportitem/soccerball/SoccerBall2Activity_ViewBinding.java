/*
 * Binds the views of SoccerBall2Activity's layout to its fields and forwards their clicks to its
 * methods, following the Butter Knife binding pattern. The constructor looks up each required view
 * in the source view by resource id, casts it, and assigns it to a field of the activity. For six
 * views it also attaches a debounced click listener that calls an activity method. It keeps those
 * six views in private fields so unbind can later detach the listeners. unbind is meant to run
 * once after construction: it clears the activity's view fields and listeners, and a second call
 * throws.
 */
package com.lorrera.sportsapp.activity.sportitem.soccerball;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.view.CameraBgView;

public class SoccerBall2Activity_ViewBinding implements Unbinder {
  private SoccerBall2Activity target;

  /**
   * Each clickable view is kept here as well as in the activity because unbind nulls the activity
   * fields first and still needs these references to remove the listeners.
   */
  private View backButton;

  private View backGroundOffButton;

  private View back1Button;

  private View actionDemonstrationButton;

  private View tvJumpVedio2Button;

  private View tvJumpVedioButton;

  /**
   * Throws as soon as any required id is missing from source or resolves to a view of the wrong
   * class. The activity must therefore declare every field assigned here with a compatible type,
   * or binding fails before the activity can use its views.
   */
  public SoccerBall2Activity_ViewBinding(final SoccerBall2Activity target, View source) {
    this.target = target;

    View view;
    // The description text names both the field and the click method, so a lookup failure reports
    // which binding could not be made.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackBtnClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backButton = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a rapid
    // double tap on back does not call onBackBtnClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backGroundOff, "field 'backGroundOff' and method 'backGroundOff'");
    target.backGroundOff = Utils.castView(view, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
    backGroundOffButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backGroundOff();
      }
    });
    // For views with no click handler, the lookup and cast are done in one call, and no reference
    // is kept here because unbind has no listener to remove.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.shuttlecock = Utils.findRequiredViewAsType(source, R.id.shuttlecock, "field 'shuttlecock'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RelativeLayout.class);
    target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
    target.mCameraBgView = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mCameraBgView'", CameraBgView.class);
    target.idTxKsts = Utils.findRequiredViewAsType(source, R.id.id_tx_ksts, "field 'idTxKsts'", TextView.class);
    target.mTxksjs = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'mTxksjs'", TextView.class);
    target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_rope, "field 'startRopeLayout'", LinearLayout.class);
    // back_1 routes to the same onBackBtnClicked as back, so either back icon behaves the same
    // way.
    view = Utils.findRequiredView(source, R.id.back_1, "field 'back1' and method 'onBackBtnClicked'");
    target.back1 = Utils.castView(view, R.id.back_1, "field 'back1'", ImageView.class);
    back1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    target.sportTimer = Utils.findRequiredViewAsType(source, R.id.rope_timer, "field 'sportTimer'", Chronometer.class);
    target.ropeingLayout = Utils.findRequiredViewAsType(source, R.id.rope_time_and_count, "field 'ropeingLayout'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'mTextureView'", TextureView.class);
    target.btnNumber = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'btnNumber'", TextView.class);
    target.changeFace = Utils.findRequiredViewAsType(source, R.id.change_facing, "field 'changeFace'", ToggleButton.class);
    target.layoutScoccer = Utils.findRequiredViewAsType(source, R.id.layoutScoccer, "field 'layoutScoccer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_demonstration, "field 'actiondemonstration' and method 'action_demonstration'");
    target.actiondemonstration = Utils.castView(view, R.id.action_demonstration, "field 'actiondemonstration'", LinearLayout.class);
    actionDemonstrationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action_demonstration();
      }
    });
    target.viewBallOne = Utils.findRequiredViewAsType(source, R.id.viewBallOne, "field 'viewBallOne'", TextView.class);
    target.viewBallTwo = Utils.findRequiredViewAsType(source, R.id.viewBallTwo, "field 'viewBallTwo'", TextView.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    // tvJumpVedio2 and tvJumpVedio below both call tvJumpVedio(), so the activity cannot tell
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tvJumpVedio2, "field 'tvJumpVedio2' and method 'tvJumpVedio'");
    target.tvJumpVedio2 = Utils.castView(view, R.id.tvJumpVedio2, "field 'tvJumpVedio2'", TextView.class);
    tvJumpVedio2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJumpVedio, "field 'tvJumpVedio' and method 'tvJumpVedio'");
    target.tvJumpVedio = Utils.castView(view, R.id.tvJumpVedio, "field 'tvJumpVedio'", TextView.class);
    tvJumpVedioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    target.layoutBgSportItem = Utils.findRequiredViewAsType(source, R.id.layoutBgSportItem, "field 'layoutBgSportItem'", RelativeLayout.class);
    target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvNumberName, "field 'tvNumberName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before this.target is cleared, because the field nulling
    // below still needs the activity.
    SoccerBall2Activity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly rather than silently
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are cleared means that even if a later step throws,
    // this binding is already marked as unbound.
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be released while the activity
    // object still exists. Any use of these fields after unbind will then hit null.
    target.back = null;
    target.backGroundOff = null;
    target.headLayout = null;
    target.shuttlecock = null;
    target.cover = null;
    target.mImgTeSf = null;
    target.mCameraBgView = null;
    target.idTxKsts = null;
    target.mTxksjs = null;
    target.startRopeLayout = null;
    target.back1 = null;
    target.sportTimer = null;
    target.ropeingLayout = null;
    target.tvTip = null;
    target.surfaceview = null;
    target.mTextureView = null;
    target.btnNumber = null;
    target.changeFace = null;
    target.layoutScoccer = null;
    target.actiondemonstration = null;
    target.viewBallOne = null;
    target.viewBallTwo = null;
    target.graphicOverlay = null;
    target.tvJumpVedio2 = null;
    target.tvJumpVedio = null;
    target.layoutBgSportItem = null;
    target.tvNumberName = null;

    // The listeners are anonymous classes that reference the activity. Removing them from the
    // retained views breaks that link so the views no longer hold the activity alive.
    backButton.setOnClickListener(null);
    backButton = null;
    backGroundOffButton.setOnClickListener(null);
    backGroundOffButton = null;
    back1Button.setOnClickListener(null);
    back1Button = null;
    actionDemonstrationButton.setOnClickListener(null);
    actionDemonstrationButton = null;
    tvJumpVedio2Button.setOnClickListener(null);
    tvJumpVedio2Button = null;
    tvJumpVedioButton.setOnClickListener(null);
    tvJumpVedioButton = null;
  }
}
