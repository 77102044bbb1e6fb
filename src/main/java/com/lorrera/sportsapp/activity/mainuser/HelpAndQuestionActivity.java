/*
 * Lists help questions for the current user from a single request of up to pageSize entries.
 * Pull-to-refresh reloads the same page, and load-more is turned off. initView builds the adapter
 * and sends the first request. onResponse passes the body to parseFeedBackList, which replaces the
 * whole list on success and otherwise shows a failure status and a toast. Tapping an entry opens
 * WebPageActivity with that entry's title and url, and the title-bar right button opens
 * FeedBackActivity. The activity listens to ApiClient only between onResume and onPause.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.adapter.FeedBackAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.FeedBackData;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问题与反馈Activity
 */

public class HelpAndQuestionActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;

    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;

    ApiClient httpManager;
    /**
     * Every request asks for page 1 at this size, so at most 100 entries are shown and later
     * entries are never fetched.
     */
    int pageSize = 100;

    FeedBackAdapter adapter;
    private List<FeedBackData.FeedBackBean.ListBean> feedBackList;

    @Override
    protected void onResume() {
        super.onResume();
        // httpManager is assigned in initView, and that must have run before this call can reach
        // it.
        httpManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Responses that arrive while the activity is paused are not delivered here.
        httpManager.removeListener(this);
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @OnClick(R.id.tvTitleRight)
    public void goFeedBack() {
        launchActivity(new Intent(HelpAndQuestionActivity.this, FeedBackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void initView() {
        tvTitle.setText("问题与反馈");
        tvTitleRight.setText("反馈");

        httpManager = ApiClient.getInstance(this);
        feedBackList = new ArrayList<>();

        commondRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        adapter = new FeedBackAdapter(feedBackList, this, new FeedBackAdapter.MyFeedBackListener() {
            @Override
            public void onMyFeedBackClick(FeedBackData.FeedBackBean.ListBean bean) {
                Intent intent = new Intent(HelpAndQuestionActivity.this, WebPageActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getUrl());
                launchActivity(intent);
            }
        });


        // The first request is sent before the recycler view is configured. Its rows arrive later
        // through onResponse.
        httpManager.queryQuestionsPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);
        commondRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager litory = new LinearLayoutManager(this);
        litory.setOrientation(RecyclerView.VERTICAL);
        commondRecyclerView.setLayoutManager(litory);
        DefaultItemAnimator ani = new DefaultItemAnimator();
        ani.setAddDuration(1000L);
        ani.setRemoveDuration(1000L);
        commondRecyclerView.setItemAnimator(ani);

        commondRecyclerView.setAdapter(adapter);


        // Load-more is off because the single page of pageSize already holds everything this
        // screen requests.
        commondSmartLayout.setEnableLoadMore(false);
        commondSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                httpManager.queryQuestionsPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);
            }
        });
        commondLoadingLayout.setStatus(4);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String str) {
        // Only the question-page id is handled. A network error ends the refresh as failed and
        // sets status 2, with no toast.
        if (RequestId.ID_HELPANDQUESTION_PAGE == requestId) {
            if (volleyError == null) {
                parseFeedBackList(str);
            } else {
                commondLoadingLayout.setStatus(2);
                commondSmartLayout.finishRefresh(false);
            }
        }
    }

    private void parseFeedBackList(String result) {
        // An empty body shows a toast, ends the refresh and marks the loading layout as failed.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(HelpAndQuestionActivity.this, "问题与反馈响应为空!");
            commondSmartLayout.finishRefresh(false);
            commondLoadingLayout.setStatus(2);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The code is checked with a plain JSONObject first. The typed FeedBackData parse runs
            // only when the code is 200.
            int code = jsonObject.optInt("code");
            if (code == 200) {
                commondLoadingLayout.setStatus(0);
                commondSmartLayout.finishRefresh(true);
                // Clearing before addAll makes each success, a refresh included, replace the list
                // instead of appending to it.
                feedBackList.clear();
                FeedBackData userExitData = JsonUtils.fromJson2(result, FeedBackData.class);
                feedBackList.addAll(userExitData.getData().getList());
                adapter.notifyDataSetChanged();
            } else {
                commondSmartLayout.finishRefresh(false);
                String msg = jsonObject.optString("msg");
                ToastUtil.showToast(this, msg);
                commondLoadingLayout.setStatus(2);
            }
        } catch (Exception e) {
            // Catches both JSON syntax errors and runtime exceptions from the typed parse. If the
            // failure happened after the clear, the list is already empty, and
            // notifyDataSetChanged brings the screen in line with it.
            Log.e(getClass().getName(), "processNewsPageSelect exp=" + e.getMessage());
            ToastUtil.showToast(HelpAndQuestionActivity.this, "问题与反馈消息格式异常");
            adapter.notifyDataSetChanged();
            commondSmartLayout.finishRefresh(false);
            commondLoadingLayout.setStatus(2);
        }
    }
}
