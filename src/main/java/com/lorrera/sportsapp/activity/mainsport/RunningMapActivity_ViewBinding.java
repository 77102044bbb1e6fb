/*
 * Connects RunningMapActivity's fields to views in its layout and routes clicks to its methods.
 * Each required view is looked up by id and, if the activity has a field for it, cast into that
 * field. Each view that takes clicks gets ButterKnife's debouncing listener and is kept in a
 * private field so unbind can detach it. unbind clears the target's fields and those listeners,
 * and throws if called a second time.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorrera.sportsapp.R;

public class RunningMapActivity_ViewBinding implements Unbinder {
  private RunningMapActivity target;

  private View viewIdlayoutBlank;

  private View viewIdlayoutResult;

  private View viewGoBack;

  private View viewHistorySport;

  private View viewMapClick;

  public RunningMapActivity_ViewBinding(final RunningMapActivity target, View source) {
    this.target = target;

    View view;
    // Tapping this layout calls the same idlayoutBlank method as the idlayoutBlank layout below.
    view = Utils.findRequiredView(source, R.id.idlayoutResult, "field 'idlayoutResult' and method 'idlayoutBlank'");
    target.idlayoutResult = Utils.castView(view, R.id.idlayoutResult, "field 'idlayoutResult'", LinearLayout.class);
    viewIdlayoutResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idlayoutBlank();
      }
    });
    // Second view wired to idlayoutBlank; both layouts trigger the same handler.
    view = Utils.findRequiredView(source, R.id.idlayoutBlank, "field 'idlayoutBlank' and method 'idlayoutBlank'");
    target.idlayoutBlank = Utils.castView(view, R.id.idlayoutBlank, "field 'idlayoutBlank'", LinearLayout.class);
    viewIdlayoutBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idlayoutBlank();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // The map, text views and title are only looked up and cast; they take no clicks here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvMapDistance = Utils.findRequiredViewAsType(source, R.id.tvMapDistance, "field 'tvMapDistance'", TextView.class);
    target.tvMapDuration = Utils.findRequiredViewAsType(source, R.id.tvMapDuration, "field 'tvMapDuration'", TextView.class);
    target.scoreResult = Utils.findRequiredViewAsType(source, R.id.scoreResult, "field 'scoreResult'", TextView.class);
    target.tvMapSportItem = Utils.findRequiredViewAsType(source, R.id.tvMapSportItem, "field 'tvMapSportItem'", TextView.class);
    target.tvMapDurationResult = Utils.findRequiredViewAsType(source, R.id.tvMapDurationResult, "field 'tvMapDurationResult'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    // The history link and the map button are click sources only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tvHistorySport, "method 'goHistoryActivity'");
    viewHistorySport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistoryActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMapClick, "method 'ivMapClick'");
    viewMapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMapClick();
      }
    });
  }

  /**
   * Clears the target's fields first and then the five stored click views.
   */
  @Override
  public void unbind() {
    RunningMapActivity target = this.target;
    // target becomes null after the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idlayoutResult = null;
    target.idlayoutBlank = null;
    target.goBack = null;
    target.tvTitle = null;
    target.mapView = null;
    target.tvMapDistance = null;
    target.tvMapDuration = null;
    target.scoreResult = null;
    target.tvMapSportItem = null;
    target.tvMapDurationResult = null;
    target.tvCurrentTime = null;

    // Removing the listeners drops their references to the activity.
    viewIdlayoutResult.setOnClickListener(null);
    viewIdlayoutResult = null;
    viewIdlayoutBlank.setOnClickListener(null);
    viewIdlayoutBlank = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewHistorySport.setOnClickListener(null);
    viewHistorySport = null;
    viewMapClick.setOnClickListener(null);
    viewMapClick = null;
  }
}
