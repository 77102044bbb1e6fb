/*
 * Finds the image, title and time views of a parent-child game row by id, stores them in
 * ParentsChildAdapter.ViewHolder and clears them again on unbind.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class ParentsChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor. unbind sets it to null so later calls can detect the cleared
   * state.
   */
  private ParentsChildAdapter.ViewHolder target;

  @UiThread
  public ParentsChildAdapter$ViewHolder_ViewBinding(ParentsChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sportImage = Utils.findRequiredViewAsType(source, R.id.sportImage, "field 'sportImage'", ImageView.class);
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sportTitle, "field 'sportTitle'", TextView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsChildAdapter.ViewHolder target = this.target;
    // Throws IllegalStateException when called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportImage = null;
    target.sportTitle = null;
    target.sportTime = null;
  }
}
