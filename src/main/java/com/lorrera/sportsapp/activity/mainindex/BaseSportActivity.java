/*
 * Shows a two-column grid of sport items from the server and opens an introduction screen for a
 * tapped item. initView builds the list, registers the activity as a listener on the shared
 * ApiClient and requests the item page. Pull-to-refresh repeats that same request. onResponse
 * replaces the contents of sportItems in place and notifies the adapter, so the grid shows what
 * the last successful response returned. The listener is removed in onDestroy, which relies on
 * initView having set requester.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.adapter.BaseSportAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础动作
 */
public class BaseSportActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.goBack)
    ImageView goBack;
    BaseSportAdapter adapter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;
    int pageSize = 10;
    private ApiClient requester;
    /**
     * Starts null. initView assigns it before the adapter is built, and onResponse clears and
     * refills this same instance rather than reassigning it, so the list handed to
     * BaseSportAdapter is the one that changes.
     */
    private List<SportItemInfo.DataBean.SportBeanInfo> sportItems = null;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared ApiClient from calling back into this finished activity. requester must
        // already have been set by initView.
        requester.removeListener(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("基础动作");
        sportItems = new ArrayList<>();
        requester = ApiClient.getInstance(this);
        requester.addListener(this);
        // A JSON array passed under "listsport" replaces the empty list. If the extra is missing
        // or empty, the empty list is kept.
        String sportsItems = getIntent().getStringExtra("listsport");
        if (!TextUtils.isEmpty(sportsItems)) {
            sportItems = JsonUtils.fromJsonArray(sportsItems, SportItemInfo.DataBean.SportBeanInfo[].class);
        }
        // The result arrives later through onResponse, which fills whatever list sportItems holds
        // by then. A successful response replaces any items that came from the intent.
        requester.queryItemPage(MyApplication.getCurrentUser().getToken(), 1, 1000);
        commondSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requester.queryItemPage(MyApplication.getCurrentUser().getToken(), 1, 1000);
            }
        });
        adapter = new BaseSportAdapter(sportItems, this);
        commondRecyclerView.setNestedScrollingEnabled(false);
        // Two columns, filled top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commondRecyclerView.setLayoutManager(gridLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        commondRecyclerView.setItemAnimator(itemAnimator);
        //设置adapter
        commondRecyclerView.setAdapter(adapter);

        adapter.setOnGameClickListener(new BaseSportAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(int position, SportItemInfo.DataBean.SportBeanInfo sportBeanInfo) {
                // A code of 0 takes the else branch, which shows only a toast and opens nothing.
                int sportsCode=SportUtils.toActionCode(sportBeanInfo.getItemName());
                if(sportsCode!=0){
                    Intent intent = new Intent(BaseSportActivity.this, SportsIndroduceActivity.class);
                    // The introduction screen receives typeFrom 0, the whole item, its id and the
                    // same action code under sportsMode.
                    intent.putExtra("typeFrom",0);
                    intent.putExtra("sportItem", sportBeanInfo);
                    intent.putExtra("itemId", sportBeanInfo.getId());
                    intent.putExtra("sportsMode",SportUtils.toActionCode(sportBeanInfo.getItemName()));
                    startActivity(intent);
                }else{
                    ToastUtil.showToastSafe(BaseSportActivity.this,"还未增加的项目");
                }


            }
        });
        commondSmartLayout.setEnableLoadMore(false);
        commondLoadingLayout.setStatus(0);

    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String extraInfo) {
        // Responses to other request ids from the shared client are ignored here.
        if (RequestId.ID_ITEM_PAGE.equals(requestId)) {
            if (error == null) {
                SportItemInfo sportItemInfo = JsonUtils.fromJson2(extraInfo, SportItemInfo.class);
                // Clearing before adding makes each refresh replace the list rather than append to
                // it: 8 shown items and a response of 5 leave 5.
                sportItems.clear();
                sportItems.addAll(sportItemInfo.getData().getList());
                adapter.notifyDataSetChanged();
                commondSmartLayout.finishRefresh(true);
            } else {
                // Both branches call finishRefresh, so the pull-to-refresh indicator stops whether
                // the request succeeded or failed.
                commondSmartLayout.finishRefresh(false);
                ToastUtil.showToast(this, "获取项目列表失败!");
            }
        }
    }

}
