/*
 * Paged list of a team's activity posts with a like toggle, fed by the shared ApiClient through
 * the ResponseCallback interface. initData registers this activity as a listener, requests page 1
 * for the team id from the intent, and wires the RecyclerView adapter and the pull-to-refresh and
 * load-more handlers. Every reply lands in onResponse, which checks the request id: list replies
 * append or replace rows and advance page, and like replies flip the tapped row's state and count.
 * The page and selectedPosition fields carry state between a request and its reply, and onDestroy
 * unregisters the listener.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SportTeamMoreDynamicAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.DynamicInfo;
import com.lorrera.sportsapp.data.DynamicListData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.IntCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description :队动态更多
 */
public class SportTeamMoreDynamicActivity extends BaseActivity implements ResponseCallback {
    /**
     * Shared client obtained in initData; every request and reply for this screen goes through it.
     */
    ApiClient requester;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.layoutExchangeTitle)
    LinearLayout layoutExchangeTitle;
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;
    SportTeamMoreDynamicAdapter adapter;
    /**
     * Created once in initData and handed to the adapter, so clearing or adding to it followed by
     * notifyDataSetChanged updates the visible list.
     */
    List<DynamicInfo> dynamicList;
    private String teamId;
    /**
     * The next page to request; it starts at 1, refresh resets it, and a non-final page reply
     * increments it.
     */
    int page = 1;
    /**
     * Index of the row whose like request is pending; -1 means none, and a like reply that sees -1
     * changes no row.
     */
    int selectedPosition = -1;

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void initView() {
    }

    /**
     * Unregisters after super.onDestroy so the shared client stops calling this activity once it
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requester.removeListener(this);
    }

    @Override
    protected void initData() {
        // The listener must be registered before the first query is sent, or its reply would not
        // reach onResponse.
        requester = ApiClient.getInstance(this);
        requester.addListener(this);
        // The team id comes only from this intent extra and is reused for every page and refresh
        // request.
        teamId = getIntent().getStringExtra("sportsTeamItemId");
        requester.queryTeamDynamic(MyApplication.getCurrentUser().getToken(),page,teamId);
        tvTitle.setText("小队动态");
        dynamicList = new ArrayList<>();
        adapter = new SportTeamMoreDynamicAdapter(dynamicList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commondRecyclerView.setLayoutManager(layoutManager);
        commondRecyclerView.setAdapter(adapter);
        // Loading status 4 stays until the first reply sets 0, or until showLoadError sets 3 or 0.
        commondLoadingLayout.setStatus(4);
        // The adapter reports the tapped row's position, which becomes the target of a like
        // request.
        adapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int position) {
                likeDynamic(position);
            }
        });
        commondSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply clear and replace the list instead of appending
                // to it.
                page = 1;
                requester.queryTeamDynamic(MyApplication.getCurrentUser().getToken(),page,teamId);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page value, which already points past the last page loaded.
                // Example with 3 pages: replies for pages 1 and 2 advance page to 2 and then 3,
                // and the page 3 reply marks no more data.
                requester.queryTeamDynamic(MyApplication.getCurrentUser().getToken(),page,teamId);
            }
        });
        // Opaque white in ARGB form (alpha FF).
        commondRecyclerView.setBackgroundColor(0xFFFFFFFF);
    }


    //点赞
    private void likeDynamic(int position){
        // Recorded before sending because the like reply carries no position; onResponse uses this
        // index to find the row.
        selectedPosition = position;
        // Sends the row's id as a string; the two trailing arguments are passed as empty strings.
        requester.giveTeamLike(MyApplication.getCurrentUser().getToken(),String.valueOf(dynamicList.get(position).getId()),"","");
    }

    /**
     * Both request types share this callback, so it branches on requestId; replies with other ids
     * are ignored.
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String data) {
        if (requestId == RequestId.ID_SEARCH_DYNAMIC){
            if (volleyError == null) {
                if (!TextUtils.isEmpty(data)) {
                    // A null parse result or a code other than "200" goes to showLoadError, the
                    // same path as a network error.
                    DynamicListData dynamicListData = JsonUtils.fromJson2(data, DynamicListData.class);
                    if (dynamicListData != null) {
                        if ("200".equals(dynamicListData.getCode())) {
                            // Both the load-more and refresh indicators are finished as
                            // successful, whichever one started the request.
                            commondSmartLayout.finishLoadMore(true);
                            commondSmartLayout.finishRefresh(true);
                            commondLoadingLayout.setStatus(0);
                            // An empty page does not advance page. An empty first page clears the
                            // list.
                            if (dynamicListData.getData().getList().size()!=0){
                                // The first page replaces the list; the pending like index is
                                // dropped because positions refer to the old rows, and
                                // no-more-data is reset for a fresh paging run.
                                if (page==1) {
                                    dynamicList.clear();
                                    selectedPosition = -1;
                                    commondSmartLayout.setNoMoreData(false);
                                }
                                // Reaching the server's page count stops load-more; otherwise page
                                // moves on to the next page.
                                if (dynamicListData.getData().getPages()==page) {
                                    commondSmartLayout.setNoMoreData(true);
                                }else{
                                    ++page;
                                }
                                dynamicList.addAll(dynamicListData.getData().getList());
                                adapter.notifyDataSetChanged();
                            }else if (page==1) {
                                dynamicList.clear();
                                selectedPosition = -1;
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A code other than "200" is handled like a load failure, and the rows
                            // already shown are kept.
                            showLoadError();
                        }
                    }else{
                        showLoadError();
                    }
                }
            } else {
                //网络或服务端发生异常
                showLoadError();
            }

        }else if (requestId == RequestId.ID_UPDATE_TEAM_GIVELIKE){
            // A like reply with a network error runs none of these branches, so the row and the
            // pending index stay unchanged.
            if (volleyError == null) {
                if (!TextUtils.isEmpty(data)) {
                    BaseModel likeResult = JsonUtils.fromJson2(data, BaseModel.class);
                    if (likeResult != null) {
                        if ("200".equals(likeResult.getCode())) {
                            // Only a pending like is applied; a list reload of page 1 in the
                            // meantime sets -1, so such a reply is ignored.
                            if (selectedPosition!=-1) {
                                int state = 0;
                                //点赞成功
                                if (dynamicList.get(selectedPosition).getState() == 1) {
                                    // Any state other than 1 counts as not liked and becomes 1.
                                    state = 0;
                                } else {
                                    state = 1;
                                }
                                dynamicList.get(selectedPosition).setState(state);
                                // The count follows the new state. Example: state 1 with
                                // likeNumber 5 becomes state 0 with 4, and a second tap returns to
                                // state 1 with 5.
                                int likeNum = state==1?1:-1;
                                likeNum = dynamicList.get(selectedPosition).getLikeNumber() + likeNum;
                                dynamicList.get(selectedPosition).setLikeNumber(likeNum);
                                adapter.notifyDataSetChanged();
                                // Reset on success or when page 1 replaces the list. Failure paths
                                // leave the index set until the next tap replaces it.
                                selectedPosition = -1;
                            }
                        }else{
                            //点赞失败
                            showToast(likeResult.getMsg());
                        }
                    }else{
                        //点赞失败
                        showToast("操作失败");
                    }
                }else{
                    //点赞失败
                    showToast("操作失败");
                }
            }
        }

    }

    /**
     * Ends both indicators as failed. Status 3 appears only when the list is empty; otherwise
     * status 0 keeps the loaded rows visible.
     */
    public void showLoadError(){
        commondSmartLayout.finishLoadMore(false);
        commondSmartLayout.finishRefresh(false);
        if (dynamicList.size()==0) {
            commondLoadingLayout.setStatus(3);
        }else{
            commondLoadingLayout.setStatus(0);
        }
    }
}
