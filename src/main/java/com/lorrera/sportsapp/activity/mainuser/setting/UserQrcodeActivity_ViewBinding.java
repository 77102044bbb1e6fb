/*
 * Connects UserQrcodeActivity's annotated fields and click handlers to the views under a given
 * root view. The constructor looks up each required id, casts the view to the field's type and
 * stores it on the activity. It also attaches debouncing click listeners that call goback() and
 * tvSaveImage(). unbind reverses all of this and may run only once.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserQrcodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private UserQrcodeActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View gobackView;

  private View tvSaveImageView;

  public UserQrcodeActivity_ViewBinding(final UserQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'goback'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so goback() runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goback();
      }
    });
    target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
    target.ivPicUser = Utils.findRequiredViewAsType(source, R.id.ivPicUser, "field 'ivPicUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tvUserGrade, "field 'tvUserGrade'", TextView.class);
    target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSaveImage, "field 'tvSaveImage' and method 'tvSaveImage'");
    target.tvSaveImage = Utils.castView(view, R.id.tvSaveImage, "field 'tvSaveImage'", TextView.class);
    tvSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSaveImage();
      }
    });
  }

  @Override
  public void unbind() {
    UserQrcodeActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.layoutTitleSportTeam = null;
    target.ivPicUser = null;
    target.tvUserName = null;
    target.tvUserGrade = null;
    target.lyNews = null;
    target.ivQrcode = null;
    target.tvSaveImage = null;

    // Detaching the listeners stops these views from holding references back to the activity after
    // unbinding.
    gobackView.setOnClickListener(null);
    gobackView = null;
    tvSaveImageView.setOnClickListener(null);
    tvSaveImageView = null;
  }
}
