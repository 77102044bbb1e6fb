/*
 * Attaches a PersonInfoFragment to its layout. Nine fields are looked up by id: seven text views,
 * the avatar and the refresh layout. Sixteen views get debounced click listeners that call the
 * fragment's handlers. The avatar is both a field and a click target, while the other fifteen
 * clickable views are referenced only here. The constructor keeps each clicked view in view1 to
 * view16 so that unbind can detach every listener, and unbind also nulls the fragment's fields; it
 * may be called only once.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on the first unbind; a null value marks the binding as already cleared.
   */
  private PersonInfoFragment target;

  /**
   * view1 through view16 hold the clicked views in the order they are bound below, which gives
   * unbind the references it needs to remove listeners; view1 is the avatar.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  private View view13;

  private View view14;

  private View view15;

  private View view16;

  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails here at bind time rather than later in the fragment.
    target.sportDays = Utils.findRequiredViewAsType(source, R.id.sportDays, "field 'sportDays'", TextView.class);
    target.sportDuaration = Utils.findRequiredViewAsType(source, R.id.sportDuaration, "field 'sportDuaration'", TextView.class);
    target.sportGolds = Utils.findRequiredViewAsType(source, R.id.sportGolds, "field 'sportGolds'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.gradeClass = Utils.findRequiredViewAsType(source, R.id.gradeClass, "field 'gradeClass'", TextView.class);
    // The avatar is looked up once and used twice: it is cast into the userIcon field and given a
    // click listener, which matches the two ids on tvPersonInfo.
    view = Utils.findRequiredView(source, R.id.userIcon, "field 'userIcon' and method 'tvPersonInfo'");
    target.userIcon = Utils.castView(view, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvPersonInfo();
      }
    });
    target.refreshLayoutPersonInfo = Utils.findRequiredViewAsType(source, R.id.refreshLayoutPersonInfo, "field 'refreshLayoutPersonInfo'", SmartRefreshLayout.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // From here on, views are bound only for their clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_Image, "method 'rl_Image'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_Image();
      }
    });
    // layoutUserEdit calls the same tvPersonInfo as the avatar, so both open
    // PersonInfoEditActivity.
    view = Utils.findRequiredView(source, R.id.layoutUserEdit, "method 'tvPersonInfo'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvPersonInfo();
      }
    });
    // The scan button's handler is the fragment method named title.
    view = Utils.findRequiredView(source, R.id.scanqrcode, "method 'title'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_record_layout, "method 'recordLayout'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_highest_layout, "method 'highestLayout'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.highestLayout();
      }
    });
    // This tap starts a network request in the fragment rather than opening a screen.
    view = Utils.findRequiredView(source, R.id.rl_changeType, "method 'changeType'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.sportTeam, "method 'sportTeam'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sportTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_exchange_layout, "method 'exchangeGold'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeGold();
      }
    });
    view = Utils.findRequiredView(source, R.id.myMedal, "method 'toMedalActivity'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMedalActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.honorsNotice, "method 'toHonorsActivity'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHonorsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_helpAndQuestion, "method 'helpAndQuestion'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.helpAndQuestion();
      }
    });
    // physicaltestSearch and physicaltestApply both open WebPageActivity, each with its own title
    // and url extras.
    view = Utils.findRequiredView(source, R.id.physicaltestSearch, "method 'physicaltestSearch'");
    view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.physicaltestSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.physicaltestApply, "method 'physicaltestApply'");
    view14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.physicaltestApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.physicaltestIntroduction, "method 'physicaltestIntroduction'");
    view15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.physicaltestIntroduction();
      }
    });
    // settings is bound last, so its view is view16, the final one released in unbind.
    view = Utils.findRequiredView(source, R.id.settings, "method 'goSetting'");
    view16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSetting();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoFragment target = this.target;
    // The check comes before clearing, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its handlers must not touch them once the
    // binding is cleared.
    target.sportDays = null;
    target.sportDuaration = null;
    target.sportGolds = null;
    target.userName = null;
    target.schoolName = null;
    target.gradeClass = null;
    target.userIcon = null;
    target.refreshLayoutPersonInfo = null;
    target.level = null;

    // Each listener is removed before its reference is dropped, so a view that stays alive
    // elsewhere stops calling into the fragment.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
    view15.setOnClickListener(null);
    view15 = null;
    view16.setOnClickListener(null);
    view16 = null;
  }
}
