package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class ParentsandSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentsandSchoolAdapter.ViewHolder target;

  public ParentsandSchoolAdapter$ViewHolder_ViewBinding(ParentsandSchoolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the row
    // layout must have all three.
    target.sportImage = Utils.findRequiredViewAsType(source, R.id.sportImage, "field 'sportImage'", ImageView.class);
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sportTitle, "field 'sportTitle'", TextView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentsandSchoolAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportImage = null;
    target.sportTitle = null;
    target.sportTime = null;
  }
}
