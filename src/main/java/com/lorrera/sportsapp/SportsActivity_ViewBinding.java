/*
 * Connects a SportsActivity to its layout using ButterKnife. The constructor finds each required
 * view in source by id, casts it to the field's type and assigns it on the activity. It also
 * attaches debounced click listeners that call the activity's handler methods, and keeps every
 * view that has a listener in this object's own fields. unbind reverses this exactly once: it
 * nulls every view field on the activity, then detaches and drops each listener, and a second call
 * throws. Construction must happen after the layout is in place, because any missing id fails at
 * once.
 */
package com.lorrera.sportsapp;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.view.CameraBgView;

public class SportsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; finding it null afterwards is what marks the binding as released.
   */
  private SportsActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, so unbind can remove it. The
   * two back views are kept only here and never on the activity.
   */
  private View actionDemonstrationView;

  private View tvJumpVedioView;

  private View tvJumpVedio2View;

  private View backGroundOffView;

  private View backView;

  private View back1View;

  /**
   * Every lookup is required: Utils throws IllegalStateException, naming the field or method, when
   * source lacks the id. The same happens when the view is not of the expected class. A layout
   * change that drops or retypes one of these ids therefore fails here, at bind time.
   */
  public SportsActivity_ViewBinding(SportsActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener. The view is found once, cast for the field,
    // saved for unbind and then given its listener.
    View view;
    target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.mCameraBgView = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mCameraBgView'", CameraBgView.class);
    target.mTxksjs = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'mTxksjs'", TextView.class);
    target.mTxksts = Utils.findRequiredViewAsType(source, R.id.id_tx_ksts, "field 'mTxksts'", TextView.class);
    target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_rope, "field 'startRopeLayout'", LinearLayout.class);
    target.sportTimer = Utils.findRequiredViewAsType(source, R.id.rope_timer, "field 'sportTimer'", Chronometer.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ropeingLayout = Utils.findRequiredViewAsType(source, R.id.rope_time_and_count, "field 'ropeingLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    // The description names both the field and the handler, so an error message points at every
    // use that needs this id.
    view = Utils.findRequiredView(source, R.id.action_demonstration, "field 'actionLayout' and method 'action_demonstration'");
    target.actionLayout = Utils.castView(view, R.id.action_demonstration, "field 'actionLayout'", LinearLayout.class);
    actionDemonstrationView = view;
    // Debounced: a second tap that arrives before the main thread has handled the first is
    // ignored, so action_demonstration runs once for that burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action_demonstration();
      }
    });
    // Only looked up and cast; no click handler is attached to this toggle here.
    target.changeFace = Utils.findRequiredViewAsType(source, R.id.change_facing, "field 'changeFace'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tvJumpVedio, "field 'tvJumpVedio' and method 'tvJumpVedio'");
    target.tvJumpVedio = Utils.castView(view, R.id.tvJumpVedio, "field 'tvJumpVedio'", TextView.class);
    tvJumpVedioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    // These views are only assigned. An id that sits on a view of another class, for example a
    // TextView where an ImageView is expected, throws during the cast instead of failing later in
    // the activity.
    target.ivAiTeacher = Utils.findRequiredViewAsType(source, R.id.ivAiTeacher, "field 'ivAiTeacher'", ImageView.class);
    target.layoutAiSport = Utils.findRequiredViewAsType(source, R.id.layoutAiSport, "field 'layoutAiSport'", RelativeLayout.class);
    target.layoutFrameRoot = Utils.findRequiredViewAsType(source, R.id.layoutFrameRoot, "field 'layoutFrameRoot'", RelativeLayout.class);
    target.ivPersonRunning = Utils.findRequiredViewAsType(source, R.id.ivPersonRunning, "field 'ivPersonRunning'", ImageView.class);
    target.layoutQuestion = Utils.findRequiredViewAsType(source, R.id.layoutQuestion, "field 'layoutQuestion'", LinearLayout.class);
    target.trackViewLayout = Utils.findRequiredViewAsType(source, R.id.trackViewLayout, "field 'trackViewLayout'", RelativeLayout.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tvTextNumber, "field 'tvTextNumber'", TextView.class);
    target.tvTextBg = Utils.findRequiredViewAsType(source, R.id.tvTextBg, "field 'tvTextBg'", TextView.class);
    target.jumpHor = Utils.findRequiredViewAsType(source, R.id.jumpHor, "field 'jumpHor'", LinearLayout.class);
    target.tvQuestionA = Utils.findRequiredViewAsType(source, R.id.tvQuestionA, "field 'tvQuestionA'", TextView.class);
    target.tvQuestionB = Utils.findRequiredViewAsType(source, R.id.tvQuestionB, "field 'tvQuestionB'", TextView.class);
    target.tvQuestionC = Utils.findRequiredViewAsType(source, R.id.tvQuestionC, "field 'tvQuestionC'", TextView.class);
    target.tvQuestionD = Utils.findRequiredViewAsType(source, R.id.tvQuestionD, "field 'tvQuestionD'", TextView.class);
    target.tvCalculateTime = Utils.findRequiredViewAsType(source, R.id.tvCalculateTime, "field 'tvCalculateTime'", TextView.class);
    target.tvCalculateQuestion = Utils.findRequiredViewAsType(source, R.id.tvCalculateQuestion, "field 'tvCalculateQuestion'", TextView.class);
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.titleHead, "field 'titleHead'", LinearLayout.class);
    // Looked up without a cast, so these two fields accept whatever view class the layout uses for
    // the id.
    target.ViewOne = Utils.findRequiredView(source, R.id.ViewOne, "field 'ViewOne'");
    target.ViewTwo = Utils.findRequiredView(source, R.id.ViewTwo, "field 'ViewTwo'");
    target.layoutFrame = Utils.findRequiredViewAsType(source, R.id.layoutFrame, "field 'layoutFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvJumpVedio2, "field 'tvJumpVedio2' and method 'tvJumpVedio2'");
    target.tvJumpVedio2 = Utils.castView(view, R.id.tvJumpVedio2, "field 'tvJumpVedio2'", TextView.class);
    tvJumpVedio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio2();
      }
    });
    target.gridMole = Utils.findRequiredViewAsType(source, R.id.gridMole, "field 'gridMole'", GridView.class);
    target.ivShuttlecock = Utils.findRequiredViewAsType(source, R.id.ivShuttlecock, "field 'ivShuttlecock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backGroundOff, "field 'backGroundOff' and method 'backGroundOff'");
    target.backGroundOff = Utils.castView(view, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
    backGroundOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backGroundOff();
      }
    });
    target.layoutBgSportItem = Utils.findRequiredViewAsType(source, R.id.layoutBgSportItem, "field 'layoutBgSportItem'", RelativeLayout.class);
    target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvNumberName, "field 'tvNumberName'", TextView.class);
    target.shuttlecock = Utils.findRequiredViewAsType(source, R.id.shuttlecock, "field 'shuttlecock'", ImageView.class);
    target.WhackaMole = Utils.findRequiredViewAsType(source, R.id.WhackaMole, "field 'WhackaMole'", RelativeLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RelativeLayout.class);
    // Both back ids call onBackBtnClicked. These two lookups name only the method, because no
    // activity field stores either view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackBtnClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_1, "method 'onBackBtnClicked'");
    back1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportsActivity target = this.target;
    // A second call finds target already nulled by the first and throws, instead of touching views
    // that may be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the activity no longer
    // keeps them reachable.
    target.mImgTeSf = null;
    target.graphicOverlay = null;
    target.mCameraBgView = null;
    target.mTxksjs = null;
    target.mTxksts = null;
    target.startRopeLayout = null;
    target.sportTimer = null;
    target.countText = null;
    target.tvTip = null;
    target.ropeingLayout = null;
    target.headLayout = null;
    target.actionLayout = null;
    target.changeFace = null;
    target.tvJumpVedio = null;
    target.ivAiTeacher = null;
    target.layoutAiSport = null;
    target.layoutFrameRoot = null;
    target.ivPersonRunning = null;
    target.layoutQuestion = null;
    target.trackViewLayout = null;
    target.tvTextNumber = null;
    target.tvTextBg = null;
    target.jumpHor = null;
    target.tvQuestionA = null;
    target.tvQuestionB = null;
    target.tvQuestionC = null;
    target.tvQuestionD = null;
    target.tvCalculateTime = null;
    target.tvCalculateQuestion = null;
    target.titleHead = null;
    target.ViewOne = null;
    target.ViewTwo = null;
    target.layoutFrame = null;
    target.tvJumpVedio2 = null;
    target.gridMole = null;
    target.ivShuttlecock = null;
    target.backGroundOff = null;
    target.layoutBgSportItem = null;
    target.tvNumberName = null;
    target.shuttlecock = null;
    target.WhackaMole = null;
    target.cover = null;

    // Each listener captured the activity passed to the constructor. Detaching it, using the views
    // kept in this object, stops those views from keeping the activity reachable.
    actionDemonstrationView.setOnClickListener(null);
    actionDemonstrationView = null;
    tvJumpVedioView.setOnClickListener(null);
    tvJumpVedioView = null;
    tvJumpVedio2View.setOnClickListener(null);
    tvJumpVedio2View = null;
    backGroundOffView.setOnClickListener(null);
    backGroundOffView = null;
    backView.setOnClickListener(null);
    backView = null;
    back1View.setOnClickListener(null);
    back1View = null;
  }
}
