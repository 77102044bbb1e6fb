/*
 * Wires the five views of a SportTeamListAdapter row holder from an inflated row by id, including
 * the CircleImageView that shows the team image, and releases them in unbind. Unbind may run once
 * per instance; a repeat call finds the target already null and throws IllegalStateException.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SportTeamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportTeamListAdapter.ViewHolder target;

  public SportTeamListAdapter$ViewHolder_ViewBinding(SportTeamListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails with an error naming the field when the id is missing or belongs to another
    // view class, so the row layout must contain all five ids with matching types.
    target.tvTeamtaskNumber = Utils.findRequiredViewAsType(source, R.id.tvTeamtaskNumber, "field 'tvTeamtaskNumber'", TextView.class);
    target.ciTeamIc = Utils.findRequiredViewAsType(source, R.id.ciTeamIc, "field 'ciTeamIc'", CircleImageView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    target.tvTeamNumber = Utils.findRequiredViewAsType(source, R.id.tvTeamNumber, "field 'tvTeamNumber'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SportTeamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamtaskNumber = null;
    target.ciTeamIc = null;
    target.tvTeamName = null;
    target.tvTeamNumber = null;
    target.lyNews = null;
  }
}
