/*
 * Wires AccountChangeActivity's views and three click targets: the title text goes to titleClicl,
 * the right title text to tvTitleRight and the back icon to onClick. Each clickable view is kept
 * in a field so that unbind can remove its listener. The back icon is looked up only for its click
 * and is not stored on the activity. Lookups fail with the quoted description when a required view
 * is missing or has another type, and unbind throws if the bindings were already cleared.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccountChangeActivity_ViewBinding implements Unbinder {
  private AccountChangeActivity target;

  private View titleView;

  private View titleRightView;

  private View goBackView;

  public AccountChangeActivity_ViewBinding(final AccountChangeActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once, then cast for the field and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'titleClicl'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleClicl();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleRight, "field 'tvTitleRight' and method 'tvTitleRight'");
    target.tvTitleRight = Utils.castView(view, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTitleRight();
      }
    });
    // Plain fields without a click handler use findRequiredViewAsType directly.
    target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
    target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
    target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
    target.userListTip = Utils.findRequiredViewAsType(source, R.id.userListTip, "field 'userListTip'", TextView.class);
    // Only the method is bound here, so no activity field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountChangeActivity target = this.target;
    // The check on target makes a second unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same six fields the constructor assigned are cleared; the back icon has no field to
    // clear.
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.commondRecyclerView = null;
    target.commondLoadingLayout = null;
    target.commondSmartLayout = null;
    target.userListTip = null;

    // Detaching each listener drops the anonymous classes that hold the final target reference.
    titleView.setOnClickListener(null);
    titleView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
