/*
 * Binds the views of a TxtActivity layout to the activity's fields and wires its back button, in
 * the Butter Knife view-binding pattern. The constructor looks up each required view in the source
 * view and stores it on the target. unbind() clears those fields and the click listener, and may
 * run only once. Each lookup through Utils throws if the id is missing or the view has the wrong
 * type, so the layout must contain all five ids.
 */
package com.lorrera.sportsapp.activity.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class TxtActivity_ViewBinding implements Unbinder {
  private TxtActivity target;

  /**
   * Kept so unbind() can remove the click listener set on the back button view.
   */
  private View gobackView;

  public TxtActivity_ViewBinding(final TxtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'goback'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling goback().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    target.tvSportTeam = Utils.findRequiredViewAsType(source, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
    target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvcontent'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvtime'", TextView.class);
  }

  @Override
  public void unbind() {
    TxtActivity target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.tvSportTeam = null;
    target.layoutTitleSportTeam = null;
    target.tvcontent = null;
    target.tvtime = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
