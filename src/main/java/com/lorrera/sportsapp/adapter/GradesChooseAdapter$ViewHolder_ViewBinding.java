/*
 * Binds the single grade label (R.id.cb_grades) into the holder's cb_maladies field for
 * GradesChooseAdapter, and clears it again in unbind().
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class GradesChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradesChooseAdapter.ViewHolder target;

  @UiThread
  public GradesChooseAdapter$ViewHolder_ViewBinding(GradesChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming cb_maladies if the layout has no such id or the view
    // found there is not a TextView.
    target.cb_maladies = Utils.findRequiredViewAsType(source, R.id.cb_grades, "field 'cb_maladies'", TextView.class);
  }

  @Override
  public void unbind() {
    GradesChooseAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cb_maladies = null;
  }
}
