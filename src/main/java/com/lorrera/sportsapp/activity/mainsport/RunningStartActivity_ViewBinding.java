/*
 * Connects RunningStartActivity to its layout. The constructor looks up tvCutDownNumber and the
 * goBack view in source and fails if either is missing or of the wrong type. It also routes
 * debounced clicks on goBack to the activity's goBack method. unbind reverses this and can run
 * only once; a second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RunningStartActivity_ViewBinding implements Unbinder {
  private RunningStartActivity target;

  private View viewGoBack;

  @UiThread
  public RunningStartActivity_ViewBinding(final RunningStartActivity target, View source) {
    this.target = target;

    View view;
    target.tvCutDownNumber = Utils.findRequiredViewAsType(source, R.id.tvCutDownNumber, "field 'tvCutDownNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningStartActivity target = this.target;
    // A null target means the bindings were already cleared, and clearing it first makes any later
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCutDownNumber = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
