/*
 * Runs a sports team's home page. initData registers with the shared ApiClient and EventBus and
 * requests the team's info by the id passed in the intent. onResponse then hands a successful
 * result to fillTeamInfo, which fills the header, task list, latest dynamic entry and buttons. Two
 * pairs of radio buttons, one in the scrolling body and one in a pinned top bar, switch between
 * the task and dynamic panels and are kept in step, while onScrolled fades the title bar as the
 * header leaves the screen. Tapping a task starts a sport screen chosen by its type, and the like
 * button's answer toggles the like count locally. onDestroy removes both registrations.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.LandscapeSportsActivity;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsActivity;
import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.adapter.TeamCreateTaskAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.DynamicInfo;
import com.lorrera.sportsapp.data.MainSportTeamData;
import com.lorrera.sportsapp.data.PosePointData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.SportTypeMapper;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.ListViewNesting;
import com.lorrera.sportsapp.view.ObservableScrollView;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.TeamCompleteShareDialog;
import com.lorrera.sportsapp.view.IntCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 运动小队 主页
 */
public class SportTeamMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ResponseCallback, ObservableScrollView.OnScrollListener {

    /**
     * Team name in the title bar: onScrolled shows it only once the header has mostly faded in,
     * while tvTeamName2 holds the same name in the page body.
     */
    @BindView(R.id.tvTeamName)
    TextView tvTeamName;
    @BindView(R.id.tvTeamName2)
    TextView tvTeamName2;
    @BindView(R.id.tvTeamGourpNumber)
    TextView tvTeamGourpNumber;
    @BindView(R.id.tvOurTarget)
    TextView tvOurTarget;
    @BindView(R.id.tvTodayComplete)
    TextView tvTodayComplete;

    /**
     * Reports every scroll to onScrolled, which this activity registers in initData.
     */
    @BindView(R.id.scrollviewTeam)
    ObservableScrollView scrollviewTeam;

    @BindView(R.id.layoutTileBottom)
    LinearLayout layoutTileBottom;
    /**
     * Pinned copy of the tab bar, shown by onScrolled only when viewPoint has reached the top of
     * the screen.
     */
    @BindView(R.id.layoutTileTop)
    LinearLayout layoutTileTop;
    /**
     * Marker view whose on-screen y position alone drives the fading and pinning in onScrolled.
     */
    @BindView(R.id.viewPoint)
    View viewPoint;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.sportTeamIv)
    RelativeLayout sportTeamIv;
    @BindView(R.id.viewPointTwo)
    View viewPointTwo;
    /**
     * onCheckedChanged reads each radio button's tag as an integer: 0 selects the task panel and 1
     * the dynamic panel, and the top copies carry the same tags.
     */
    @BindView(R.id.rb_task)
    RadioButton rbTask;
    @BindView(R.id.rb_dynamicstate)
    RadioButton rbDynamicstate;

    @BindView(R.id.layoutPanelLeft)
    LinearLayout layoutPanelLeft;
    @BindView(R.id.layoutPanelRight)
    LinearLayout layoutPanelRight;
    @BindView(R.id.rb_task_top)
    RadioButton rbTaskTop;
    @BindView(R.id.rb_dynamicstate_top)
    RadioButton rbDynamicstateTop;


    /**
     * Views showing only the first entry of the team's dynamic list, filled by fillTeamInfo and
     * updateLikeState.
     */
    @BindView(R.id.dyciTeamIc)
    CircleImageView dyciTeamIc;
    @BindView(R.id.dyUserName)
    TextView dyUserName;
    @BindView(R.id.dyUserSport)
    TextView dyUserSport;
    @BindView(R.id.dyUserTime)
    TextView dyUserTime;
    @BindView(R.id.dyUserGoodImg)
    ImageView dyUserGoodImg;
    @BindView(R.id.dyUserGoodNum)
    TextView dyUserGoodNum;

    @BindView(R.id.lstGourpUserInfo)
    GridViewNesting lstGourpUserInfo;
    @BindView(R.id.lstTaskInfo)
    ListViewNesting lstTaskInfo;
    @BindView(R.id.ciUserImg)
    CircleImageView ciUserImg;

    /**
     * Each of these pairs toggles between an empty-state hint and its content, depending on
     * whether the response carried a list.
     */
    @BindView(R.id.layoutListNone)
    LinearLayout layoutListNone;
    @BindView(R.id.layoutList)
    LinearLayout layoutList;
    @BindView(R.id.layoutDynamicNone)
    TextView layoutDynamicNone;
    @BindView(R.id.layoutDynamic)
    LinearLayout layoutDynamic;
    /**
     * fillTeamInfo sets its tag to 1 when every task is done and to 0 otherwise, and btn_Complete
     * opens the share dialog only for tag 1.
     */
    @BindView(R.id.btn_Complete)
    Button btn_Complete;
    /**
     * Shown only when the response's level is 1.
     */
    @BindView(R.id.btnUpdateTask)
    Button btnUpdateTask;

    /**
     * Filled from the team's sportsTeamCode in fillTeamInfo; until the response arrives it stays
     * empty, so inviteFriend and moreGroupUser do nothing.
     */
    private String inviteCode;//口令
    /**
     * Shared with the adapter, so fillTeamInfo clears and refills this same list instead of
     * replacing it.
     */
    List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskList = null;

    TeamCreateTaskAdapter adapter;
    /**
     * Team id read from the intent; it is sent with the info request and forwarded to every team
     * screen opened from here.
     */
    String teamItemId;

    /**
     * Stays null until the first successful info response, which is why the methods that read it
     * check for null first.
     */
    MainSportTeamData teamData;//全部数据
    ApiClient apiClient;
    /** The task whose sport was started last; its result is reported for it. */
    private String startTaskId;
    /** Set while this page's own like is pending: the feed page's likes answer under the same id. */
    private boolean likePending;


    /**
     * 邀请队友
     */
    @OnClick({R.id.btn_inviteFriend, R.id.btn_inviteFriend2})
    public void inviteFriend() {
        // Before the team info has loaded there is no code to show, so the tap is ignored.
        if (!TextUtils.isEmpty(inviteCode)) {
            final View v = View.inflate(this, R.layout.dialog_team_invition, null);
            final CustomDialogBuilder dialog = new CustomDialogBuilder(this).createDialog(R.style.MyDialogActivityTheme);
            View tv_Exit = v.findViewById(R.id.confirmCopy);
            tv_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy button puts the invite code on the clipboard as plain text, then
                    // closes the dialog and confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", inviteCode);
                    cmb.setPrimaryClip(clip);

                    dialog.dismissDialog();
                    showToast("口令已复制到剪切板");
                }
            });
            TextView tvInviteCode = v.findViewById(R.id.tvInviteCode);
            tvInviteCode.setText(inviteCode);
            dialog.setContentView2(v, 0.95);
            dialog.showWithGravity(Gravity.BOTTOM, true);
        }
    }


    /**
     * 点击团员列表更多信息
     */
    @OnClick(R.id.moreGroupUser)
    public void moreGroupUser() {
        // Also waits for the loaded invite code, which the member list screen receives together
        // with the team id.
        if (!TextUtils.isEmpty(inviteCode)) {
            Intent intent = new Intent(this, SportTeamUserGroup.class);
            intent.putExtra("sportsTeamItemId", teamItemId);
            intent.putExtra("inviteCode", inviteCode);
            launchActivity(intent);
        }

    }


    /**
     * 查看运动动态数据
     */
    @OnClick(R.id.moreDynamic)
    public void moreDynamicInfo() {
        Intent intent = new Intent(this, SportTeamMoreDynamicActivity.class);
        intent.putExtra("sportsTeamItemId", teamItemId);
        launchActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportteam_main;
    }

    @Override
    protected void initListeners() {
        rbTask.setOnCheckedChangeListener(this);
        rbDynamicstate.setOnCheckedChangeListener(this);
        rbTaskTop.setOnCheckedChangeListener(this);
        rbDynamicstateTop.setOnCheckedChangeListener(this);


    }

    /**
     * Checking one button checks its twin in the other bar, which calls back here with the same
     * tag. On that second call the first button is already checked, so setChecked makes no change
     * and the chain stops. For example, checking rb_task checks rbTaskTop, whose callback
     * re-checks rb_task without firing again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int id = Integer.parseInt(buttonView.getTag().toString());
            if (id == 0) {
                if (buttonView.getId() == R.id.rb_task) {
                    rbTaskTop.setChecked(true);
                } else {
                    rbTask.setChecked(true);
                }
                layoutPanelLeft.setVisibility(View.VISIBLE);
                layoutPanelRight.setVisibility(View.GONE);
            } else if (id == 1) {
                if (buttonView.getId() == R.id.rb_dynamicstate) {
                    rbDynamicstateTop.setChecked(true);
                } else {
                    rbDynamicstate.setChecked(true);
                }
                layoutPanelRight.setVisibility(View.VISIBLE);
                layoutPanelLeft.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 更新小队任务，仅队长可见
     */
    @OnClick(R.id.btnUpdateTask)
    public void updateTask() {
        // Hands over the current task list when it has loaded, so the editor can start from it;
        // before that, only the team id is sent.
        Intent intent = new Intent(this, CreateTaskActivity.class);
        intent.putExtra("sportsTeamItemId", teamItemId);
        if (teamData != null) {
            intent.putExtra("TaskList", (Serializable) teamData.getData().getTaskList());
        }
        launchActivity(intent);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks from the shared client and the event bus, so responses and events no longer
        // reach a destroyed page.
        apiClient.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回
     */
    @OnClick(R.id.goback)
    public void onViewClicked() {
        handleBackPressed();
    }


    @Override
    protected void initData() {
        //网络请求
        apiClient = ApiClient.getInstance(this);
        // The client is obtained through getInstance and all requests answer through one listener,
        // so onResponse filters by request id.
        apiClient.addListener(this);

        scrollviewTeam.setScrollViewListener(this);
        // Both tab bars start on the task panel so they agree before any user input.
        rbTask.setChecked(true);
        rbTaskTop.setChecked(true);
        layoutPanelLeft.setVisibility(View.VISIBLE);
        layoutPanelRight.setVisibility(View.GONE);

        // The list and adapter exist before the request is sent, so fillTeamInfo always has an
        // adapter to notify.
        taskList = new ArrayList<>();
        adapter = new TeamCreateTaskAdapter(taskList, 0);
        adapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int result) {
                // The callback gets the tapped position. Sports type 4 goes to startTaskItem,
                // which needs downloaded resources, and every other type goes to startSportByName.
                if (taskList.get(result).getSportsType() == 4) {
                    startTaskItem(taskList.get(result));
                } else {
                    // Stored before startSportByName, because that method puts this id into the
                    // intent so the result is recorded against this task.
                    startTaskId = String.valueOf(taskList.get(result).getId());
                    startSportByName(taskList.get(result).getItemName(),taskList.get(result).getDuration());
                }
            }
        });
        lstTaskInfo.setAdapter(adapter);


        teamItemId = this.getIntent().getStringExtra("sportsTeamItemId");
        if (TextUtils.isEmpty(teamItemId)) {
            handleBackPressed();
        }

        // Dismissed in onResponse when the team info answer arrives, whether it succeeded or
        // failed.
        showLoadingDialog("");
        apiClient.queryTeamItemInfo(MyApplication.getCurrentUser().getToken(), teamItemId);

        EventBus.getDefault().register(this);
    }

    /**
     * Opens the item only when hasSportResources finds all of its cached files, otherwise asks the
     * user to download them.
     */
    private void startTaskItem(MainSportTeamData.DataMainTeamBean.TaskListBean bean) {
        if (hasSportResources(bean.getItemId())) {
            launchSportItem(bean.getItemId(), bean.getItemName());
        } else {
            showToast("请到项目详情页下载相关资源文件");
        }
    }

    private void launchSportItem(int itemId, String itemName) {
        String externalFilesDirPath = FileUtils.getExternalFilesDirPath(context, "CacheJSON");
        // Reads the item's cached pose JSON, named after its id, from the CacheJSON folder. More
        // vertical than transverse points opens the portrait screen; otherwise the landscape one
        // opens, so equal counts such as 3 and 3 go to LandscapeSportsActivity.
        String readFileText = JsonUtils.readFileText(this, new File(externalFilesDirPath, itemId + ".json").getAbsolutePath());
        PosePointData data1 = JsonUtils.fromJson2(readFileText, PosePointData.class);
        if (data1.getVerticalNum() > data1.getTransverseNum()) {
            Intent intent = new Intent(this, SportsActivity.class);
            intent.putExtra("sportsMode", itemId);
            intent.putExtra("sportsName", itemName);
            intent.putExtra("AISport", 1);
            launchActivity(intent);
        } else {
            Intent intent = new Intent(this, LandscapeSportsActivity.class);
            intent.putExtra("sportsMode", itemId);
            intent.putExtra("sportsName", itemName);
            intent.putExtra("AISport", 1);
            launchActivity(intent);
        }
    }

    private boolean hasSportResources(int itemId) {

        // True only when the pose data, the JSON and the video are all cached for this item.
        if (FileUtils.hasCachedPoseData(this,itemId) && FileUtils.hasCachedJson(this, itemId)
                && FileUtils.hasCachedVideo(this, itemId)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 团队任务打卡记录
     */
    @OnClick(R.id.tvTaskRecord)
    public void taskRecord() {
        Intent intent = new Intent(this, SportTeamTaskRecord.class);
        intent.putExtra("sportsTeamItemId", teamItemId);
        launchActivity(intent);
    }

    /**
     * "eventexit" closes this page. "REFRESH" re-sends the info request without a loading dialog,
     * and onResponse then refills the page.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("eventexit".equals(event)) {
            finish();
        } else if (event.equals("REFRESH")) {
            apiClient.queryTeamItemInfo(MyApplication.getCurrentUser().getToken(), teamItemId);
        }
    }

    /**
     * 更新队伍信息
     */
    @OnClick({R.id.ciUserImg, R.id.godetail, R.id.layoutTeamInfo})
    public void goUpdateTeamInfo() {
        if (teamData != null) {
            Intent intent = new Intent(this, CreateTeamActivity.class);
            intent.putExtra("sportsTeamItemId", teamItemId);
            intent.putExtra("sportTeamName", teamData.getData().getSportsTeam().getName());
            intent.putExtra("sumStudent", teamData.getData().getSumStudent());
            intent.putExtra("sportsPurpose", teamData.getData().getSportsTeam().getSportsPurpose());
            intent.putExtra("level", teamData.getData().getLevel());
            intent.putExtra("inviteCode", inviteCode);
            intent.putExtra("sportsTeamImage", teamData.getData().getSportsTeam().getImage());
            intent.putExtra("teamCaptionName", teamData.getData().getCaption().getStudentName());
            intent.putExtra("teamCaptionUserImage", teamData.getData().getCaption().getStudentImage());
            launchActivity(intent);
        }

    }

    /**
     * Ignores the scroll offsets and uses viewPoint's on-screen y instead. Above 300 the header is
     * transparent and the name hidden. From 1 to 300 the alpha is (300 - y) / 300: y 150 gives
     * 0.5, which shows the name, while y 240 gives 0.2 and hides it. At 0 or less the bar is fully
     * opaque and the pinned tabs appear.
     */
    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        int[] loc2 = new int[2];
        viewPoint.getLocationOnScreen(loc2);
        int y2 = loc2[1];

        if (y2 > 300) {
            layoutTitleSportTeam.setAlpha(1f);
            layoutTileTop.setVisibility(View.GONE);
            layoutTitleSportTeam.setBackgroundColor(Color.TRANSPARENT);
            sportTeamIv.setBackgroundColor(Color.TRANSPARENT);
            tvTeamName.setVisibility(View.GONE);
        } else if (y2 > 0) {
            float a = (300 - y2) / 300.0f;
            layoutTitleSportTeam.setAlpha(a);
            layoutTitleSportTeam.setBackgroundColor(Color.WHITE);
            sportTeamIv.setBackgroundColor(Color.WHITE);
            layoutTileTop.setVisibility(View.GONE);
            if (a > 0.3) {
                tvTeamName.setVisibility(View.VISIBLE);
            } else {
                tvTeamName.setVisibility(View.GONE);
            }

        } else if (y2 <= 0) {
            layoutTitleSportTeam.setAlpha(1f);
            tvTeamName.setVisibility(View.VISIBLE);
            // The backgrounds are repainted only when the pinned tabs first appear, not on every
            // scroll event at the top.
            if (layoutTileTop.getVisibility() == View.GONE) {
                layoutTileTop.setVisibility(View.VISIBLE);
                layoutTitleSportTeam.setBackgroundColor(Color.WHITE);
                sportTeamIv.setBackgroundColor(Color.WHITE);
            }

        }

    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String data) {
        // Team info answers are accepted whatever started them, but like answers only while
        // likePending is set.
        if (requestId == RequestId.ID_SEARCH_USERGROUP_INFO) {
            dismissLoadingDialog();
            if (error == null) {
                if (!TextUtils.isEmpty(data)) {
                    MainSportTeamData result = JsonUtils.fromJson2(data, MainSportTeamData.class);
                    if (result != null) {
                        // The server reports success as the string "200" in code; any other code
                        // shows the server's message.
                        if ("200".equals(result.getCode())) {
                            teamData = result;
                            fillTeamInfo();
                        } else {
                            showToast(result.getMsg());
                        }
                    } else {
                        showNetworkError();
                    }

                } else {
                    showNetworkError();
                }
            } else {
                showNetworkError();
            }
        } else if (requestId == RequestId.ID_UPDATE_TEAM_GIVELIKE && likePending) {
            // Cleared on every like answer, success or failure, so a later like from another page
            // is not taken for this one.
            likePending = false;
            if (error == null) {
                if (!TextUtils.isEmpty(data)) {
                    BaseModel model = JsonUtils.fromJson2(data, BaseModel.class);
                    if (model != null) {
                        if ("200".equals(model.getCode())) {
                            // Success toggles the like locally through updateLikeState(1) instead
                            // of reloading the team info.
                            updateLikeState(1);
                        } else {
                            showToast(model.getMsg());
                        }
                    } else {
                        showToast("操作失败");
                    }
                } else {
                    showToast("操作失败");
                }
            } else {
                showToast("操作失败");
            }
        }

    }

    /**
     * State 0 only redraws the icon and count from the first dynamic entry. Any other state flips
     * that entry's like and adjusts the count, then redraws by calling itself with 0. For example,
     * liked with 5 likes becomes not liked with 4.
     */
    private void updateLikeState(int state) {
        if (teamData == null) return;
        if (teamData.getData() == null) return;
        if (teamData.getData().getTeamTaskList() == null) return;
        if (teamData.getData().getTeamTaskList().size() == 0) return;
        DynamicInfo dynamicInfo = (DynamicInfo) teamData.getData().getTeamTaskList().get(0);
        if (state == 0) {
            if (dynamicInfo.getState() != 1) {
                dyUserGoodImg.setImageResource(R.drawable.ic_good_nor);
            } else {
                dyUserGoodImg.setImageResource(R.drawable.ic_good_chk);
            }
            dyUserGoodNum.setText(String.valueOf(dynamicInfo.getLikeNumber()));

        } else {
            int newState = dynamicInfo.getState() == 1 ? 0 : 1;
            dynamicInfo.setState(newState);
            dynamicInfo.setLikeNumber(dynamicInfo.getLikeNumber()+ (newState==1?1:-1));
            teamData.getData().getTeamTaskList().set(0, dynamicInfo);
            updateLikeState(0);
        }
    }

    /**
     * 点赞
     */
    @OnClick(R.id.dyUserGood)
    public void dyUserGood() {
        // Same guards as updateLikeState: without a first dynamic entry there is nothing to like.
        if (teamData == null) return;
        if (teamData.getData() == null) return;
        if (teamData.getData().getTeamTaskList() == null) return;
        if (teamData.getData().getTeamTaskList().size() == 0) return;
        DynamicInfo d =(DynamicInfo) teamData.getData().getTeamTaskList().get(0);

        likePending = true;
        // Sends the first entry's id, the only entry shown here, with two empty strings as the
        // remaining arguments.
        apiClient.giveTeamLike(MyApplication.getCurrentUser().getToken(), String.valueOf(d.getId()),"","");

    }
    @OnClick(R.id.btn_Complete)
    public void btn_Complete(View view){
        // Tag 1 is set by fillTeamInfo only when every task is complete, so the dialog then shows
        // the current user, the team and its task list.
        if (view.getTag()!=null&&!TextUtils.isEmpty(view.getTag().toString())) {
            int tag = Integer.parseInt(view.getTag().toString());
            if (tag == 1){

                String currentUserName = MyApplication.getCurrentUser().getName();
                String currentUserImage = MyApplication.getCurrentUser().getImage();

                String teamName =teamData.getData().getSportsTeam().getName();
                String teamImage = teamData.getData().getSportsTeam().getImage();

                TeamCompleteShareDialog teamCompleteShareDialog = new TeamCompleteShareDialog(this).createDialog()
                        .bindUserInfo(currentUserName,currentUserImage,teamName,teamImage)
                        .setTaskList(teamData.getData().getTaskList());

                teamCompleteShareDialog.showDialog();

            }
        }
    }


    /**
     * Renders the loaded teamData and also stores the invite code, which the invite and member
     * screens wait for. Each section toggles between content and its empty-state view, so a
     * refresh that returns fewer items hides what was shown before.
     */
    private void fillTeamInfo() {
        if (teamData == null) return;
        MainSportTeamData.DataMainTeamBean dataMainTeam = teamData.getData();
        tvTeamName.setText(dataMainTeam.getSportsTeam().getName());
        tvTeamName2.setText(dataMainTeam.getSportsTeam().getName());
        tvTeamGourpNumber.setText(String.format(getResources().getString(R.string.number_maingroup), dataMainTeam.getSumStudent()));
        inviteCode = dataMainTeam.getSportsTeam().getSportsTeamCode();//口令存放
        tvOurTarget.setText("\"" + dataMainTeam.getSportsTeam().getSportsPurpose() + "\"");

        int wcSize = dataMainTeam.getWcSize();//今日完成的小组成员数量
        tvTodayComplete.setText(String.format(getResources().getString(R.string.number_maingroup_complete), wcSize));

        Glide.with(this).load(dataMainTeam.getSportsTeam().getImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(ciUserImg);//小队logo
        //设置小组运动状态任务信息
        if (dataMainTeam.getTaskList() != null && dataMainTeam.getTaskList().size() != 0) {
            int sum = dataMainTeam.getTaskList().size();

            // Both tab labels show the completed item count (wcItem) and the total number of tasks
            // through the same format string.
            rbTaskTop.setText(String.format(getResources().getString(R.string.number_task), dataMainTeam.getWcItem(), sum));
            rbTask.setText(String.format(getResources().getString(R.string.number_task), dataMainTeam.getWcItem(), sum));
            // Refills in place, because the adapter holds this same list object.
            taskList.clear();
            taskList.addAll(dataMainTeam.getTaskList());
            adapter.notifyDataSetChanged();
            //有数据时展示列表数据,而展示提示性数据
            layoutListNone.setVisibility(View.GONE);//未提示文字
            layoutList.setVisibility(View.VISIBLE);//数据列表

        } else {
            layoutListNone.setVisibility(View.VISIBLE);//未提示文字
            layoutList.setVisibility(View.GONE);//数据列表
        }
        //任务动态数据:有数据展示  与  无数据提示  转换
        if (dataMainTeam.getTeamTaskList() != null && dataMainTeam.getTeamTaskList().size() != 0) {

            layoutDynamicNone.setVisibility(View.GONE);//未提示文字
            layoutDynamic.setVisibility(View.VISIBLE);

            // Only the first dynamic entry is shown; its avatar falls back to the default image on
            // load failure.
            Glide.with(this).load(((DynamicInfo) dataMainTeam.getTeamTaskList().get(0)).getStudentImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(dyciTeamIc);
            DynamicInfo dynamicInfo = (DynamicInfo) dataMainTeam.getTeamTaskList().get(0);
            //dyUserName
            dyUserName.setText(dynamicInfo.getStudentName());
            //dyUserTime
            if (!TextUtils.isEmpty(dynamicInfo.getCompletionTime())) {
                dyUserTime.setText(DateUtils.formatTimestampWithPeriod(dynamicInfo.getCompletionTime())); //时间
            }
             // Joins the duration in seconds with the item name, so 30 and an item name give "30秒"
             // followed by that name.
             String body = dynamicInfo.getItemDuration() + "秒" + dynamicInfo.getItemName();
            dyUserSport.setText(String.format(this.getResources().getString(R.string.number_dynamic), body));

            // Draws the like icon and count for the entry just shown.
            updateLikeState(0);
        } else {
            layoutDynamicNone.setVisibility(View.VISIBLE);//未提示文字
            layoutDynamic.setVisibility(View.GONE);
        }

        if (dataMainTeam.getLevel() == 1)
            btnUpdateTask.setVisibility(View.VISIBLE);
        else
            btnUpdateTask.setVisibility(View.GONE);

        // All tasks count as done only when wcItem equals the task count and is not zero: 3 of 3
        // gives tag 1, while 0 of 0 gives tag 0.
        if (dataMainTeam.getTaskList() != null && dataMainTeam.getWcItem() == dataMainTeam.getTaskList().size() && dataMainTeam.getWcItem() != 0) {
            btn_Complete.setBackgroundResource(R.drawable.button_pressed);
            btn_Complete.setTag(1);
        } else {
            btn_Complete.setBackgroundResource(R.drawable.bg_btn_grey);
            btn_Complete.setTag(0);
        }

    }

    /**
     * Bound to the same button as btn_Complete; it only reads the tag and leaves the share dialog
     * to btn_Complete.
     */
    @OnClick(R.id.btn_Complete)
    public void btnComplete(View view) {
        if (view.getTag() == null || TextUtils.isEmpty(view.getTag().toString()))
            return;

        Integer.parseInt(view.getTag().toString());

    }

    /**
     * Maps the task's item name to a sport code and substitutes 60 for a zero duration, then picks
     * the screen by code.
     */
    public void startSportByName(String type, int duration) {

        int code = SportTypeMapper.getSportTypeCode(type);
        if (duration==0){
            duration=60;
        }

        // Each code group opens a different screen. Portrait codes carry the team and task ids,
        // with typeFrom 3. Codes 2, 3 and 7 go to the landscape screen with typeFrom 0. Codes 21
        // to 27 and 28 need a downloaded cascade file. Codes 33 and 34 send the user to the
        // promotion plan, and any other code is rejected with a toast.
        switch (code) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19: {
                Intent intent = new Intent(this, SportsActivity.class);
                intent.putExtra("sportsMode", code);
                // typeFrom 3 reports the result as this team task's (SportsActivity's team upload).
                intent.putExtra("typeFrom", 3);
                intent.putExtra("teamId", teamItemId);
                intent.putExtra("taskId", startTaskId);
                intent.putExtra("time", duration);
                intent.putExtra("team", 1);
                startActivity(intent);
            }
            break;
            case 2:
            case 3:
            case 7: {
                Intent intent = new Intent(this, LandscapeSportsActivity.class);
                intent.putExtra("sportsMode", code);
                intent.putExtra("typeFrom", 0);
                intent.putExtra("time", duration);
                intent.putExtra("team", 1);
                startActivity(intent);
            }
            break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27: {

                // The basketball screen opens only when the cascade file for this code has been
                // downloaded.
                if (FileUtils.hasCascadeXml(this, code)) {
                    Intent intent = new Intent(this, BasketBallActivity.class);
                    intent.putExtra("sportsMode", code);
                    intent.putExtra("typeFrom", 0);
                    intent.putExtra("time", duration);
                    intent.putExtra("team", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请到运动详情页下载资源包");
                }

            }
            break;
            case 28: {
                // Same download check for the soccer screen.
                if (FileUtils.hasCascadeXml(this, code)) {
                    Intent intent = new Intent(this, SoccerBall2Activity.class);
                    intent.putExtra("sportsMode", code);
                    intent.putExtra("typeFrom", 0);
                    intent.putExtra("time", duration);
                    intent.putExtra("team", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请到运动详情页下载资源包");
                }
            }
            break;

            case 33:
            case 34:
                showPromotionDialog();
                break;


            default:
                showToast("无效的运动项目");
                break;
        }

    }

    /**
     * Offers to open PromotionPlanActivity; the cancel button has no listener and only closes the
     * dialog.
     */
    private void showPromotionDialog() {
        new CustomDialogBuilder(this).buildDialog().setMessage("请前往5M体质提升计划完成该项运动").setPositiveButton("立即前往", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportTeamMainActivity.this, PromotionPlanActivity.class);
                startActivity(intent);

            }
        }).setNegativeButton("取消", null).showDialog();

    }
}
