package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.necer.calendar.MonthCalendar;

public class RopeCalendarFragment_ViewBinding implements Unbinder {
  private RopeCalendarFragment target;

  private View backView;

  private View previousView;

  private View nextView;

  public RopeCalendarFragment_ViewBinding(final RopeCalendarFragment target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.rope_calendar, "field 'monthCalendar'", MonthCalendar.class);
    target.headText = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'headText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'backBtn' and method 'OnBackClicked'");
    target.backBtn = Utils.castView(view, R.id.back, "field 'backBtn'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClicked();
      }
    });
    target.todyNum = Utils.findRequiredViewAsType(source, R.id.today_num, "field 'todyNum'", TextView.class);
    target.targetNum = Utils.findRequiredViewAsType(source, R.id.progress_target_num, "field 'targetNum'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rope_progressbar, "field 'progressBar'", ProgressBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.rope_percent, "field 'percent'", TextView.class);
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
  }

  @Override
  public void unbind() {
    RopeCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.monthCalendar = null;
    target.headText = null;
    target.backBtn = null;
    target.todyNum = null;
    target.targetNum = null;
    target.progressBar = null;
    target.percent = null;

    backView.setOnClickListener(null);
    backView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
