/*
 * Binds the one homework text view into HomeworkAdapter.ViewHolder.tvHomework and releases it
 * again in unbind().
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class HomeworkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.ViewHolder target;

  @UiThread
  public HomeworkAdapter$ViewHolder_ViewBinding(HomeworkAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming tvHomework when the layout lacks R.id.tvHomework or the
    // view found there is not a TextView.
    target.tvHomework = Utils.findRequiredViewAsType(source, R.id.tvHomework, "field 'tvHomework'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkAdapter.ViewHolder target = this.target;
    // A repeated unbind() fails here because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHomework = null;
  }
}
