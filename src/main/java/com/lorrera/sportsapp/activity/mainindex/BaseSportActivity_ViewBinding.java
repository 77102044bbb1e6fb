/*
 * Connects BaseSportActivity to its layout. The constructor finds each required view by id in
 * source, casts it into the activity's matching field, and puts a debounced click listener on the
 * back image that calls goBack(). unbind reverses this by nulling those fields and removing the
 * listener.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseSportActivity_ViewBinding implements Unbinder {
  private BaseSportActivity target;

  /**
   * Kept on its own so unbind can still detach the click listener after the activity's goBack
   * field has been nulled.
   */
  private View viewGoBack;

  public BaseSportActivity_ViewBinding(final BaseSportActivity target, View source) {
    this.target = target;

    View view;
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
    target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
    target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
    target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseSportActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvTitle = null;
    target.commondRecyclerView = null;
    target.commondLoadingLayout = null;
    target.commondSmartLayout = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
