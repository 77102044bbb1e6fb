/*
 * Creates a new sports team or edits an existing one, depending on the "isCreateTeam" intent extra
 * that initView reads. That choice decides whether layoutBottomSport or layoutUpdateTeamInfo is
 * visible. Later code reads those visibilities back to decide whether the image may be changed and
 * how a save reply is handled. saveTeam checks the two text fields and sends them through the
 * ApiClient with teamId and teamImageUrl; onActivityResult may have replaced teamImageUrl first.
 * exitTeamInfo sends a quit request, and onResponse handles both kinds of reply because initView
 * registers the activity as a listener and onDestroy removes it.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.TeamCreateResult;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

//创建小队
public class CreateTeamActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.layoutBottomSport)
    LinearLayout layoutBottomSport;
    @BindView(R.id.layoutteamimage)
    RelativeLayout layoutteamimage;
    @BindView(R.id.tvteamName)
    TextView tvteamName;
    @BindView(R.id.inputWord)
    EditText inputWord;
    @BindView(R.id.tvteamTarget)
    TextView tvteamTarget;
    @BindView(R.id.inputWordTarget)
    EditText inputWordTarget;
    @BindView(R.id.tvGroupTeam)
    TextView tvGroupTeam;
    @BindView(R.id.layoutUpdateTeamInfo)
    LinearLayout layoutUpdateTeamInfo;
    @BindView(R.id.tvCaptionName)
    TextView tvCaptionName;
    @BindView(R.id.tvCaptionImage)
    CircleImageView tvCaptionImage;
    @BindView(R.id.btnSaveTeamInfo)
    Button btnSaveTeamInfo;
    @BindView(R.id.ivTeamImage)
    CircleImageView ivTeamImage;
    @BindView(R.id.ivUpdate)
    ImageView ivUpdate;
    int level = 0;//0是不是管理员 1是管理员
    /**
     * Obtained and registered as listener in initView, so every method that sends a request relies
     * on initView having run first.
     */
    ApiClient teamRequest;
    /**
     * Stays empty in create mode; edit mode takes it from the "sportsTeamItemId" extra and sends
     * it with save, quit and the member screen.
     */
    String teamId = "";
    /**
     * Image address that saveTeam sends; in create mode it stays null until an image comes back
     * through onActivityResult.
     */
    String teamImageUrl;

    @OnClick(R.id.tvGroupTeam)
    public void tvGroupTeam() {
        // Passes the current team id, which is empty when creating, and forwards the "inviteCode"
        // extra unchanged to the member screen.
        Intent intent = new Intent(CreateTeamActivity.this, SportTeamUserGroup.class);
        intent.putExtra("sportsTeamItemId", teamId);
        intent.putExtra("inviteCode", getIntent().getStringExtra("inviteCode"));
        launchActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initView so replies stop reaching this activity once it is
        // destroyed.
        teamRequest.removeListener(this);
    }

    @Override
    protected void initView() {
        teamRequest = ApiClient.getInstance(this);
        teamRequest.addListener(this);
        // Create mode shows only the bottom create area; edit mode shows the info area and fills
        // it from extras supplied by the launching screen.
        if (getIntent().getBooleanExtra("isCreateTeam", false)) {
            layoutUpdateTeamInfo.setVisibility(View.GONE);
            layoutBottomSport.setVisibility(View.VISIBLE);
        } else {
            teamId = getIntent().getStringExtra("sportsTeamItemId");
            layoutUpdateTeamInfo.setVisibility(View.VISIBLE);
            layoutBottomSport.setVisibility(View.GONE);
            String sportTeamName = getIntent().getStringExtra("sportTeamName");
            String sportsPurpose = getIntent().getStringExtra("sportsPurpose");
            String teamCaptionName = getIntent().getStringExtra("teamCaptionName");
            String teamCaptionUserImage = getIntent().getStringExtra("teamCaptionUserImage");
            tvCaptionName.setText(teamCaptionName);
            teamImageUrl = getIntent().getStringExtra("sportsTeamImage");
            Glide.with(this).load(teamImageUrl).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(ivTeamImage);
            Glide.with(this).load(teamCaptionUserImage).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(tvCaptionImage);
            level = getIntent().getIntExtra("level", 0);// 0是不是管理员 1是管理员
            // Any level other than 1 gets a read-only form: both fields are disabled and the save
            // button and edit icon are hidden.
            if (level != 1) {
                inputWord.setEnabled(false);
                inputWordTarget.setEnabled(false);
                btnSaveTeamInfo.setVisibility(View.GONE);
                ivUpdate.setVisibility(View.GONE);
            }
            int sumStudent = getIntent().getIntExtra("sumStudent", 0);

            // The member count is shown with a "人" suffix, e.g. sumStudent 5 gives "5人"; a missing
            // extra shows "0人".
            tvGroupTeam.setText(sumStudent + "人");
            inputWord.setText(sportTeamName);
            inputWordTarget.setText(sportsPurpose);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportteam_createteam;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.goback)
    public void onViewClicked() {
        // The goback view also reaches onViewClicked(View), whose goback case does nothing, so
        // back navigation happens once, here.
        handleBackPressed();
    }

    @OnClick({R.id.goback, R.id.btn_createTeam, R.id.btnSaveTeamInfo, R.id.layoutteamimage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback:
                // Left empty because the no-argument onViewClicked already handles back for this
                // view.
                break;
            case R.id.btnSaveTeamInfo:
                saveTeam(1);
                break;
            case R.id.layoutteamimage:
                // 仅创建小队或 level 为 1 时可更换小队头像
                if (level != 1 && layoutUpdateTeamInfo.getVisibility() != View.GONE) {
                    return;
                }
                // Opens the capture screen with request code 0; the new image address comes back
                // through onActivityResult.
                Intent intent = new Intent(this, FaceCaptureActivity.class);
                intent.putExtra("isFromH5", true);
                intent.putExtra("isTeam", 1);
                launchActivityForResult(intent, 0);
                break;
            case R.id.btn_createTeam:
                saveTeam(0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. A result of 1001 carrying an "image" extra
        // replaces teamImageUrl, which the next save sends, and reloads the preview.
        if (resultCode == 1001) {
            if (data != null && data.hasExtra("image")) {
                teamImageUrl = data.getStringExtra("image");
                Glide.with(this).load(teamImageUrl).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(ivTeamImage);
            }
        }
    }

    @OnClick(R.id.tvExitTeam)
    public void exitTeamInfo() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this).buildDialog();
        builder.setMessage("您要退出此小队吗?")
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog stays up until onResponse handles the quit reply.
                        showLoadingDialog("");
                        teamRequest.quitTeam(teamId, MyApplication.getCurrentUser().getToken());
                    }
                })
                .setNegativeButton("", null).showDialog();
    }

    /**
     * Both checks strip only spaces and newlines before testing, so e.g. " \n " is rejected, but
     * accepted text is sent exactly as typed, surrounding spaces included. Edit and create both go
     * through createTeam, with an empty teamId when creating.
     */
    private void saveTeam(int type) {
        if (TextUtils.isEmpty(inputWord.getText().toString().replace(" ", "").replace("\n", ""))) {
            showToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(inputWordTarget.getText().toString().replace(" ", "").replace("\n", ""))) {
            showToast("小队目标不能为空");
            return;
        }
        // Dismissed in onResponse whatever the outcome of the reply.
        showLoadingDialog("");
        teamRequest.createTeam(teamId, teamImageUrl, inputWord.getText().toString(), inputWordTarget.getText().toString(), MyApplication.getCurrentUser().getToken());
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // Replies with any other RequestId are ignored.
        if (id == RequestId.ID_Update_TEAMCREATE) {
            dismissLoadingDialog();
            if (error != null) {
                showToast("网络异常");
            } else {
                if (!TextUtils.isEmpty(response)) {
                    TeamCreateResult data = JsonUtils.fromJson2(response, TeamCreateResult.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            // The create area's visibility, set once in initView, tells create
                            // apart from edit. On create success the returned data is used as the
                            // new team id to open the team's main screen, and this screen closes;
                            // on edit success the screen stays open.
                            if (layoutBottomSport.getVisibility() == View.VISIBLE) {
                                // "refreshList" makes a registered SportTeamListActivity repeat
                                // its team list request.
                                EventBus.getDefault().post("refreshList");
                                Intent intent = new Intent(CreateTeamActivity.this, SportTeamMainActivity.class);
                                intent.putExtra("sportsTeamItemId", data.getData());
                                launchActivity(intent);
                                finish();
                            } else {
                                EventBus.getDefault().post("refreshList");
                                EventBus.getDefault().post("REFRESH");
                                showToast("修改成功");
                            }
                        } else {
                            // Prefers the server message; otherwise it falls back to a create or
                            // edit failure text chosen by the same visibility test.
                            showToast(!TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : (layoutBottomSport.getVisibility() == View.VISIBLE ? "创建运动小队失败" : "修改失败"));
                        }
                    } else {
                        showToast("数据格式异常");
                    }
                } else {
                    showToast("数据格式异常");
                }
            }
        } else if (id == RequestId.ID_Update_TEAMQUIT) {
            //退出小队
            dismissLoadingDialog();
            // Unlike the create branch, transport errors, empty bodies and unparsable bodies all
            // end in showNetworkError here.
            if (error != null) {
                showNetworkError();
            } else {
                if (!TextUtils.isEmpty(response)) {
                    BaseModel data = JsonUtils.parseJson(response, BaseModel.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            // Leaves the screen first, then posts "refreshList" and "eventexit" so
                            // subscribers can update.
                            handleBackPressed();
                            EventBus.getDefault().post("refreshList");
                            EventBus.getDefault().post("eventexit");
                        } else {
                            showToast(data.getMsg());
                        }
                    } else {
                        showNetworkError();
                    }
                } else {
                    showNetworkError();
                }
            }
        }
    }

}
