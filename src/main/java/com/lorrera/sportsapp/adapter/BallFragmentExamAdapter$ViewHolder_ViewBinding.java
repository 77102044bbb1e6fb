/*
 * Assigns the icon, name and container views of one BallFragmentExamAdapter row into its
 * ViewHolder, and releases them in unbind. ViewHolder's constructor creates this binding through
 * ButterKnife.bind.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class BallFragmentExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BallFragmentExamAdapter.ViewHolder target;

  public BallFragmentExamAdapter$ViewHolder_ViewBinding(BallFragmentExamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ballIcon = Utils.findRequiredViewAsType(source, R.id.ballIcon, "field 'ballIcon'", ImageView.class);
    target.ballName = Utils.findRequiredViewAsType(source, R.id.ballName, "field 'ballName'", TextView.class);
    target.lyBm = Utils.findRequiredViewAsType(source, R.id.ly_bm, "field 'lyBm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BallFragmentExamAdapter.ViewHolder target = this.target;
    // The holder is cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ballIcon = null;
    target.ballName = null;
    target.lyBm = null;
  }
}
