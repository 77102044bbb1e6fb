/*
 * Looks up the six views of an exam list row by id and stores them in the matching
 * IndexSportItemExamAdapter.ViewHolder fields, then clears them again on unbind. The constructor
 * fills every field before it returns, so the holder can be used right away. unbind is meant to
 * run once after that.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class IndexSportItemExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null so that a second call can be
   * detected.
   */
  private IndexSportItemExamAdapter.ViewHolder target;

  @UiThread
  public IndexSportItemExamAdapter$ViewHolder_ViewBinding(IndexSportItemExamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the description argument, which appears in the exception
    // thrown when the view is missing or has another type.
    target.ivSportImage = Utils.findRequiredViewAsType(source, R.id.ivSportImage, "field 'ivSportImage'", ImageView.class);
    target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'", TextView.class);
    target.layoutSportItem = Utils.findRequiredViewAsType(source, R.id.layoutSportItem, "field 'layoutSportItem'", RelativeLayout.class);
    target.tvGoSport = Utils.findRequiredViewAsType(source, R.id.tvGoSport, "field 'tvGoSport'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.ivGetMore = Utils.findRequiredViewAsType(source, R.id.ivGetMore, "field 'ivGetMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSportItemExamAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast with
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSportImage = null;
    target.tvSportName = null;
    target.layoutSportItem = null;
    target.tvGoSport = null;
    target.lyNews = null;
    target.ivGetMore = null;
  }
}
