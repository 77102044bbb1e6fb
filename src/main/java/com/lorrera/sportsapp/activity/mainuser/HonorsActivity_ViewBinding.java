/*
 * Links HonorsActivity's annotated fields and click handlers to the views in its layout, and
 * undoes those links in unbind. The constructor looks up each view in source, casts it and stores
 * it on the target. It also wires the four period buttons to changeRankList and the back view to
 * OnBackClicked. Views that carry listeners are kept in this object as well, so that unbind can
 * detach them.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HonorsActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, so a second unbind call throws IllegalStateException.
   */
  private HonorsActivity target;

  private View viewDaySort;

  private View viewHolidaySort;

  private View viewWeekSort;

  private View viewTermSort;

  private View viewGoBack;

  /**
   * Each required lookup throws if the id is missing from source or has another type; the quoted
   * text names the field or method for that error.
   */
  public HonorsActivity_ViewBinding(final HonorsActivity target, View source) {
    this.target = target;

    View view;
    target.myIcon = Utils.findRequiredViewAsType(source, R.id.myIcon, "field 'myIcon'", CircleImageView.class);
    target.myScore = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'myScore'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // stored field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.daySort, "field 'daySort' and method 'changeRankList'");
    target.daySort = Utils.castView(view, R.id.daySort, "field 'daySort'", RadioButton.class);
    viewDaySort = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a single tap runs
    // changeRankList once.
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
    target.schoolGradeClass = Utils.findRequiredViewAsType(source, R.id.schoolGradeClass, "field 'schoolGradeClass'", DropdownButton.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
    target.rankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'rankList'", RecyclerView.class);
    // The back view has no field, only a handler, so only its reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  /**
   * Nulls every bound field and detaches each listener so the views stop calling into the
   * activity; it may run only once.
   */
  @Override
  public void unbind() {
    HonorsActivity target = this.target;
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

    viewDaySort.setOnClickListener(null);
    viewDaySort = null;
    viewWeekSort.setOnClickListener(null);
    viewWeekSort = null;
    viewHolidaySort.setOnClickListener(null);
    viewHolidaySort = null;
    viewTermSort.setOnClickListener(null);
    viewTermSort = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
