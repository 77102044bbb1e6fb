/*
 * ButterKnife binding for TrainingReportFragment. The constructor looks up the score text view and
 * the bar chart in the inflated view and assigns them to the fragment, then routes clicks on the
 * goBack view to OnBackClicked through a debouncing click listener. unbind reverses this once: it
 * clears both fields and the click listener, and a second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lorrera.sportsapp.R;

public class TrainingReportFragment_ViewBinding implements Unbinder {
  private TrainingReportFragment target;

  private View goBackView;

  @UiThread
  public TrainingReportFragment_ViewBinding(final TrainingReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.myScore = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'myScore'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TrainingReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myScore = null;
    target.barChart = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
