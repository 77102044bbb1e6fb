/*
 * Assigns the six views of a BaseSportAdapter row into its ViewHolder and nulls them again in
 * unbind. ViewHolder's constructor creates this binding through ButterKnife.bind.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class BaseSportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseSportAdapter.ViewHolder target;

  public BaseSportAdapter$ViewHolder_ViewBinding(BaseSportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sportImage = Utils.findRequiredViewAsType(source, R.id.sportImage, "field 'sportImage'", ImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", RelativeLayout.class);
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sportTitle, "field 'sportTitle'", TextView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", TextView.class);
    // The field tvSportDetaill is filled from the view with id tvSportDetail; the binding goes by
    // the id, not by the field name.
    target.tvSportDetaill = Utils.findRequiredViewAsType(source, R.id.tvSportDetail, "field 'tvSportDetaill'", TextView.class);
    target.ivCenterStart = Utils.findRequiredViewAsType(source, R.id.ivCenterStart, "field 'ivCenterStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSportAdapter.ViewHolder target = this.target;
    // unbind works once; calling it again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportImage = null;
    target.layoutImage = null;
    target.sportTitle = null;
    target.sportTime = null;
    target.tvSportDetaill = null;
    target.ivCenterStart = null;
  }
}
