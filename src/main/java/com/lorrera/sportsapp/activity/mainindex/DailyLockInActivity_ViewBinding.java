/*
 * Connects DailyLockInActivity to its layout. The constructor finds each required view by id in
 * source and stores it in the activity's matching field. It puts debounced click listeners on the
 * report button, the previous and next arrows and the back button, each calling the matching
 * activity method. unbind nulls the fields and removes every listener.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.ListViewNesting;
import com.necer.calendar.WeekCalendar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DailyLockInActivity_ViewBinding implements Unbinder {
  private DailyLockInActivity target;

  /**
   * These references let unbind remove each listener. previous, next and goBack have no field on
   * the activity, so these are their only references here.
   */
  private View viewClockReport;

  private View viewNext;

  private View viewPrevious;

  private View viewGoBack;

  public DailyLockInActivity_ViewBinding(final DailyLockInActivity target, View source) {
    this.target = target;

    View view;
    target.lvsportRecord = Utils.findRequiredViewAsType(source, R.id.lvsportRecord, "field 'lvsportRecord'", ListViewNesting.class);
    target.smartSportRecord = Utils.findRequiredViewAsType(source, R.id.smartSportRecord, "field 'smartSportRecord'", SmartRefreshLayout.class);
    target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.clockin_calendar, "field 'monthCalendar'", WeekCalendar.class);
    target.headText = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'headText'", TextView.class);
    // The report button is both a field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.clockReport, "field 'clockReport' and method 'clockReport'");
    target.clockReport = Utils.castView(view, R.id.clockReport, "field 'clockReport'", TextView.class);
    viewClockReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockReport();
      }
    });
    target.tvPlayRecordInfo = Utils.findRequiredViewAsType(source, R.id.tvPlayRecordInfo, "field 'tvPlayRecordInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.previous, "method 'OnPreviousClick'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'OnNextClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DailyLockInActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvsportRecord = null;
    target.smartSportRecord = null;
    target.monthCalendar = null;
    target.headText = null;
    target.clockReport = null;
    target.tvPlayRecordInfo = null;

    viewClockReport.setOnClickListener(null);
    viewClockReport = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
