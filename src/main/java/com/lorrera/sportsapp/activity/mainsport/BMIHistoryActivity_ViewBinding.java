/*
 * Connects BMIHistoryActivity's fields to views in its layout and routes clicks to its handler
 * methods. The constructor looks up each required view by id, casts it into the target's field and
 * attaches ButterKnife's debouncing listener, which suppresses rapid repeat clicks. Views that
 * only take clicks are kept in private fields so unbind can detach their listeners. unbind
 * releases the target, clears every bound field and may run only once.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.ScatterChart;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.ListViewNesting;

public class BMIHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the bindings as cleared.
   */
  private BMIHistoryActivity target;

  private View viewMenu3;

  private View viewMenu1;

  private View viewGoBack;

  private View viewMenu2;

  private View viewHistoryNext;

  private View viewHistoryPrevious;

  /**
   * The text passed to each lookup names the field or method, so a missing or wrongly typed view
   * fails with a message naming what was expected.
   */
  public BMIHistoryActivity_ViewBinding(final BMIHistoryActivity target, View source) {
    this.target = target;

    View view;
    // goBack is both a field and a click source, so it is cast into the field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onViewClicked'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'selectMenu1'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", RadioButton.class);
    viewMenu1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'selectMenu2'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", RadioButton.class);
    viewMenu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu2();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'selectMenu3'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", RadioButton.class);
    viewMenu3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu3();
      }
    });
    // These views have no click handler, so they are only looked up and cast.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", ScatterChart.class);
    target.tvHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvHistoryDate, "field 'tvHistoryDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.listHistory = Utils.findRequiredViewAsType(source, R.id.listHistory, "field 'listHistory'", ListViewNesting.class);
    target.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", RelativeLayout.class);
    // The next and previous arrows are only click sources and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.ivHistoryNext, "method 'historyNext'");
    viewHistoryNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHistoryPrevious, "method 'historyPrevious'");
    viewHistoryPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyPrevious();
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target's view fields and then removes each click
   * listener.
   */
  @Override
  public void unbind() {
    BMIHistoryActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.barChart = null;
    target.tvHistoryDate = null;
    target.tvTitle = null;
    target.listHistory = null;
    target.layoutForm = null;

    // Detaching the listeners drops their references to the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewMenu1.setOnClickListener(null);
    viewMenu1 = null;
    viewMenu2.setOnClickListener(null);
    viewMenu2 = null;
    viewMenu3.setOnClickListener(null);
    viewMenu3 = null;
    viewHistoryNext.setOnClickListener(null);
    viewHistoryNext = null;
    viewHistoryPrevious.setOnClickListener(null);
    viewHistoryPrevious = null;
  }
}
