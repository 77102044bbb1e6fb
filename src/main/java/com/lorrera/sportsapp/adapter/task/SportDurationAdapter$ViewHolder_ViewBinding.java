/*
 * Binds the image and name views of a SportDurationAdapter.ViewHolder from a row view, and later
 * nulls both fields so the holder stops referring to the views.
 */
package com.lorrera.sportsapp.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportDurationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportDurationAdapter.ViewHolder target;

  public SportDurationAdapter$ViewHolder_ViewBinding(SportDurationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAISport = Utils.findRequiredViewAsType(source, R.id.ivAISport, "field 'ivAISport'", ImageView.class);
    target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'", TextView.class);
  }

  @Override
  public void unbind() {
    SportDurationAdapter.ViewHolder target = this.target;
    // unbind works once: the first call sets target to null, so a second call finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAISport = null;
    target.tvSportName = null;
  }
}
