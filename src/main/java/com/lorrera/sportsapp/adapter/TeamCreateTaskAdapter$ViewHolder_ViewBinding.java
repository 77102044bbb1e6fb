/*
 * Connects the six fields of TeamCreateTaskAdapter.ViewHolder to the views in one inflated list
 * row. The constructor finds each view by id and checks its class. unbind nulls the fields, and
 * the binding cannot be used after that.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class TeamCreateTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamCreateTaskAdapter.ViewHolder target;

  public TeamCreateTaskAdapter$ViewHolder_ViewBinding(TeamCreateTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class. The quoted text names the field in that error.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.tvTaskGroup = Utils.findRequiredViewAsType(source, R.id.tvTaskGroup, "field 'tvTaskGroup'", TextView.class);
    target.tvTaskProgressbar = Utils.findRequiredViewAsType(source, R.id.tvTaskProgressbar, "field 'tvTaskProgressbar'", ProgressBar.class);
    target.tvTaskDo = Utils.findRequiredViewAsType(source, R.id.tvTaskDo, "field 'tvTaskDo'", TextView.class);
    target.ivStateComplete = Utils.findRequiredViewAsType(source, R.id.ivStateComplete, "field 'ivStateComplete'", ImageView.class);
    target.ivAiLogo = Utils.findRequiredViewAsType(source, R.id.ivAiLogo, "field 'ivAiLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamCreateTaskAdapter.ViewHolder target = this.target;
    // Since target is nulled on the next line, a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views alive.
    target.tvTaskName = null;
    target.tvTaskGroup = null;
    target.tvTaskProgressbar = null;
    target.tvTaskDo = null;
    target.ivStateComplete = null;
    target.ivAiLogo = null;
  }
}
