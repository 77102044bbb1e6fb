/*
 * Connects DailyLockInFragment to its inflated layout. The constructor looks up the calendar,
 * header, report and coin views by id and stores them in the fragment's fields, then attaches
 * click listeners that call clockReport, OnPreviousClick, OnNextClick and OnBackClicked. unbind
 * undoes each of these links and can run only once.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.necer.calendar.MonthCalendar;

public class DailyLockInFragment_ViewBinding implements Unbinder {
  private DailyLockInFragment target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View clockReportView;

  private View goBackView;

  private View nextView;

  private View previousView;

  /**
   * Each required lookup fails with its description string when the id is missing from the layout,
   * naming the field or method that needed the view.
   */
  public DailyLockInFragment_ViewBinding(final DailyLockInFragment target, View source) {
    this.target = target;

    View view;
    target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.clockin_calendar, "field 'monthCalendar'", MonthCalendar.class);
    target.headText = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'headText'", TextView.class);
    // The report view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.clockReport, "field 'clockReport' and method 'clockReport'");
    target.clockReport = Utils.castView(view, R.id.clockReport, "field 'clockReport'", TextView.class);
    clockReportView = view;
    // The debounced listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockReport();
      }
    });
    target.goldTotal = Utils.findRequiredViewAsType(source, R.id.goldTotal, "field 'goldTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.previous, "method 'OnPreviousClick'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'OnNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DailyLockInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthCalendar = null;
    target.headText = null;
    target.clockReport = null;
    target.goldTotal = null;

    clockReportView.setOnClickListener(null);
    clockReportView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
