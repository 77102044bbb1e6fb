/*
 * Connects the name, count and ly_news fields of TeamTaskRecordAdapter.ViewHolderTastRecord to the
 * views in one list row. The constructor finds each view by id and checks its class. unbind nulls
 * the fields.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class TeamTaskRecordAdapter$ViewHolderTastRecord_ViewBinding implements Unbinder {
  private TeamTaskRecordAdapter.ViewHolderTastRecord target;

  public TeamTaskRecordAdapter$ViewHolderTastRecord_ViewBinding(
      TeamTaskRecordAdapter.ViewHolderTastRecord target, View source) {
    this.target = target;

    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    target.tvTeamtaskNumber = Utils.findRequiredViewAsType(source, R.id.tvTeamtaskNumber, "field 'tvTeamtaskNumber'", TextView.class);
    // The layout id ly_news is bound to the field lyNews. Renaming either one requires a matching
    // change here.
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeamTaskRecordAdapter.ViewHolderTastRecord target = this.target;
    // A second unbind call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.tvTeamtaskNumber = null;
    target.lyNews = null;
  }
}
