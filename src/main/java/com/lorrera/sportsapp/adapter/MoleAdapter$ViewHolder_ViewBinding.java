/*
 * Finds the hole image of a mole grid cell by id, stores it in MoleAdapter.ViewHolder.ivHole and
 * clears it again on unbind.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class MoleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoleAdapter.ViewHolder target;

  @UiThread
  public MoleAdapter$ViewHolder_ViewBinding(MoleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHole = Utils.findRequiredViewAsType(source, R.id.ivHole, "field 'ivHole'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoleAdapter.ViewHolder target = this.target;
    // Throws if an earlier unbind already cleared the target, so the holder is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHole = null;
  }
}
