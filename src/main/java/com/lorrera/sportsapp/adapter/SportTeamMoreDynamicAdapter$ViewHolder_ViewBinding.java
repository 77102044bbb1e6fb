/*
 * Binds the nine row views of a SportTeamMoreDynamicAdapter holder by id from the row view:
 * avatar, name, time, lyNews layout, sport text, challenge button, like icon, like count and like
 * area. Unbind nulls all nine. The constructor stores the holder as the target; unbind clears that
 * reference first, so calling it twice throws IllegalStateException.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SportTeamMoreDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportTeamMoreDynamicAdapter.ViewHolder target;

  public SportTeamMoreDynamicAdapter$ViewHolder_ViewBinding(
      SportTeamMoreDynamicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in source and casts the view to the given class,
    // raising an error that names the quoted field otherwise. In the layout, dyUserChallenge must
    // therefore be a Button and dyUserGoodImg an ImageView.
    target.dyciTeamIc = Utils.findRequiredViewAsType(source, R.id.dyciTeamIc, "field 'dyciTeamIc'", CircleImageView.class);
    target.dyUserName = Utils.findRequiredViewAsType(source, R.id.dyUserName, "field 'dyUserName'", TextView.class);
    target.dyUserTime = Utils.findRequiredViewAsType(source, R.id.dyUserTime, "field 'dyUserTime'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.dyUserSport = Utils.findRequiredViewAsType(source, R.id.dyUserSport, "field 'dyUserSport'", TextView.class);
    target.dyUserChallenge = Utils.findRequiredViewAsType(source, R.id.dyUserChallenge, "field 'dyUserChallenge'", Button.class);
    target.dyUserGoodImg = Utils.findRequiredViewAsType(source, R.id.dyUserGoodImg, "field 'dyUserGoodImg'", ImageView.class);
    target.dyUserGoodNum = Utils.findRequiredViewAsType(source, R.id.dyUserGoodNum, "field 'dyUserGoodNum'", TextView.class);
    // dyUserGood is the tappable like area; the adapter attaches its click listener to this view,
    // not to the icon or the count.
    target.dyUserGood = Utils.findRequiredViewAsType(source, R.id.dyUserGood, "field 'dyUserGood'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SportTeamMoreDynamicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dyciTeamIc = null;
    target.dyUserName = null;
    target.dyUserTime = null;
    target.lyNews = null;
    target.dyUserSport = null;
    target.dyUserChallenge = null;
    target.dyUserGoodImg = null;
    target.dyUserGoodNum = null;
    target.dyUserGood = null;
  }
}
