/*
 * Connects three item rows of CombMovementFragment to its onItemClick method through debounced
 * click listeners, and keeps each row so unbind can detach them. No view is stored into the
 * fragment's fields; only the clicks are bound.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class CombMovementFragment_ViewBinding implements Unbinder {
  private CombMovementFragment target;

  private View item1View;
  private View item2View;
  private View item3View;

  public CombMovementFragment_ViewBinding(final CombMovementFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if rl_item1 is missing from the layout, and the two lookups
    // below do the same.
    view = Utils.findRequiredView(source, R.id.rl_item1, "method 'onItemClick'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item2, "method 'onItemClick'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item3, "method 'onItemClick'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields need clearing here, so the target is nulled directly without a local
    // copy. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
  }
}
