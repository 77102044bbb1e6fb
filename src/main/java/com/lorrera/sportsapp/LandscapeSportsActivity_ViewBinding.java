/*
 * Connects LandscapeSportsActivity's view fields and click handlers to views in an inflated
 * layout, using ButterKnife's Unbinder contract. The constructor looks up each required view by
 * resource id, checks its type and stores it in the activity's field. Where a method is bound, it
 * installs a debouncing click listener that calls that method on the activity. The views that
 * carry listeners are kept here so that unbind can detach them, and unbind also nulls every
 * activity field. unbind must be called at most once after construction.
 */
package com.lorrera.sportsapp;

import android.view.SurfaceView;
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

public class LandscapeSportsActivity_ViewBinding implements Unbinder {
	/**
	 * Stays non-null from construction until unbind, so it also marks whether the bindings are
	 * still live.
	 */
	private LandscapeSportsActivity target;
	/**
	 * These six references exist only so unbind can remove the listeners it installed.
	 */
	private View viewActionDemonstration;
	private View viewJumpVideo;
	private View viewJumpVideo2;
	private View viewBackGroundOff;
	private View viewBack;
	private View viewBack1;

	public LandscapeSportsActivity_ViewBinding(final LandscapeSportsActivity target, View source) {
		this.target = target;
		// A missing view or a view of the wrong class throws at bind time. The quoted field name
		// appears in that exception message, so it should match the field.
		target.mImgTeSf = Utils.findRequiredViewAsType(source, R.id.id_te_sf, "field 'mImgTeSf'", ImageView.class);
		target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
		target.cameraBgView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraBgView'", CameraBgView.class);
		target.countTime = Utils.findRequiredViewAsType(source, R.id.id_tx_ksjs, "field 'countTime'", TextView.class);
		target.startRopeLayout = Utils.findRequiredViewAsType(source, R.id.start_countdown, "field 'startRopeLayout'", LinearLayout.class);
		target.sportTimer = Utils.findRequiredViewAsType(source, R.id.rope_timer, "field 'sportTimer'", Chronometer.class);
		target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", LinearLayout.class);
		target.ropeingLayout = Utils.findRequiredViewAsType(source, R.id.rope_time_and_count, "field 'ropeingLayout'", FrameLayout.class);
		target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FrameLayout.class);
		// Views that need both a field and a click handler are found once as plain Views and then
		// cast, so the same instance gets the listener and is remembered for unbind.
		View view = Utils.findRequiredView(source, R.id.action_demonstration, "field 'actionLayout' and method 'action_demonstration'");
		target.actionLayout = Utils.castView(view, R.id.action_demonstration, "field 'actionLayout'", LinearLayout.class);
		this.viewActionDemonstration = view;
		// DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
		// a quick double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.action_demonstration();
			}
		});
		target.changeFace = Utils.findRequiredViewAsType(source, R.id.change_facing, "field 'changeFace'", ToggleButton.class);
		target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
		view = Utils.findRequiredView(source, R.id.tvJumpVedio, "field 'tvJumpVedio' and method 'tvJumpVedio'");
		target.tvJumpVedio = Utils.castView(view, R.id.tvJumpVedio, "field 'tvJumpVedio'", TextView.class);
		this.viewJumpVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvJumpVedio();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvJumpVedio2, "field 'tvJumpVedio2' and method 'tvJumpVedio2'");
		target.tvJumpVedio2 = Utils.castView(view, R.id.tvJumpVedio2, "field 'tvJumpVedio2'", TextView.class);
		this.viewJumpVideo2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvJumpVedio2();
			}
		});
		view = Utils.findRequiredView(source, R.id.backGroundOff, "field 'backGroundOff' and method 'backGroundOff'");
		target.backGroundOff = Utils.castView(view, R.id.backGroundOff, "field 'backGroundOff'", ImageView.class);
		this.viewBackGroundOff = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.backGroundOff();
			}
		});
		// The remaining plain fields have no handlers and are only assigned.
		target.WhackaMole = Utils.findRequiredViewAsType(source, R.id.WhackaMole, "field 'WhackaMole'", LinearLayout.class);
		target.gridMole = Utils.findRequiredViewAsType(source, R.id.gridMole, "field 'gridMole'", GridView.class);
		target.layoutBgSportItem = Utils.findRequiredViewAsType(source, R.id.layoutBgSportItem, "field 'layoutBgSportItem'", RelativeLayout.class);
		target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvNumberName, "field 'tvNumberName'", TextView.class);
		target.ivAiTeacher = Utils.findRequiredViewAsType(source, R.id.ivAiTeacher, "field 'ivAiTeacher'", ImageView.class);
		target.layoutAiSport = Utils.findRequiredViewAsType(source, R.id.layoutAiSport, "field 'layoutAiSport'", RelativeLayout.class);
		// The back views are bound for their click only, with no activity field, so unbind reaches
		// them only through the stored references.
		view = Utils.findRequiredView(source, R.id.back, "method 'onBackBtnClicked'");
		this.viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackBtnClicked();
			}
		});
		// Both back controls call the same handler, so any change to the back behaviour covers
		// both.
		view = Utils.findRequiredView(source, R.id.back_1, "method 'onBackBtnClicked'");
		this.viewBack1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackBtnClicked();
			}
		});
	}

	@Override
	public void unbind() {
		LandscapeSportsActivity target = this.target;
		// A second call finds target already null and throws IllegalStateException instead of
		// nulling fields twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The stored target is cleared first, and the local copy is used for the rest of the
		// teardown, so the double-unbind check works even if a later step fails.
		this.target = null;
		target.mImgTeSf = null;
		target.graphicOverlay = null;
		target.cameraBgView = null;
		target.countTime = null;
		target.startRopeLayout = null;
		target.sportTimer = null;
		target.countText = null;
		target.tvTip = null;
		target.ropeingLayout = null;
		target.headLayout = null;
		target.actionLayout = null;
		target.changeFace = null;
		target.surfaceview = null;
		target.tvJumpVedio = null;
		target.tvJumpVedio2 = null;
		target.backGroundOff = null;
		target.WhackaMole = null;
		target.gridMole = null;
		target.layoutBgSportItem = null;
		target.tvNumberName = null;
		target.ivAiTeacher = null;
		target.layoutAiSport = null;
		// Removing the listeners breaks the reference from each view back to the activity through
		// the anonymous listener, and each stored view is then dropped.
		this.viewActionDemonstration.setOnClickListener(null);
		this.viewActionDemonstration = null;
		this.viewJumpVideo.setOnClickListener(null);
		this.viewJumpVideo = null;
		this.viewJumpVideo2.setOnClickListener(null);
		this.viewJumpVideo2 = null;
		this.viewBackGroundOff.setOnClickListener(null);
		this.viewBackGroundOff = null;
		this.viewBack.setOnClickListener(null);
		this.viewBack = null;
		this.viewBack1.setOnClickListener(null);
		this.viewBack1 = null;
	}
}
