/*
 * Shows the current user's gold exchange records as a paged list. The list loads when the screen
 * opens, on pull-to-refresh and on load-more. Each trigger calls requestRecords, which asks
 * ApiClient for page pageNo of size pageSize, and the answer comes back later in onResponse.
 * onResponse replaces the list on page 1 or appends to it on later pages, advances pageNo after a
 * full page, and sets the loading layout's status from the list size. The activity registers as a
 * client listener in initView and removes itself in onDestroy.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.GoldExchangeRecordAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.ExchangeGoldRecord;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeRecordActivity extends BaseActivity implements ResponseCallback {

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

    GoldExchangeRecordAdapter adapter;
    List<ExchangeGoldRecord.ExchangeRecord> records;
    ApiClient httpManager;

    /**
     * Next page to request, counting from 1. It only advances after a full page and is reset to 1
     * by pull-to-refresh.
     */
    int pageNo = 1;
    int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        layoutExchangeTitle.setVisibility(View.VISIBLE);
        records = new ArrayList<>();
        httpManager = ApiClient.getInstance(this);
        httpManager.addListener(this);
        // Status 4 is set before every request, both here and on reload. Other statuses are set
        // only in onResponse and showLoadError.
        commondLoadingLayout.setStatus(4);

        commondLoadingLayout.setOnReloadListener(new LoadingLayoutChange.ReloadListener() {
            @Override
            public void onReload(View view) {
                commondLoadingLayout.setStatus(4);
                requestRecords();
            }
        });
        adapter = new GoldExchangeRecordAdapter(records);
        commondRecyclerView.setAdapter(adapter);
        requestRecords();
    }

    @Override
    protected void initListener() {
        commondSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses pageNo as the last full page left it, so it fetches the page
                // after that one.
                requestRecords();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and turns load-more back on, because
                // finishLoadMoreWithNoMoreData turns it off after a short page.
                pageNo = 1;
                commondSmartLayout.setNoMoreData(false);
                requestRecords();
            }
        });
    }

    private void initRecyclerView() {
        tvTitle.setText("兑换记录");
        commondRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        commondRecyclerView.setNestedScrollingEnabled(false);
        commondRecyclerView.setPadding(0, 0, 0, 0);
        LinearLayoutManager litory = new LinearLayoutManager(this);
        litory.setOrientation(RecyclerView.VERTICAL);
        commondRecyclerView.setLayoutManager(litory);
        DefaultItemAnimator ani = new DefaultItemAnimator();
        ani.setAddDuration(1000L);
        ani.setRemoveDuration(1000L);
        commondRecyclerView.setItemAnimator(ani);
    }

    private void requestRecords() {
        // The token is read from the current user on every call. The result arrives asynchronously
        // in onResponse under ID_GOLD_EXCHANGE_RECORD.
        httpManager.queryExchangeRecord(pageSize, pageNo, MyApplication.getCurrentUser().getToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the client from delivering responses to this finished
        // activity.
        httpManager.removeListener(this);
    }

    @OnClick(R.id.goBack)
    public void onClick() {
        handleBackPressed();
    }

    private void showLoadError() {
        commondSmartLayout.finishRefresh(false);
        commondSmartLayout.finishLoadMore(false);
        // A failure keeps any rows already shown. Status 2 is set only when the list is empty;
        // otherwise status 0 keeps the old content visible.
        if (records.size() == 0) {
            commondLoadingLayout.setStatus(2);
        } else {
            commondLoadingLayout.setStatus(0);
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String str) {
        // Responses for other requests also reach this callback, so every id except the
        // exchange-record one is ignored.
        if (requestId != RequestId.ID_GOLD_EXCHANGE_RECORD) return;
        if (volleyError == null) {
            ExchangeGoldRecord recordBean = JsonUtils.fromJson2(str, ExchangeGoldRecord.class);
            if (recordBean != null) {
                if ("200".equals(recordBean.getCode())) {
                    commondSmartLayout.finishRefresh(true);
                    commondSmartLayout.finishLoadMore(true);
                    // This check must come before pageNo++ below. Otherwise a first page would
                    // already read as page 2 and the old rows would stay.
                    if (pageNo == 1) {
                        records.clear();
                    }

                    // A reply of exactly pageSize rows means more may follow. Example: with
                    // pageSize 20, a 20-row reply moves pageNo from 1 to 2. A 7-row reply leaves
                    // pageNo unchanged and marks no more data.
                    if (recordBean.getData().size() == pageSize) {
                        pageNo++;
                    } else {
                        commondSmartLayout.finishLoadMoreWithNoMoreData();
                    }
                    records.addAll(recordBean.getData());
                    // Status 1 marks a successful reply that left the list empty, which is
                    // distinct from status 2 for a failure.
                    if (records.size() == 0) {
                        commondLoadingLayout.setStatus(1);
                    } else {
                        commondLoadingLayout.setStatus(0);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showLoadError();
                }
            } else {
                showLoadError();
            }
        } else {
            showLoadError();
        }
    }
}
