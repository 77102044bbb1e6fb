/*
 * Generated-style view binding that fills a team home screen's widget fields from its inflated
 * layout and routes clicks to its handler methods. The constructor looks up every required view by
 * id in one pass, casts it to the declared widget type, and attaches a debouncing click listener
 * wherever a handler is bound. It keeps a private reference to each clicked view so that unbind
 * can detach those listeners later. After unbind, target and every bound field are null, and a
 * second unbind throws.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.ListViewNesting;
import com.lorrera.sportsapp.view.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SportTeamMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private SportTeamMainActivity target;

  /**
   * Each view* field holds a view that got a click listener, so unbind can call
   * setOnClickListener(null) on it even when the activity has no field for that view.
   */
  private View viewCiUserImg;

  private View viewBtnUpdateTask;

  private View viewBtnComplete;

  /**
   * moreDynamic and the views below it bind only a method, with no target field, so this private
   * reference is the only handle unbind has on them.
   */
  private View viewMoreDynamic;

  private View viewMoreGroupUser;

  private View viewGoback;

  private View viewInviteFriend;

  private View viewInviteFriend2;

  private View viewTaskRecord;

  private View viewGodetail;

  private View viewLayoutTeamInfo;

  private View viewDyUserGood;

  /**
   * Lookups run in source order; the first id missing from the layout throws IllegalStateException
   * carrying the quoted description, so fields after it stay unassigned.
   */
  public SportTeamMainActivity_ViewBinding(final SportTeamMainActivity target, View source) {
    this.target = target;

    // Reused for every clickable view, and reassigned before each listener is attached.
    View view;
    // findRequiredViewAsType also checks the widget class, so a layout element of another type
    // fails here rather than at a later cast.
    target.layoutTileTop = Utils.findRequiredViewAsType(source, R.id.layoutTileTop, "field 'layoutTileTop'", LinearLayout.class);
    target.layoutTileBottom = Utils.findRequiredViewAsType(source, R.id.layoutTileBottom, "field 'layoutTileBottom'", LinearLayout.class);
    target.scrollviewTeam = Utils.findRequiredViewAsType(source, R.id.scrollviewTeam, "field 'scrollviewTeam'", ObservableScrollView.class);
    target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
    target.sportTeamIv = Utils.findRequiredViewAsType(source, R.id.sportTeamIv, "field 'sportTeamIv'", RelativeLayout.class);
    // The description names both the field and the method, so an error message covers both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.ciUserImg, "field 'ciUserImg' and method 'goUpdateTeamInfo'");
    target.ciUserImg = Utils.castView(view, R.id.ciUserImg, "field 'ciUserImg'", CircleImageView.class);
    viewCiUserImg = view;
    // The anonymous listener captures target, which is why unbind must detach it; the debouncing
    // base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdateTeamInfo();
      }
    });
    target.rbTask = Utils.findRequiredViewAsType(source, R.id.rb_task, "field 'rbTask'", RadioButton.class);
    target.rbDynamicstate = Utils.findRequiredViewAsType(source, R.id.rb_dynamicstate, "field 'rbDynamicstate'", RadioButton.class);
    target.rbTaskTop = Utils.findRequiredViewAsType(source, R.id.rb_task_top, "field 'rbTaskTop'", RadioButton.class);
    target.rbDynamicstateTop = Utils.findRequiredViewAsType(source, R.id.rb_dynamicstate_top, "field 'rbDynamicstateTop'", RadioButton.class);
    target.layoutPanelLeft = Utils.findRequiredViewAsType(source, R.id.layoutPanelLeft, "field 'layoutPanelLeft'", LinearLayout.class);
    target.layoutPanelRight = Utils.findRequiredViewAsType(source, R.id.layoutPanelRight, "field 'layoutPanelRight'", LinearLayout.class);
    target.lstTaskInfo = Utils.findRequiredViewAsType(source, R.id.lstTaskInfo, "field 'lstTaskInfo'", ListViewNesting.class);
    target.lstGourpUserInfo = Utils.findRequiredViewAsType(source, R.id.lstGourpUserInfo, "field 'lstGourpUserInfo'", GridViewNesting.class);
    // Bound as a plain View with no cast, so any widget type in the layout is accepted.
    target.viewPoint = Utils.findRequiredView(source, R.id.viewPoint, "field 'viewPoint'");
    target.viewPointTwo = Utils.findRequiredView(source, R.id.viewPointTwo, "field 'viewPointTwo'");
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    target.tvTeamName2 = Utils.findRequiredViewAsType(source, R.id.tvTeamName2, "field 'tvTeamName2'", TextView.class);
    target.tvTeamGourpNumber = Utils.findRequiredViewAsType(source, R.id.tvTeamGourpNumber, "field 'tvTeamGourpNumber'", TextView.class);
    target.layoutListNone = Utils.findRequiredViewAsType(source, R.id.layoutListNone, "field 'layoutListNone'", LinearLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layoutList, "field 'layoutList'", LinearLayout.class);
    target.tvTodayComplete = Utils.findRequiredViewAsType(source, R.id.tvTodayComplete, "field 'tvTodayComplete'", TextView.class);
    target.tvOurTarget = Utils.findRequiredViewAsType(source, R.id.tvOurTarget, "field 'tvOurTarget'", TextView.class);
    // Despite its layout-style name, this id is cast to TextView, so the layout must declare a
    // TextView or a subclass of it.
    target.layoutDynamicNone = Utils.findRequiredViewAsType(source, R.id.layoutDynamicNone, "field 'layoutDynamicNone'", TextView.class);
    target.layoutDynamic = Utils.findRequiredViewAsType(source, R.id.layoutDynamic, "field 'layoutDynamic'", LinearLayout.class);
    target.dyciTeamIc = Utils.findRequiredViewAsType(source, R.id.dyciTeamIc, "field 'dyciTeamIc'", CircleImageView.class);
    target.dyUserName = Utils.findRequiredViewAsType(source, R.id.dyUserName, "field 'dyUserName'", TextView.class);
    target.dyUserTime = Utils.findRequiredViewAsType(source, R.id.dyUserTime, "field 'dyUserTime'", TextView.class);
    target.dyUserSport = Utils.findRequiredViewAsType(source, R.id.dyUserSport, "field 'dyUserSport'", TextView.class);
    target.dyUserGoodImg = Utils.findRequiredViewAsType(source, R.id.dyUserGoodImg, "field 'dyUserGoodImg'", ImageView.class);
    target.dyUserGoodNum = Utils.findRequiredViewAsType(source, R.id.dyUserGoodNum, "field 'dyUserGoodNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateTask, "field 'btnUpdateTask' and method 'updateTask'");
    target.btnUpdateTask = Utils.castView(view, R.id.btnUpdateTask, "field 'btnUpdateTask'", Button.class);
    viewBtnUpdateTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateTask();
      }
    });
    // One view carries two handler methods; a single listener invokes both.
    view = Utils.findRequiredView(source, R.id.btn_Complete, "field 'btn_Complete', method 'btn_Complete', and method 'btnComplete'");
    target.btn_Complete = Utils.castView(view, R.id.btn_Complete, "field 'btn_Complete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btn_Complete runs before btnComplete, and both receive the clicked view.
        target.btn_Complete(p0);
        target.btnComplete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreDynamic, "method 'moreDynamicInfo'");
    viewMoreDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreDynamicInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreGroupUser, "method 'moreGroupUser'");
    viewMoreGroupUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreGroupUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.goback, "method 'onViewClicked'");
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // btn_inviteFriend and btn_inviteFriend2 both call inviteFriend, so the two buttons behave
    // identically.
    view = Utils.findRequiredView(source, R.id.btn_inviteFriend, "method 'inviteFriend'");
    viewInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inviteFriend2, "method 'inviteFriend'");
    viewInviteFriend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTaskRecord, "method 'taskRecord'");
    viewTaskRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskRecord();
      }
    });
    // Together with ciUserImg and layoutTeamInfo, this is one of three views that open
    // goUpdateTeamInfo.
    view = Utils.findRequiredView(source, R.id.godetail, "method 'goUpdateTeamInfo'");
    viewGodetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdateTeamInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTeamInfo, "method 'goUpdateTeamInfo'");
    viewLayoutTeamInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdateTeamInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.dyUserGood, "method 'dyUserGood'");
    viewDyUserGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dyUserGood();
      }
    });
  }

  /**
   * Call at most once, after the views are no longer needed; it drops every link between the
   * activity and its views in both directions.
   */
  @Override
  public void unbind() {
    SportTeamMainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields stops the activity from holding views of a destroyed layout.
    target.layoutTileTop = null;
    target.layoutTileBottom = null;
    target.scrollviewTeam = null;
    target.layoutTitleSportTeam = null;
    target.sportTeamIv = null;
    target.ciUserImg = null;
    target.rbTask = null;
    target.rbDynamicstate = null;
    target.rbTaskTop = null;
    target.rbDynamicstateTop = null;
    target.layoutPanelLeft = null;
    target.layoutPanelRight = null;
    target.lstTaskInfo = null;
    target.lstGourpUserInfo = null;
    target.viewPoint = null;
    target.viewPointTwo = null;
    target.tvTeamName = null;
    target.tvTeamName2 = null;
    target.tvTeamGourpNumber = null;
    target.layoutListNone = null;
    target.layoutList = null;
    target.tvTodayComplete = null;
    target.tvOurTarget = null;
    target.layoutDynamicNone = null;
    target.layoutDynamic = null;
    target.dyciTeamIc = null;
    target.dyUserName = null;
    target.dyUserTime = null;
    target.dyUserSport = null;
    target.dyUserGoodImg = null;
    target.dyUserGoodNum = null;
    target.btnUpdateTask = null;
    target.btn_Complete = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer keep the activity reachable.
    viewCiUserImg.setOnClickListener(null);
    viewCiUserImg = null;
    viewBtnUpdateTask.setOnClickListener(null);
    viewBtnUpdateTask = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewMoreDynamic.setOnClickListener(null);
    viewMoreDynamic = null;
    viewMoreGroupUser.setOnClickListener(null);
    viewMoreGroupUser = null;
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewInviteFriend.setOnClickListener(null);
    viewInviteFriend = null;
    viewInviteFriend2.setOnClickListener(null);
    viewInviteFriend2 = null;
    viewTaskRecord.setOnClickListener(null);
    viewTaskRecord = null;
    viewGodetail.setOnClickListener(null);
    viewGodetail = null;
    viewLayoutTeamInfo.setOnClickListener(null);
    viewLayoutTeamInfo = null;
    viewDyUserGood.setOnClickListener(null);
    viewDyUserGood = null;
  }
}
