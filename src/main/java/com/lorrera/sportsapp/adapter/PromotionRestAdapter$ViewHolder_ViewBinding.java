package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * ButterKnife binding for the playing row. It fills the four holder fields from
 * listview_item_plan_playing; a missing id or wrong type throws at construction.
 */
public class PromotionRestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionRestAdapter.ViewHolder target;

  public PromotionRestAdapter$ViewHolder_ViewBinding(PromotionRestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idImgSports = Utils.findRequiredViewAsType(source, R.id.id_img_sports, "field 'idImgSports'", ImageView.class);
    target.idSportsName = Utils.findRequiredViewAsType(source, R.id.id_sports_name, "field 'idSportsName'", TextView.class);
    target.idSportsTime = Utils.findRequiredViewAsType(source, R.id.id_sports_time, "field 'idSportsTime'", TextView.class);
    target.id_sports_status = Utils.findRequiredViewAsType(source, R.id.id_sports_status, "field 'id_sports_status'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionRestAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the holder no longer keeps the row's views.
    target.idImgSports = null;
    target.idSportsName = null;
    target.idSportsTime = null;
    target.id_sports_status = null;
  }
}
