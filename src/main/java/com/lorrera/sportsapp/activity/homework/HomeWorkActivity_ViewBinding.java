/*
 * Binds HomeWorkActivity's annotated fields to views in its layout and routes clicks on back,
 * previous and next to its handler methods; unbind undoes both. The constructor looks each id up
 * in the source view, so the layout must contain all eight ids with the expected types.
 */
package com.lorrera.sportsapp.activity.homework;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.necer.calendar.WeekCalendar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeWorkActivity_ViewBinding implements Unbinder {
  private HomeWorkActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View goBackView;

  private View nextView;

  private View previousView;

  public HomeWorkActivity_ViewBinding(final HomeWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.smartSportRecord = Utils.findRequiredViewAsType(source, R.id.smartSportRecord, "field 'smartSportRecord'", SmartRefreshLayout.class);
    target.recyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecord, "field 'recyclerViewRecord'", RecyclerView.class);
    target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
    target.headText = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'headText'", TextView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.clockin_calendar, "field 'weekCalendar'", WeekCalendar.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "method 'OnPreviousClick'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'OnNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a second unbind call hits the
    // null check and throws.
    HomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartSportRecord = null;
    target.recyclerViewRecord = null;
    target.commondLoadingLayout = null;
    target.headText = null;
    target.weekCalendar = null;

    // Removing the listeners stops the views from referring to the activity through the anonymous
    // click handlers.
    goBackView.setOnClickListener(null);
    goBackView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
