/*
 * Shows the teams returned for today's date and lets the user open one, create one or join one by
 * code. initView registers with the ApiClient and EventBus, sets up the pull-to-refresh list and
 * requests the list. The same request is repeated on pull-to-refresh, on the loading view's
 * reload, on a "refreshList" event and after a successful join. Joining takes two steps: the code
 * dialog sends a code lookup, and that reply opens a second dialog whose confirm button sends the
 * join. onResponse tells replies apart by RequestId and is the only place where teamList and the
 * loading status change.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SportTeamListAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.TeamInfo;
import com.lorrera.sportsapp.data.TeamListData;
import com.lorrera.sportsapp.data.TeamSearchByCodeResultData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.IntCallback;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportTeamListActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.recyclerTeamSport)
    RecyclerView recyclerTeamSport;
    @BindView(R.id.layoutBottomSport)
    LinearLayout layoutBottomSport;
    @BindView(R.id.smartListTeam)
    SmartRefreshLayout smartListTeam;
    @BindView(R.id.loadingSportTeam)
    LoadingLayoutChange loadingSportTeam;
    /**
     * Registered as listener in initView and removed in onDestroy.
     */
    ApiClient teamRequest;
    /**
     * Backing list handed to the adapter; onResponse clears and refills it and then notifies the
     * adapter.
     */
    List<TeamInfo> teamList;
    SportTeamListAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        teamRequest.removeListener(this);
        // Unregisters from EventBus, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(String event){
        // Only "refreshList" triggers a reload; other strings posted on the bus, such as "REFRESH"
        // or "eventexit", are ignored here.
        if ("refreshList".equals(event))
            teamRequest.searchTeamByDate(DateUtils.getToday(),MyApplication.getCurrentUser().getToken());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportteam;
    }

    @Override
    protected void initView() {
        teamRequest = ApiClient.getInstance(this);
        teamRequest.addListener(this);
        EventBus.getDefault().register(this);
        loadingSportTeam.setEmptyImage(R.drawable.img_notjoined);
        loadingSportTeam.setEmptyText("还未加入小队");
        loadingSportTeam.setEmptyButton("加入或创建自己的小队吧", null);
        // Status 4 is set before each list request, here and in the reload listener; onResponse
        // later sets 0, 1, 2 or 3 depending on the reply.
        loadingSportTeam.setStatus(4);
        teamRequest.searchTeamByDate(DateUtils.getToday(),MyApplication.getCurrentUser().getToken());
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerTeamSport.setLayoutManager(layout);
        // Only pull-to-refresh is enabled; the whole list arrives in one reply, so loading more
        // stays off.
        smartListTeam.setEnableLoadMore(false);
        smartListTeam.setOnRefreshListener(refreshLayout -> refreshTeams(refreshLayout));
        teamList = new ArrayList<>();
        adapter = new SportTeamListAdapter(teamList, this);
        recyclerTeamSport.setAdapter(adapter);
        adapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int result) {
                Intent it = new Intent(SportTeamListActivity.this, SportTeamMainActivity.class);
                // result is used as an index into teamList to get the tapped team's id.
                it.putExtra("sportsTeamItemId", teamList.get(result).getId());
                launchActivity(it);
            }
        });

        loadingSportTeam.setOnReloadListener(new LoadingLayoutChange.ReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry puts the view back into status 4 and repeats the date request.
                loadingSportTeam.setStatus(4);
                teamRequest.searchTeamByDate(DateUtils.getToday(),MyApplication.getCurrentUser().getToken());
            }
        });
    }

    /**
     * The refreshLayout argument is not used; the spinner stops when onResponse calls
     * finishRefresh.
     */
    private void refreshTeams(RefreshLayout refreshLayout) {
        teamRequest.searchTeamByDate(DateUtils.getToday(),MyApplication.getCurrentUser().getToken());
    }

    @OnClick(R.id.goback)
    public void onViewClicked() {
        handleBackPressed();
    }

    @OnClick(R.id.btn_joinTeam)
    public void btn_joinTeam() {
        View dialogView = View.inflate(this, R.layout.dialog_sportteam_word, null);
        CustomDialogBuilder builder = new CustomDialogBuilder(this).createDialog(R.style.MyDialogActivityTheme);
        EditText inputWord = dialogView.findViewById(R.id.inputWord);
        dialogView.findViewById(R.id.tvTeamCancle).setOnClickListener(v -> cancelDialog(builder, v));
        dialogView.findViewById(R.id.confirm).setOnClickListener(v -> joinByWord(inputWord, builder, v));
        builder.setContentView2(dialogView, 0.95);
        builder.showWithGravity(Gravity.BOTTOM, true);

    }

    private static void cancelDialog(CustomDialogBuilder builder, View v) {
        builder.dismissDialog();
    }

    private void joinByWord(EditText inputWord, CustomDialogBuilder builder, View v) {
        // An empty code leaves the dialog open and sends nothing; the code is not trimmed, so a
        // lone space is sent as typed.
        if (!TextUtils.isEmpty(inputWord.getText().toString())) {
            builder.dismissDialog();
            teamRequest.searchTeamByCode(inputWord.getText().toString(), MyApplication.getCurrentUser().getToken());
        }
    }

    @OnClick(R.id.btn_createTeam)
    public void btn_createTeam() {
        Intent it = new Intent(SportTeamListActivity.this, CreateTeamActivity.class);
        // isCreateTeam true makes CreateTeamActivity open in create mode with an empty team id.
        it.putExtra("isCreateTeam", true);
        launchActivity(it);
    }

    /**
     * Built from a successful code lookup; the team name, image and id all come from
     * data.getData().getSportsTeam().
     */
    private void showJoinDialog(TeamSearchByCodeResultData data) {
        View dialogView = View.inflate(this, R.layout.dialog_sportteam_teamjoin, null);
        CustomDialogBuilder builder = new CustomDialogBuilder(this).createDialog(R.style.MyDialogActivityTheme);
        dialogView.findViewById(R.id.tvTeamRefuse).setOnClickListener(v -> refuseJoin(builder, v));
        dialogView.findViewById(R.id.confirmJionTeam).setOnClickListener(v -> confirmJoin(builder, data, v));
        ImageView ivTeamName = dialogView.findViewById(R.id.ivTeamName);
        TextView tvTeamName = dialogView.findViewById(R.id.tvTeamName);
        tvTeamName.setText(data.getData().getSportsTeam().getName());
        Glide.with(this).load(data.getData().getSportsTeam().getImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(ivTeamName);
        builder.setContentView2(dialogView, 0.95);
        builder.showWithGravity(Gravity.BOTTOM, true);
    }

    private static void refuseJoin(CustomDialogBuilder builder, View v){
        builder.dismissDialog();
    }

    private void confirmJoin(CustomDialogBuilder builder, TeamSearchByCodeResultData data, View v) {
        builder.dismissDialog();
        // Joins by the team id found in the lookup, not by the typed code; a successful reply
        // reloads the list.
        teamRequest.joinTeam(data.getData().getSportsTeam().getId(), MyApplication.getCurrentUser().getToken());
    }

    @Override
    protected void initData() {}

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // Code lookup reply: success opens the join dialog, a non-200 code shows the server
        // message, and an empty or unparsable body shows nothing.
        if (id == RequestId.ID_SEARCH_TEAM_BYWORD) {
            if (error == null) {
                if (!TextUtils.isEmpty(response)) {
                    TeamSearchByCodeResultData data = JsonUtils.fromJson2(response, TeamSearchByCodeResultData.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            showJoinDialog(data);
                        } else {
                            showToast(data.getMsg());
                        }
                    }
                }
            } else {
                showNetworkError();
            }
        } else if (id == RequestId.ID_UPDATE_TEAMJOIN_BYID) {
            // Join reply: an empty body shows nothing, while an unparsable body or a transport
            // error shows the network error.
            if (error == null) {
                if (!TextUtils.isEmpty(response)) {
                    BaseModel data = JsonUtils.fromJson2(response, BaseModel.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            teamRequest.searchTeamByDate(DateUtils.getToday(),MyApplication.getCurrentUser().getToken());
                        } else {
                            showToast(data.getMsg());
                        }
                    } else {
                        showNetworkError();
                    }
                }
            } else {
                showNetworkError();
            }
        } else if (id == RequestId.ID_SEARCHLIST_TEAM_BYID) {
            if (error == null) {
                if (!TextUtils.isEmpty(response)) {
                    TeamListData data = JsonUtils.fromJson2(response, TeamListData.class);
                    // The list is emptied before the reply is checked, so a failed reply also
                    // leaves it empty.
                    teamList.clear();
                    adapter.notifyDataSetChanged();
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            // Each path through this branch calls finishRefresh, passing true only
                            // for a 200 code, so a pull-to-refresh spinner stops on every reply.
                            smartListTeam.finishRefresh(true);
                            // A null or zero-length data list gives status 1, e.g. for a user with
                            // no teams; a non-empty one gives status 0 and fills the list.
                            if (data.getData() != null && data.getData().size() != 0) {
                                loadingSportTeam.setStatus(0);
                                teamList.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                loadingSportTeam.setStatus(1);
                            }

                        } else {
                            // A non-200 code, an unparsable body or an empty body gives status 2;
                            // only a transport error gives status 3.
                            smartListTeam.finishRefresh(false);
                            loadingSportTeam.setStatus(2);
                        }
                    } else {
                        smartListTeam.finishRefresh(false);
                        loadingSportTeam.setStatus(2);
                    }
                } else {
                    smartListTeam.finishRefresh(false);
                    loadingSportTeam.setStatus(2);
                }
            } else {
                smartListTeam.finishRefresh(false);
                loadingSportTeam.setStatus(3);
            }
        }
    }

}
