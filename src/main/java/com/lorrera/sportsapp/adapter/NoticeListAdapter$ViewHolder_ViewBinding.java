/*
 * Finds the six views of a notice row by id, stores them in NoticeListAdapter.ViewHolder and
 * clears each of them on unbind. Construction requires every id to exist in the source view with
 * the stated type.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class NoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. unbind sets it to null to mark the binding as released.
   */
  private NoticeListAdapter.ViewHolder target;

  @UiThread
  public NoticeListAdapter$ViewHolder_ViewBinding(NoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.subtime = Utils.findRequiredViewAsType(source, R.id.subtime, "field 'subtime'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException rather than clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.lyNews = null;
    target.subtime = null;
    target.tvNew = null;
  }
}
