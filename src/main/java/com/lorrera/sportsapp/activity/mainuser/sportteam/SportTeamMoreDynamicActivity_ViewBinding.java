/*
 * Binding for the dynamic list screen: it assigns the title bar, list, loading and refresh views
 * to the activity's fields and sends back-button clicks to goBack. Only goBack gets a listener, so
 * it is the only view unbind has to detach; unbind then nulls target and the fields, and a second
 * call throws.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SportTeamMoreDynamicActivity_ViewBinding implements Unbinder {
  private SportTeamMoreDynamicActivity target;

  /**
   * Kept only so unbind can remove the goBack listener.
   */
  private View viewGoBack;

  /**
   * Any required id missing from the layout throws IllegalStateException with the quoted
   * description, and later fields stay unassigned.
   */
  public SportTeamMoreDynamicActivity_ViewBinding(final SportTeamMoreDynamicActivity target,
      View source) {
    this.target = target;

    View view;
    // The goBack id serves as both a field and a click handler, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.layoutExchangeTitle = Utils.findRequiredViewAsType(source, R.id.layoutExchangeTitle, "field 'layoutExchangeTitle'", LinearLayout.class);
    target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
    target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
    target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clears the fields first and detaches the listener last; calling it a second time throws
   * because target is already null.
   */
  @Override
  public void unbind() {
    SportTeamMoreDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.layoutExchangeTitle = null;
    target.commondRecyclerView = null;
    target.commondLoadingLayout = null;
    target.commondSmartLayout = null;

    // The listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
