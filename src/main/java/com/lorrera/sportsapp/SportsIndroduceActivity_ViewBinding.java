/*
 * Binds a SportsIndroduceActivity to its layout with ButterKnife. Required views are looked up by
 * id and cast into the activity's fields, and four of them get debounced click listeners that
 * forward to the activity. The views with listeners are also kept here, so unbind can detach them
 * after nulling the activity's fields; unbind may run only once.
 */
package com.lorrera.sportsapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.view.MyVideoPlayer;

public class SportsIndroduceActivity_ViewBinding implements Unbinder {
  private SportsIndroduceActivity target;

  /**
   * One field for each view with a listener; these are read only by unbind.
   */
  private View titleView;

  private View backView;

  private View lookHistoryView;

  private View startTrainingView;

  /**
   * An id missing from source, or bound to a view of another class, makes Utils throw here with
   * the field or method named in the message.
   */
  public SportsIndroduceActivity_ViewBinding(SportsIndroduceActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'title'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    // Debounced: a tap that arrives before the main thread has handled the previous one is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.myVideoPlay = Utils.findRequiredViewAsType(source, R.id.myVideoPlay, "field 'myVideoPlay'", MyVideoPlayer.class);
    target.sportsTimeText = Utils.findRequiredViewAsType(source, R.id.sports_time, "field 'sportsTimeText'", TextView.class);
    target.layoutTestTime = Utils.findRequiredViewAsType(source, R.id.layoutTestTime, "field 'layoutTestTime'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLookHistory, "field 'tvLookHistory' and method 'lookHistoryInfo'");
    target.tvLookHistory = Utils.castView(view, R.id.tvLookHistory, "field 'tvLookHistory'", TextView.class);
    lookHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookHistoryInfo();
      }
    });
    target.bgVedio = Utils.findRequiredViewAsType(source, R.id.bgVedio, "field 'bgVedio'", LinearLayout.class);
    // The handler is called by its exact name onStartBtnCliked, so renaming it in the activity
    // breaks this call.
    view = Utils.findRequiredView(source, R.id.start_training, "field 'start_training' and method 'onStartBtnCliked'");
    target.start_training = Utils.castView(view, R.id.start_training, "field 'start_training'", TextView.class);
    startTrainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartBtnCliked();
      }
    });
  }

  @Override
  public void unbind() {
    SportsIndroduceActivity target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.title = null;
    target.back = null;
    target.myVideoPlay = null;
    target.sportsTimeText = null;
    target.layoutTestTime = null;
    target.tvLookHistory = null;
    target.bgVedio = null;
    target.start_training = null;

    // Detaching matters because each listener holds the activity passed to the constructor.
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
    lookHistoryView.setOnClickListener(null);
    lookHistoryView = null;
    startTrainingView.setOnClickListener(null);
    startTrainingView = null;
  }
}
