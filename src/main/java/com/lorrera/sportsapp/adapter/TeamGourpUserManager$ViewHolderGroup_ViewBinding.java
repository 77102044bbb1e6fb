/*
 * Connects the avatar, manager marker and name fields of TeamGourpUserManager.ViewHolderGroup to
 * the views in one grid cell. The constructor finds each view by id and checks its class. unbind
 * nulls the fields again.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamGourpUserManager$ViewHolderGroup_ViewBinding implements Unbinder {
  private TeamGourpUserManager.ViewHolderGroup target;

  public TeamGourpUserManager$ViewHolderGroup_ViewBinding(TeamGourpUserManager.ViewHolderGroup target,
      View source) {
    this.target = target;

    // The avatar view must be a CircleImageView, or findRequiredViewAsType throws. The same holds
    // for the missing ids checked on the lines below.
    target.ciUserImg = Utils.findRequiredViewAsType(source, R.id.ciUserImg, "field 'ciUserImg'", CircleImageView.class);
    target.tvManagerIc = Utils.findRequiredViewAsType(source, R.id.tvManagerIc, "field 'tvManagerIc'", TextView.class);
    target.tvGroupUser = Utils.findRequiredViewAsType(source, R.id.tvGroupUser, "field 'tvGroupUser'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamGourpUserManager.ViewHolderGroup target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ciUserImg = null;
    target.tvManagerIc = null;
    target.tvGroupUser = null;
  }
}
