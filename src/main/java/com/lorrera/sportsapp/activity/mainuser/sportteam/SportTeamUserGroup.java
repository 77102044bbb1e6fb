/*
 * Shows the members of one sports team in a grid and lets the user copy the team's invite code.
 * initData registers this activity with the shared ApiClient, reads the invite code and the team
 * item id from the launching intent, and binds an adapter to a list that the activity owns. It
 * then sends the member query. onResponse acts only on the member-list result: success refills
 * that same list and refreshes the adapter, and every failure puts the loading layout into status
 * 3.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TeamGourpUserManager;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.TeamSearchByCodeResultData;
import com.lorrera.sportsapp.data.TeamUserData;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class SportTeamUserGroup extends BaseActivity implements ResponseCallback {
    @BindView(R.id.btn_invite)
    Button btnInvite;
    /**
     * Read from the "inviteCode" intent extra in initData; when it is null or empty, the invite
     * button does nothing.
     */
    String inviteCode;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.listviewGroupUser)
    GridViewNesting listviewGroupUser;
    @BindView(R.id.loading_teamGroup)
    LoadingLayoutChange loadingLayoutChange;
    ApiClient apiManager;
    TeamGourpUserManager teamUserAdapter;
    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    /**
     * Handed to the adapter's constructor; showStudentList changes this same list in place and
     * then notifies the adapter, rather than building a new list.
     */
    List<TeamUserData> studentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_groupuser;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The listener is registered before the query is sent, so the answer can reach onResponse;
        // onDestroy undoes the registration.
        ApiClient instance = ApiClient.getInstance(this);
        this.apiManager = instance;
        instance.addListener(this);
        this.inviteCode = getIntent().getStringExtra("inviteCode");
        // The list must exist before the adapter is built around it.
        this.studentList = new ArrayList();
        TeamGourpUserManager teamGourpUserManager = new TeamGourpUserManager(this.studentList);
        this.teamUserAdapter = teamGourpUserManager;
        this.listviewGroupUser.setAdapter(teamGourpUserManager);
        // The loading layout stays in status 4 until onResponse sets it to 0 on success or to 3 on
        // failure.
        this.loadingLayoutChange.setStatus(4);
        // Uses the current user's token and the "sportsTeamItemId" intent extra; the result comes
        // back asynchronously through onResponse.
        this.apiManager.queryTeamMembers(MyApplication.getCurrentUser().getToken(), getIntent().getStringExtra("sportsTeamItemId"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.apiManager.removeListener(this);
    }

    @OnClick({R.id.goback})
    public void onViewClicked() {
        handleBackPressed();
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String str) {
        // Results for any other request id are ignored.
        if (requestId == RequestId.ID_SEARCH_USERGROUP_LIST) {
            if (volleyError == null) {
                if (!TextUtils.isEmpty(str)) {
                    // Success needs no network error, a non-empty body, a parsed object and code
                    // "200"; for example, a body with code "500" leaves the list unchanged and
                    // sets status 3.
                    TeamSearchByCodeResultData teamSearchByCodeResultData = JsonUtils.fromJson2(str, TeamSearchByCodeResultData.class);
                    if (teamSearchByCodeResultData != null) {
                        if ("200".equals(teamSearchByCodeResultData.getCode())) {
                            showStudentList(teamSearchByCodeResultData.getData());
                            return;
                        } else {
                            this.loadingLayoutChange.setStatus(3);
                            return;
                        }
                    }
                    this.loadingLayoutChange.setStatus(3);
                    return;
                }
                this.loadingLayoutChange.setStatus(3);
                return;
            }
            this.loadingLayoutChange.setStatus(3);
        }
    }

    @OnClick({R.id.btn_invite})
    public void inviteFriend() {
        // With no invite code, the click opens no dialog.
        if (!TextUtils.isEmpty(this.inviteCode)) {
            View inflate = View.inflate(this, R.layout.dialog_team_invition, null);
            final CustomDialogBuilder createDialog = new CustomDialogBuilder(this).createDialog(R.style.MyDialogActivityTheme);
            // The copy button puts the invite code on the clipboard as plain text, closes the
            // dialog and shows a confirmation toast.
            inflate.findViewById(R.id.confirmCopy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ClipboardManager) SportTeamUserGroup.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", SportTeamUserGroup.this.inviteCode));
                    createDialog.dismissDialog();
                    SportTeamUserGroup.this.showToast("口令已复制到剪切板");
                }
            });
            ((TextView) inflate.findViewById(R.id.tvInviteCode)).setText(this.inviteCode);
            createDialog.setContentView2(inflate, 0.95d);
            createDialog.showWithGravity(80, true);
        }
    }

    private void showStudentList(TeamSearchByCodeResultData.DataBeanSearchResult dataBeanSearchResult) {
        this.loadingLayoutChange.setStatus(0);
        // Clearing before addAll means a repeated response replaces the rows instead of appending
        // to them.
        this.studentList.clear();
        this.studentList.addAll(dataBeanSearchResult.getStudentList());
        this.teamUserAdapter.notifyDataSetChanged();
    }
}
