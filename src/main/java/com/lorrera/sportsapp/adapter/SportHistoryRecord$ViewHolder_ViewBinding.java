/*
 * Binds the four view fields of a SportHistoryRecord row holder to views found by id in an
 * inflated row, and clears those fields again in unbind. The constructor stores the holder as the
 * target. Unbind clears that reference first, so a second unbind call throws instead of clearing
 * twice.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportHistoryRecord$ViewHolder_ViewBinding implements Unbinder {
  private SportHistoryRecord.ViewHolder target;

  public SportHistoryRecord$ViewHolder_ViewBinding(SportHistoryRecord.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to be present in source with the given view class; otherwise
    // ButterKnife raises an error naming the quoted field, so a row layout without tvHistoryTime
    // fails here, at holder creation.
    target.tvHistoryTime = Utils.findRequiredViewAsType(source, R.id.tvHistoryTime, "field 'tvHistoryTime'", TextView.class);
    target.tvHistoryLevel = Utils.findRequiredViewAsType(source, R.id.tvHistoryLevel, "field 'tvHistoryLevel'", TextView.class);
    target.tvHistoryNumber = Utils.findRequiredViewAsType(source, R.id.tvHistoryNumber, "field 'tvHistoryNumber'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SportHistoryRecord.ViewHolder target = this.target;
    // The null check is the only guard against repeated unbinding; it works because the reference
    // is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryTime = null;
    target.tvHistoryLevel = null;
    target.tvHistoryNumber = null;
    target.lyNews = null;
  }
}
