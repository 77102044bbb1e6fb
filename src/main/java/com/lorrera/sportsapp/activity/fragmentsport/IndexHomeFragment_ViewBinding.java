/*
 * Binds IndexHomeFragment's views from an inflated layout, gives three of them handlers, and
 * reverses both on unbind. Six views are stored on the fragment's fields. The calendar image, the
 * nesting grid and the tvMoreActivity view also get listeners, and only those three are kept here
 * so unbind can detach them. unbind may run once; a second call throws.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.MyVideoPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndexHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a repeated call.
   */
  private IndexHomeFragment target;

  private View calendarView;
  private View recyclerViewListParentsView;
  private View tvMoreActivityView;

  public IndexHomeFragment_ViewBinding(final IndexHomeFragment target, View source) {
    this.target = target;

    View view;
    // title is only assigned and gets no click handler, unlike the calendar below.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'dailyLockIn'");
    target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyLockIn();
      }
    });
    target.videoIndexPlayer = Utils.findRequiredViewAsType(source, R.id.myVideoPlay, "field 'videoIndexPlayer'", MyVideoPlayer.class);
    target.refreshLayoutMainIndex = Utils.findRequiredViewAsType(source, R.id.refreshLayoutMainIndex, "field 'refreshLayoutMainIndex'", SmartRefreshLayout.class);
    target.recyclerViewListSport = Utils.findRequiredViewAsType(source, R.id.recyclerViewListSport, "field 'recyclerViewListSport'", RecyclerView.class);
    // The grid is found by gridviewNestingparent and cast to GridViewNesting; it must be an
    // AdapterView for the item-listener cast to succeed.
    view = Utils.findRequiredView(source, R.id.gridviewNestingparent, "field 'recyclerViewListParents' and method 'onGameItemClick'");
    target.recyclerViewListParents = Utils.castView(view, R.id.gridviewNestingparent, "field 'recyclerViewListParents'", GridViewNesting.class);
    recyclerViewListParentsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Item clicks pass the parent, clicked view, position and row id straight through.
        target.onGameItemClick(p0, p1, p2, p3);
      }
    });
    // tvMoreActivity has no fragment field; it is looked up only to route debounced clicks to
    // toParentsChildActivity.
    view = Utils.findRequiredView(source, R.id.tvMoreActivity, "method 'toParentsChildActivity'");
    tvMoreActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toParentsChildActivity();
      }
    });
  }

  @Override
  public void unbind() {
    IndexHomeFragment target = this.target;
    // this.target is nulled just after, so calling unbind twice lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.calendar = null;
    target.videoIndexPlayer = null;
    target.refreshLayoutMainIndex = null;
    target.recyclerViewListSport = null;
    target.recyclerViewListParents = null;

    // Only the three views that were given listeners need them removed; the remaining views were
    // handled by clearing the fragment's fields above.
    calendarView.setOnClickListener(null);
    calendarView = null;
    ((AdapterView<?>) recyclerViewListParentsView).setOnItemClickListener(null);
    recyclerViewListParentsView = null;
    tvMoreActivityView.setOnClickListener(null);
    tvMoreActivityView = null;
  }
}
