/*
 * Binds IndexHomeFragmentV2's views from an inflated layout and wires its clicks, and undoes both
 * on unbind. The constructor looks up each required view in source, stores typed references on the
 * fragment's fields, and attaches listeners that call the fragment's handlers. The view references
 * kept in this object exist only so unbind can detach those listeners later. unbind may run once
 * after construction: it clears the fragment's fields and the listeners, and a second call throws.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IndexHomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and then treats that null as the sign
   * that bindings were already cleared.
   */
  private IndexHomeFragmentV2 target;

  /**
   * These hold the views that got listeners, only so unbind can remove them; the typed references
   * the fragment uses live on target's own fields.
   */
  private View titleView;
  private View calendarView;
  private View recyclerViewListParentsView;
  private View viewFlipperView;
  private View tvToSportView;
  private View ivNoticeView;
  private View tvMoreActivityView;
  private View startPlanView;

  public IndexHomeFragmentV2_ViewBinding(final IndexHomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException carrying this description if the id is
    // absent, so every id looked up below must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewFlipperClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap reaches
    // the handler once; the title and the view flipper both route to onViewFlipperClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFlipperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'dailyLockIn'");
    target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyLockIn();
      }
    });
    target.refreshLayoutMainIndex = Utils.findRequiredViewAsType(source, R.id.refreshLayoutMainIndex, "field 'refreshLayoutMainIndex'", SmartRefreshLayout.class);
    // The id gridviewNestingparent feeds the field recyclerViewListParents; the view must also be
    // an AdapterView, or the cast used to set the item listener fails.
    view = Utils.findRequiredView(source, R.id.gridviewNestingparent, "field 'recyclerViewListParents' and method 'onGameItemClick'");
    target.recyclerViewListParents = Utils.castView(view, R.id.gridviewNestingparent, "field 'recyclerViewListParents'", GridViewNesting.class);
    recyclerViewListParentsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The parent, clicked view, position and row id are passed on unchanged.
        target.onGameItemClick(p0, p1, p2, p3);
      }
    });
    target.slideBanner = Utils.findRequiredViewAsType(source, R.id.slideBanner, "field 'slideBanner'", Banner.class);
    target.tvNewNotice = Utils.findRequiredViewAsType(source, R.id.tvNewNotice, "field 'tvNewNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper' and method 'onViewFlipperClick'");
    target.viewFlipper = Utils.castView(view, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    viewFlipperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFlipperClick();
      }
    });
    // tvToSport, ivNotice, tvMoreActivity and startPlan have no field on the fragment; they are
    // looked up only to hang click handlers on them.
    view = Utils.findRequiredView(source, R.id.tvToSport, "method 'tvToSport'");
    tvToSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvToSport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotice, "method 'ivNoticeOnclick'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivNoticeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreActivity, "method 'toParentsChildActivity'");
    tvMoreActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toParentsChildActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.startPlan, "method 'startPlan'");
    startPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlan();
      }
    });
  }

  @Override
  public void unbind() {
    IndexHomeFragmentV2 target = this.target;
    // Because this.target is nulled right after, a second unbind reaches this check and throws
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets its views be released while the fragment object itself
    // lives on.
    target.title = null;
    target.calendar = null;
    target.refreshLayoutMainIndex = null;
    target.recyclerViewListParents = null;
    target.slideBanner = null;
    target.tvNewNotice = null;
    target.viewFlipper = null;

    // Each listener is removed before its reference is dropped, since once the field is null this
    // object can no longer reach the view.
    titleView.setOnClickListener(null);
    titleView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    ((AdapterView<?>) recyclerViewListParentsView).setOnItemClickListener(null);
    recyclerViewListParentsView = null;
    viewFlipperView.setOnClickListener(null);
    viewFlipperView = null;
    tvToSportView.setOnClickListener(null);
    tvToSportView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    tvMoreActivityView.setOnClickListener(null);
    tvMoreActivityView = null;
    startPlanView.setOnClickListener(null);
    startPlanView = null;
  }
}
