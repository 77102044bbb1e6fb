/*
 * Connects a BasketBallActivity to its layout. The constructor resolves each required id under
 * source, casts the view to its declared widget type and stores it in the activity. For clickable
 * views it also attaches a debounced listener that calls an activity method. The camera preview
 * surfaces, the pose overlay, the chronometer and the counter text are only stored, so the
 * activity drives them itself. unbind reverses the constructor: it nulls the activity's fields,
 * then detaches and forgets the listeners held in this class's private fields. It throws if called
 * twice.
 */
package com.lorrera.sportsapp.activity.sportitem.baksetball;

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

public class BasketBallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. A null value after unbind marks the binding as spent.
   */
  private BasketBallActivity target;

  /**
   * One field per view that gets a click listener here, kept so unbind can remove that listener
   * again.
   */
  private View backView;
  private View backGroundOffView;
  private View back1View;
  private View ropeingLayoutView;
  private View actionDemonstrationView;
  private View tvJumpVedioView;
  private View tvJumpVedio2View;

  /**
   * Views are bound in a fixed sequence. If any id is missing or has the wrong type, an
   * IllegalStateException is thrown at that point and the remaining activity fields stay unset.
   */
  public BasketBallActivity_ViewBinding(final BasketBallActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method because one lookup feeds both. The
    // text appears only in the failure message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackBtnClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks that arrive before the listener's posted reset runs on the main thread are ignored,
    // so a double tap calls onBackBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    // Unlike the two back controls, which share one handler, this image has a handler of its own.
    view = Utils.findRequiredView(source, R.id.backGroundOff, "field 'backGroundOff' and method 'backGroundOff'");
    target.backGroundOff = Utils.castView(view, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
    backGroundOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backGroundOff();
      }
    });
    // Type-checked lookup with no listener: it throws if the view is not a RelativeLayout, and
    // nothing is recorded for unbind beyond the activity field.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.shuttlecock = Utils.findRequiredViewAsType(source, R.id.shuttlecock, "field 'shuttlecock'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RelativeLayout.class);
    target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
    // The layout id bg1 is stored under a differently named activity field. Renaming either side
    // has to keep this pairing.
    target.mCameraBgView = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mCameraBgView'", CameraBgView.class);
    target.idTxKsts = Utils.findRequiredViewAsType(source, R.id.id_tx_ksts, "field 'idTxKsts'", TextView.class);
    target.mTxksjs = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'mTxksjs'", TextView.class);
    target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_rope, "field 'startRopeLayout'", LinearLayout.class);
    // A second back control: back_1 calls the same onBackBtnClicked handler as back, so both
    // behave the same.
    view = Utils.findRequiredView(source, R.id.back_1, "field 'back1' and method 'onBackBtnClicked'");
    target.back1 = Utils.castView(view, R.id.back_1, "field 'back1'", ImageView.class);
    back1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    target.sportTimer = Utils.findRequiredViewAsType(source, R.id.rope_timer, "field 'sportTimer'", Chronometer.class);
    // The layout id rope_time_and_count supplies both the ropeingLayout field and a handler of the
    // same name as the id.
    view = Utils.findRequiredView(source, R.id.rope_time_and_count, "field 'ropeingLayout' and method 'rope_time_and_count'");
    target.ropeingLayout = Utils.castView(view, R.id.rope_time_and_count, "field 'ropeingLayout'", LinearLayout.class);
    ropeingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rope_time_and_count();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    // The view_finder id is bound as a TextureView, alongside the SurfaceView above. Both are only
    // stored, and the activity decides how each is used.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'mTextureView'", TextureView.class);
    target.btnNumber = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'btnNumber'", TextView.class);
    target.changeFace = Utils.findRequiredViewAsType(source, R.id.change_facing, "field 'changeFace'", ToggleButton.class);
    // This tappable area appears only in this binding among the basketball-package bindings shown.
    // It calls action_demonstration.
    view = Utils.findRequiredView(source, R.id.action_demonstration, "field 'actiondemonstration' and method 'action_demonstration'");
    target.actiondemonstration = Utils.castView(view, R.id.action_demonstration, "field 'actiondemonstration'", LinearLayout.class);
    actionDemonstrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action_demonstration();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJumpVedio, "field 'tvJumpVedio' and method 'tvJumpVedio'");
    target.tvJumpVedio = Utils.castView(view, R.id.tvJumpVedio, "field 'tvJumpVedio'", TextView.class);
    tvJumpVedioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    // tvJumpVedio2 is routed to the same tvJumpVedio handler as the first text view, so both
    // trigger one action.
    view = Utils.findRequiredView(source, R.id.tvJumpVedio2, "field 'tvJumpVedio2' and method 'tvJumpVedio'");
    target.tvJumpVedio2 = Utils.castView(view, R.id.tvJumpVedio2, "field 'tvJumpVedio2'", TextView.class);
    tvJumpVedio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    // The overlay lookup is type-checked against the app's own GraphicOverlay class, so its layout
    // entry must use that class.
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.layoutBgSportItem = Utils.findRequiredViewAsType(source, R.id.layoutBgSportItem, "field 'layoutBgSportItem'", RelativeLayout.class);
    target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvNumberName, "field 'tvNumberName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local and its field nulled first. A second call then hits the
    // null check and throws instead of dereferencing listener views that are already null.
    BasketBallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so the activity does not keep the old hierarchy
    // reachable.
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
    target.actiondemonstration = null;
    target.tvJumpVedio = null;
    target.tvJumpVedio2 = null;
    target.graphicOverlay = null;
    target.layoutBgSportItem = null;
    target.tvNumberName = null;

    // Each listener is removed before the stored reference is dropped, so the view stops holding
    // an anonymous class that captures the activity.
    backView.setOnClickListener(null);
    backView = null;
    backGroundOffView.setOnClickListener(null);
    backGroundOffView = null;
    back1View.setOnClickListener(null);
    back1View = null;
    ropeingLayoutView.setOnClickListener(null);
    ropeingLayoutView = null;
    actionDemonstrationView.setOnClickListener(null);
    actionDemonstrationView = null;
    tvJumpVedioView.setOnClickListener(null);
    tvJumpVedioView = null;
    tvJumpVedio2View.setOnClickListener(null);
    tvJumpVedio2View = null;
  }
}
