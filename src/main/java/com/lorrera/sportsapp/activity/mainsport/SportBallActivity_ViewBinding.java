/*
 * Connects SportBallActivity to its layout. The constructor finds goBack, tvTitle, tvBallTime,
 * ivBallStart and previewView and stores them in the activity's fields, throwing if any is missing
 * or of the wrong type. It then wires debounced clicks: goBack to onClick, ivBallStart to
 * ivBallStart, and change_facing to change_facing. The three clickable views are kept so that
 * unbind can detach their listeners. unbind nulls the activity's fields and the listeners and can
 * run only once; a second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportBallActivity_ViewBinding implements Unbinder {
  private SportBallActivity target;

  private View viewGoBack;

  private View viewIvBallStart;

  private View viewChangeFacing;

  @UiThread
  public SportBallActivity_ViewBinding(final SportBallActivity target, View source) {
    this.target = target;

    View view;
    // goBack is both a field and a click target, so the view is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBallTime = Utils.findRequiredViewAsType(source, R.id.tvBallTime, "field 'tvBallTime'", TextView.class);
    // ivBallStart is also both a field and a click target, so the same find-then-cast order
    // applies.
    view = Utils.findRequiredView(source, R.id.ivBallStart, "field 'ivBallStart' and method 'ivBallStart'");
    target.ivBallStart = Utils.castView(view, R.id.ivBallStart, "field 'ivBallStart'", ImageView.class);
    viewIvBallStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBallStart();
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
    view = Utils.findRequiredView(source, R.id.change_facing, "method 'change_facing'");
    viewChangeFacing = view;
    // change_facing has only a click handler and no field, so only the view reference kept for
    // unbind is stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_facing();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportBallActivity target = this.target;
    // The target reference serves as the bound flag; clearing it before anything else makes any
    // later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvTitle = null;
    target.tvBallTime = null;
    target.ivBallStart = null;
    target.previewView = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewIvBallStart.setOnClickListener(null);
    viewIvBallStart = null;
    viewChangeFacing.setOnClickListener(null);
    viewChangeFacing = null;
  }
}
