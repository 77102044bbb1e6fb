/*
 * Binds the fragment's views by ID into its annotated fields and wires the clicks: each of the
 * four sort buttons calls changeRankList with the clicked view, and goBack calls OnBackClicked.
 * The constructor fills the fields and attaches the listeners, and unbind reverses both; a
 * non-null target marks the binding as still active.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The click views are held here because unbind needs each one to detach its listener, and goBack
 * has no field on the fragment.
 */
public class HonorsFragment_ViewBinding implements Unbinder {
  private HonorsFragment target;

  private View viewDaySort;

  private View viewHolidaySort;

  private View viewTermSort;

  private View viewWeekSort;

  private View viewGoBack;

  /**
   * Each lookup throws, naming the field or method, if the layout lacks that ID, so a missing view
   * stops binding here instead of failing later in the fragment.
   */
  public HonorsFragment_ViewBinding(final HonorsFragment target, View source) {
    this.target = target;

    View view;
    target.myIcon = Utils.findRequiredViewAsType(source, R.id.myIcon, "field 'myIcon'", CircleImageView.class);
    target.myScore = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'myScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daySort, "field 'daySort' and method 'changeRankList'");
    target.daySort = Utils.castView(view, R.id.daySort, "field 'daySort'", RadioButton.class);
    viewDaySort = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the re-enable
    // it posts after a click has run, so a fast double tap does not call changeRankList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekSort, "field 'weekSort' and method 'changeRankList'");
    target.weekSort = Utils.castView(view, R.id.weekSort, "field 'weekSort'", RadioButton.class);
    viewWeekSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.holidaySort, "field 'holidaySort' and method 'changeRankList'");
    target.holidaySort = Utils.castView(view, R.id.holidaySort, "field 'holidaySort'", RadioButton.class);
    viewHolidaySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.termSort, "field 'termSort' and method 'changeRankList'");
    target.termSort = Utils.castView(view, R.id.termSort, "field 'termSort'", RadioButton.class);
    viewTermSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankList(v);
      }
    });
    // Bound without click handlers, like myIcon and myScore above.
    target.schoolGradeClass = Utils.findRequiredViewAsType(source, R.id.schoolGradeClass, "field 'schoolGradeClass'", DropdownButton.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.rankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'rankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HonorsFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myIcon = null;
    target.myScore = null;
    target.daySort = null;
    target.weekSort = null;
    target.holidaySort = null;
    target.termSort = null;
    target.schoolGradeClass = null;
    target.swiperefreshlayout = null;
    target.rankList = null;

    // Removing the listeners drops the handlers, which capture target, so the views no longer hold
    // the fragment.
    viewDaySort.setOnClickListener(null);
    viewDaySort = null;
    viewHolidaySort.setOnClickListener(null);
    viewHolidaySort = null;
    viewTermSort.setOnClickListener(null);
    viewTermSort = null;
    viewWeekSort.setOnClickListener(null);
    viewWeekSort = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
