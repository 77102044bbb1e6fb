/*
 * Connects SportsMedalActivity to its layout. The constructor looks up the two text views and the
 * two grids into the activity's fields, and sends clicks on the goBack view to goBack() through a
 * debouncing listener. unbind sets those fields back to null and removes the listener, and it may
 * be called once.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportsMedalActivity_ViewBinding implements Unbinder {
  private SportsMedalActivity target;

  private View goBackView;

  public SportsMedalActivity_ViewBinding(final SportsMedalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, so a layout missing
    // any of these four views fails here rather than later.
    target.ownNone = Utils.findRequiredViewAsType(source, R.id.ownNone, "field 'ownNone'", TextView.class);
    target.withoutTitle = Utils.findRequiredViewAsType(source, R.id.withoutTitle, "field 'withoutTitle'", TextView.class);
    target.ownList = Utils.findRequiredViewAsType(source, R.id.ownList, "field 'ownList'", RecyclerView.class);
    target.withoutList = Utils.findRequiredViewAsType(source, R.id.withoutList, "field 'withoutList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    // The debouncing listener ignores a rapid second click, so one tap triggers a single
    // handleBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SportsMedalActivity target = this.target;
    // target is set to null on the first unbind, so a repeat call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ownNone = null;
    target.withoutTitle = null;
    target.ownList = null;
    target.withoutList = null;

    // Removing the listener drops its hold on the activity through target.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
