/*
 * Binds the six child views of one identity-switch list item to its ViewHolder fields and clears
 * them again on unbind. Each lookup finds a view by id in the item view and casts it to the
 * field's declared type. If the id is missing or the type differs, the lookup fails with a message
 * naming the field. unbind works exactly once, because it nulls the stored target before clearing
 * the fields.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IdentitySwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentitySwitchAdapter.ViewHolder target;

  public IdentitySwitchAdapter$ViewHolder_ViewBinding(IdentitySwitchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPicUser = Utils.findRequiredViewAsType(source, R.id.ivPicUser, "field 'ivPicUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tvUserGrade, "field 'tvUserGrade'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    // Looked up as a TextView so that it matches the declared type of the ViewHolder field and the
    // layout.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    IdentitySwitchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicUser = null;
    target.tvUserName = null;
    target.tvUserGrade = null;
    target.lyNews = null;
    target.ivDelete = null;
    target.ivSelected = null;
  }
}
