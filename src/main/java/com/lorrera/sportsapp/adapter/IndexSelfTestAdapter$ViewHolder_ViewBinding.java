/*
 * Binds the six child views of one self-test list item to its ViewHolder fields and clears them on
 * unbind. Each lookup finds a view by id in the item view and casts it to the field's declared
 * type. If the id is missing or the type differs, the lookup fails with a message naming the
 * field. unbind may run only once, because the stored target is nulled before the fields are.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class IndexSelfTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexSelfTestAdapter.ViewHolder target;

  public IndexSelfTestAdapter$ViewHolder_ViewBinding(IndexSelfTestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSportImage = Utils.findRequiredViewAsType(source, R.id.ivSportImage, "field 'ivSportImage'", ImageView.class);
    target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'", TextView.class);
    // Bound as a RelativeLayout. The view with this id in the layout must have that type.
    target.layoutSportItem = Utils.findRequiredViewAsType(source, R.id.layoutSportItem, "field 'layoutSportItem'", RelativeLayout.class);
    target.tvGoSport = Utils.findRequiredViewAsType(source, R.id.tvGoSport, "field 'tvGoSport'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.ivGetMore = Utils.findRequiredViewAsType(source, R.id.ivGetMore, "field 'ivGetMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndexSelfTestAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing already-cleared fields.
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
