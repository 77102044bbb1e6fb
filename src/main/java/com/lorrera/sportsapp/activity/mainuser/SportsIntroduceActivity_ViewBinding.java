/*
 * Connects SportsIntroduceActivity to its layout. The constructor looks up the refresh layout and
 * the list into the activity's fields, and routes clicks on the goBack view to goBack() through a
 * debouncing listener. unbind clears those fields and the click listener again.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SportsIntroduceActivity_ViewBinding implements Unbinder {
  private SportsIntroduceActivity target;

  private View goBackView;

  public SportsIntroduceActivity_ViewBinding(final SportsIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    // The debouncing listener drops rapid repeat clicks, so handleBackPressed is not called twice
    // for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SportsIntroduceActivity target = this.target;
    // unbind may run only once. A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.listView = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
