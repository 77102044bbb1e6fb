/*
 * Binds the views of SpineActivity's layout into that activity's fields, and wires two back
 * buttons to target.back(). The constructor looks up each required view by id in source and
 * assigns it to the matching field. The two clickable views are kept in viewBack and viewBack1 so
 * that unbind can detach their listeners. unbind releases every field and listener and works only
 * once after construction: a second call finds target already null and throws.
 */
package com.lorrera.sportsapp.activity.sportitem.spine;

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

public class SpineActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is set to null; a null value marks the bindings as cleared.
   */
  private SpineActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back view.
   */
  private View viewBack;

  private View viewBack1;

  public SpineActivity_ViewBinding(final SpineActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife reports if the id is absent from source, so it
    // names both the field and the handler bound here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled, so one quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.backGroundOff = Utils.findRequiredViewAsType(source, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.shuttlecock = Utils.findRequiredViewAsType(source, R.id.shuttlecock, "field 'shuttlecock'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RelativeLayout.class);
    target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
    target.mCameraBgView = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mCameraBgView'", CameraBgView.class);
    target.idTxKsts = Utils.findRequiredViewAsType(source, R.id.id_tx_ksts, "field 'idTxKsts'", TextView.class);
    target.mTxksjs = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'mTxksjs'", TextView.class);
    target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_rope, "field 'startRopeLayout'", LinearLayout.class);
    // back_1 is routed to the same back() handler as back, so both buttons behave the same way.
    view = Utils.findRequiredView(source, R.id.back_1, "field 'back1' and method 'back'");
    target.back1 = Utils.castView(view, R.id.back_1, "field 'back1'", ImageView.class);
    viewBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.sportTimer = Utils.findRequiredViewAsType(source, R.id.rope_timer, "field 'sportTimer'", Chronometer.class);
    target.ropeingLayout = Utils.findRequiredViewAsType(source, R.id.rope_time_and_count, "field 'ropeingLayout'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'mTextureView'", TextureView.class);
    target.btnNumber = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'btnNumber'", TextView.class);
    target.changeFace = Utils.findRequiredViewAsType(source, R.id.change_facing, "field 'changeFace'", ToggleButton.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be nulled first, and the views are then
    // cleared through the local copy.
    SpineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the views are cleared, so any later unbind call hits the guard
    // above.
    this.target = null;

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
    target.graphicOverlay = null;

    // viewBack and viewBack1 are always set by the constructor, so they are non-null here on the
    // first unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBack1.setOnClickListener(null);
    viewBack1 = null;
  }
}
