/*
 * Fills the four views of a homework task row (sport name, count, state label and AI badge image)
 * into HomeworkTaskRecyclerAdapter.ViewHolderTastRecord, and unbind() nulls all four so the holder
 * drops them.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class HomeworkTaskRecyclerAdapter$ViewHolderTastRecord_ViewBinding implements Unbinder {
  private HomeworkTaskRecyclerAdapter.ViewHolderTastRecord target;

  @UiThread
  public HomeworkTaskRecyclerAdapter$ViewHolderTastRecord_ViewBinding(
      HomeworkTaskRecyclerAdapter.ViewHolderTastRecord target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field name, if the id is missing or
    // the view has another type; a failure part way through leaves the earlier fields set.
    target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'", TextView.class);
    target.tvSportNum = Utils.findRequiredViewAsType(source, R.id.tvSportNum, "field 'tvSportNum'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivAiLogo = Utils.findRequiredViewAsType(source, R.id.ivAiLogo, "field 'ivAiLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeworkTaskRecyclerAdapter.ViewHolderTastRecord target = this.target;
    // Guards against unbinding twice, because target is nulled below before the fields are.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSportName = null;
    target.tvSportNum = null;
    target.tvState = null;
    target.ivAiLogo = null;
  }
}
