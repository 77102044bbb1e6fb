/*
 * Looks up the six row views of a SportRecordDailyAdapter holder by id in the row view and writes
 * them into the holder's fields; unbind drops the holder reference and nulls each of those fields.
 * Unbind may run once per instance, because the reference is cleared on the first call and a
 * second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportRecordDailyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportRecordDailyAdapter.ViewHolder target;

  public SportRecordDailyAdapter$ViewHolder_ViewBinding(SportRecordDailyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup requires the id to be in source and to have the given class; the quoted field
    // name goes into the error raised when either check fails, so the layout must supply all six
    // ids with matching types.
    target.tvSprotItem = Utils.findRequiredViewAsType(source, R.id.tvSprotItem, "field 'tvSprotItem'", TextView.class);
    target.tvSprotTime = Utils.findRequiredViewAsType(source, R.id.tvSprotTime, "field 'tvSprotTime'", TextView.class);
    target.tvHistoryNumber = Utils.findRequiredViewAsType(source, R.id.tvHistoryNumber, "field 'tvHistoryNumber'", TextView.class);
    target.tvSportGrade = Utils.findRequiredViewAsType(source, R.id.tvSportGrade, "field 'tvSportGrade'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.layoutBgRecord = Utils.findRequiredViewAsType(source, R.id.layoutBgRecord, "field 'layoutBgRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SportRecordDailyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSprotItem = null;
    target.tvSprotTime = null;
    target.tvHistoryNumber = null;
    target.tvSportGrade = null;
    target.lyNews = null;
    target.layoutBgRecord = null;
  }
}
