/*
 * Connects a TestBallActivity to its layout with the same lookups, casts and field names as the
 * basketball binding beside it, apart from one thing: there is no action_demonstration view. The
 * constructor resolves each required id under source, stores the cast view in the activity and,
 * for tappable views, attaches a debounced listener that calls an activity method. unbind undoes
 * this once: it nulls the activity's fields, then detaches and forgets the listeners held here.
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

public class TestBallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is what makes a second unbind throw.
   */
  private TestBallActivity target;

  /**
   * One field per view given a click listener, kept only for unbind. This class has no
   * actionDemonstrationView, so the layout may omit that id.
   */
  private View backView;
  private View backGroundOffView;
  private View back1View;
  private View ropeingLayoutView;
  private View tvJumpVedioView;
  private View tvJumpVedio2View;

  /**
   * Every lookup is required. A missing id or a wrong widget type throws IllegalStateException
   * with the description string, and any fields after that point stay unset.
   */
  public TestBallActivity_ViewBinding(final TestBallActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because one view supplies both. It is
    // used only in the error text.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackBtnClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks arriving before its reset has been posted back to the
    // main thread, so rapid taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backGroundOff, "field 'backGroundOff' and method 'backGroundOff'");
    target.backGroundOff = Utils.castView(view, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
    backGroundOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backGroundOff();
      }
    });
    // Plain type-checked lookup: it throws if the view is not a RelativeLayout and attaches no
    // listener.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.shuttlecock = Utils.findRequiredViewAsType(source, R.id.shuttlecock, "field 'shuttlecock'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RelativeLayout.class);
    target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
    // The layout id bg1 maps onto the mCameraBgView field. A rename on either side must keep this
    // pairing.
    target.mCameraBgView = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mCameraBgView'", CameraBgView.class);
    target.idTxKsts = Utils.findRequiredViewAsType(source, R.id.id_tx_ksts, "field 'idTxKsts'", TextView.class);
    target.mTxksjs = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'mTxksjs'", TextView.class);
    target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_rope, "field 'startRopeLayout'", LinearLayout.class);
    // back_1 is a second control wired to onBackBtnClicked, giving the same result as back.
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
    // rope_time_and_count yields both the ropeingLayout field and a handler named after the id.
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
    // view_finder is bound as a TextureView next to the SurfaceView above. Both are only stored,
    // and the activity uses them directly.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'mTextureView'", TextureView.class);
    target.btnNumber = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'btnNumber'", TextView.class);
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
    // Both text views call tvJumpVedio, so tapping either one runs the same action.
    view = Utils.findRequiredView(source, R.id.tvJumpVedio2, "field 'tvJumpVedio2' and method 'tvJumpVedio'");
    target.tvJumpVedio2 = Utils.castView(view, R.id.tvJumpVedio2, "field 'tvJumpVedio2'", TextView.class);
    tvJumpVedio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvJumpVedio();
      }
    });
    // Checked against the app's own GraphicOverlay type, so the layout entry must declare that
    // class.
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.layoutBgSportItem = Utils.findRequiredViewAsType(source, R.id.layoutBgSportItem, "field 'layoutBgSportItem'", RelativeLayout.class);
    target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvNumberName, "field 'tvNumberName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied out and the field cleared first, so a repeated call throws before
    // touching listener views that are already null.
    TestBallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the activity no longer holds the discarded views.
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
    target.tvJumpVedio = null;
    target.tvJumpVedio2 = null;
    target.graphicOverlay = null;
    target.layoutBgSportItem = null;
    target.tvNumberName = null;

    // Each listener is detached before the reference is dropped, so the views stop holding
    // anonymous classes that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    backGroundOffView.setOnClickListener(null);
    backGroundOffView = null;
    back1View.setOnClickListener(null);
    back1View = null;
    ropeingLayoutView.setOnClickListener(null);
    ropeingLayoutView = null;
    tvJumpVedioView.setOnClickListener(null);
    tvJumpVedioView = null;
    tvJumpVedio2View.setOnClickListener(null);
    tvJumpVedio2View = null;
  }
}
