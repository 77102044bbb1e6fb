/*
 * Connects CreateTaskActivity's annotated fields and click handler to the views under a root view.
 * The constructor looks up each required id and stores four views on the activity. It sends clicks
 * on icAddTask and goback to onViewClicked, which tells them apart by view id. unbind clears the
 * fields and listeners and may run only once.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.ListViewNesting;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private CreateTaskActivity target;

  private View icAddTaskView;

  private View gobackView;

  public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvSportTeam = Utils.findRequiredViewAsType(source, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
    target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
    target.listviewTask = Utils.findRequiredViewAsType(source, R.id.listviewTask, "field 'listviewTask'", ListViewNesting.class);
    view = Utils.findRequiredView(source, R.id.icAddTask, "field 'icAddTask' and method 'onViewClicked'");
    target.icAddTask = Utils.castView(view, R.id.icAddTask, "field 'icAddTask'", ImageView.class);
    icAddTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // goback is looked up only for its click and has no field on the activity, so unbind clears
    // only its listener.
    view = Utils.findRequiredView(source, R.id.goback, "method 'onViewClicked'");
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTaskActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSportTeam = null;
    target.layoutTitleSportTeam = null;
    target.listviewTask = null;
    target.icAddTask = null;

    // Detaching the listeners stops these views from calling back into the activity after
    // unbinding.
    icAddTaskView.setOnClickListener(null);
    icAddTaskView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
