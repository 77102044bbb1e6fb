package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * ButterKnife binding for the plan row. It fills all nine holder fields from listview_item_plan,
 * which must define each id with the matching widget type.
 */
public class PromotionPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionPlanAdapter.ViewHolder target;

  public PromotionPlanAdapter$ViewHolder_ViewBinding(PromotionPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if its id is missing or its view has another type.
    target.id_sportscosttime = Utils.findRequiredViewAsType(source, R.id.id_sportscosttime, "field 'id_sportscosttime'", TextView.class);
    target.idImgSports = Utils.findRequiredViewAsType(source, R.id.id_img_sports, "field 'idImgSports'", ImageView.class);
    target.idSportsName = Utils.findRequiredViewAsType(source, R.id.id_sports_name, "field 'idSportsName'", TextView.class);
    target.idSportsTime = Utils.findRequiredViewAsType(source, R.id.id_sports_time, "field 'idSportsTime'", TextView.class);
    target.id_sports_next = Utils.findRequiredViewAsType(source, R.id.id_sports_next, "field 'id_sports_next'", TextView.class);
    target.layoutCompleted = Utils.findRequiredViewAsType(source, R.id.layoutCompleted, "field 'layoutCompleted'", LinearLayout.class);
    target.layoutAllBg = Utils.findRequiredViewAsType(source, R.id.layoutAllBg, "field 'layoutAllBg'", RelativeLayout.class);
    target.tvCostCal = Utils.findRequiredViewAsType(source, R.id.tvCostCal, "field 'tvCostCal'", TextView.class);
    target.tvCostMon = Utils.findRequiredViewAsType(source, R.id.tvCostMon, "field 'tvCostMon'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionPlanAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the holder no longer keeps the row's views.
    target.id_sportscosttime = null;
    target.idImgSports = null;
    target.idSportsName = null;
    target.idSportsTime = null;
    target.id_sports_next = null;
    target.layoutCompleted = null;
    target.layoutAllBg = null;
    target.tvCostCal = null;
    target.tvCostMon = null;
  }
}
