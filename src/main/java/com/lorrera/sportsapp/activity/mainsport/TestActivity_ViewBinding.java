/*
 * Connects TestActivity to its layout. The constructor assigns commondRecyclerView, tvTitle and
 * commondSmartLayout, the last taken from the view with id commondLoadingLayout, and throws if any
 * is missing or mistyped. It sends debounced goBack clicks to goback. unbind clears those fields
 * and the listener and throws IllegalStateException if it is called again.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View viewGoBack;

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
    target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondSmartLayout'", LoadingLayoutChange.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goback'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commondRecyclerView = null;
    target.commondSmartLayout = null;
    target.tvTitle = null;

    // Detaching the listener first ensures a late click no longer reaches the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
