/*
 * Connects the activity's annotated fields to views in its layout and wires its two click
 * handlers, in ButterKnife's binding style. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. goBack and startPlan also get debouncing listeners that call
 * goBack() and startPlay(v). unbind reverses all of this and may run only once.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.MaxRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PromotionPlanActivity_ViewBinding implements Unbinder {
  private PromotionPlanActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View goBackView;

  private View startPlanView;

  /**
   * Each findRequired call throws when source lacks the id or the view has the wrong type, and the
   * message names the field, so a layout that drops one of these ids fails when binding.
   */
  public PromotionPlanActivity_ViewBinding(final PromotionPlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.gradeClass = Utils.findRequiredViewAsType(source, R.id.gradeClass, "field 'gradeClass'", TextView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tvCompleted, "field 'tvCompleted'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startPlan, "field 'startPlan' and method 'startPlay'");
    target.startPlan = Utils.castView(view, R.id.startPlan, "field 'startPlan'", Button.class);
    startPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that startPlay can read the plan id stored in its tag.
        target.startPlay(v);
      }
    });
    target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", MaxRecyclerView.class);
    target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineIndexChart, "field 'lineChart'", LineChart.class);
    target.pieChartIndex = Utils.findRequiredViewAsType(source, R.id.pieChartIndex, "field 'pieChartIndex'", PieChart.class);
    target.timeCostCal = Utils.findRequiredViewAsType(source, R.id.timeCostCal, "field 'timeCostCal'", TextView.class);
    target.timeCostCalAll = Utils.findRequiredViewAsType(source, R.id.timeCostCalAll, "field 'timeCostCalAll'", TextView.class);
    target.timeCostTime = Utils.findRequiredViewAsType(source, R.id.timeCostTime, "field 'timeCostTime'", TextView.class);
  }

  /**
   * A second call throws because target is already null. Nulling every field and listener lets the
   * activity and the views be released separately.
   */
  @Override
  public void unbind() {
    PromotionPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvTitleRight = null;
    target.userIcon = null;
    target.userName = null;
    target.schoolName = null;
    target.gradeClass = null;
    target.tvCompleted = null;
    target.startPlan = null;
    target.commondRecyclerView = null;
    target.commondLoadingLayout = null;
    target.lineChart = null;
    target.pieChartIndex = null;
    target.timeCostCal = null;
    target.timeCostCalAll = null;
    target.timeCostTime = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    startPlanView.setOnClickListener(null);
    startPlanView = null;
  }
}
