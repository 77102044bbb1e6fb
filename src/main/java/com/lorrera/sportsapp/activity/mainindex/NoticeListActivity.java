/*
 * Shows the current user's notices in a paged list with pull-to-refresh and load-more, and opens a
 * notice when it is tapped. initView registers the activity with ApiClient, builds the adapter
 * over the notices list and requests the first page through loadNotices; onResponse then replaces
 * or extends that list and moves page forward. Tapping an unread notice first sends an edit
 * request and opens the notice only after a 200 reply, while a read notice opens at once.
 * selectedPosition carries the tapped index from onNoticeClick to openNotice across that request.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.TxtActivity;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.adapter.NoticeListAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NoticeListData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.DividerDecoration;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingNotice)
    LoadingLayoutChange loadingNotice;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    NoticeListAdapter noticeAdapter;
    /**
     * Passed to the adapter in initView, and every change made here is followed by
     * notifyDataSetChanged.
     */
    List<NoticeListData.DataBean.NoticeBean> notices;
    ApiClient requestManager;

    /**
     * Stays -1 until the first tap; onNoticeClick sets it and openNotice reads it, possibly only
     * after the edit response has arrived.
     */
    int selectedPosition = -1;
    /**
     * The 1-based page that the next loadNotices call requests; refresh and reload reset it to 1,
     * and each successful page that is not the last adds one.
     */
    int page = 1;
    //加载状态
    int loadState = 0;//0，未加载,1加载中，2加载完毕

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener in initView so that responses stop reaching this activity once it
        // is destroyed.
        requestManager.removeListener(this);
    }

    @Override
    protected void initView() {
        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);

        // Refresh restarts from page 1, while load-more requests whatever page the previous
        // successful response left in page.
        swiperefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //如果是刷新的话，就是从第一页开始重新加载数据
                page = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                loadNotices();
            }
        });

        // Reloading after a failure shows status 4 and starts over from page 1, the same way the
        // first load does.
        loadingNotice.setOnReloadListener(new LoadingLayoutChange.ReloadListener() {
            @Override
            public void onReload(View view) {
                page=1;
                loadingNotice.setStatus(4);
                loadNotices();
            }
        });

        notices = new ArrayList();

        noticeAdapter = new NoticeListAdapter(notices, this);

        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnMyNoticeClickLister(position -> {
            onNoticeClick(position);
        });

        recyclerView.addItemDecoration(new DividerDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The first load; page is still 1 here, so its response replaces the empty list.
        loadingNotice.setStatus(4);
        loadNotices();
    }

    /**
     * The position is stored before either branch runs because openNotice reads it, and in the
     * unread branch it does so only when the edit response comes back.
     */
    private void onNoticeClick(int position) {
        selectedPosition = position;
        if (notices.get(position).getFlag() == 0) {
            //未读，需要请求后台修改消息状态
            showLoadingDialog("");
            requestManager.editNotice(MyApplication.getCurrentUser().getToken(),
                    notices.get(position).getId());
        } else {
            openNotice();
        }
    }

    private void loadNotices() {
        // Setting loadState to 1 is what lets onResponse accept the next list response.
        loadState = 1;
        requestManager.queryNoticePage(
                MyApplication.getCurrentUser().getToken(),
                page,
                MyApplication.getCurrentUser().getUId(),
                2,20);
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {

        // List responses are handled only while loadState is 1, meaning after loadNotices and
        // before a list response has been processed; a list response that arrives while loadState
        // is 2 is ignored.
        if (requestId == RequestId.ID_NOTICE_LIST&&loadState==1) {
            NoticeListData data = JsonUtils.fromJson2(response, NoticeListData.class);

            if (data != null) {
                if ("200".equals(data.getCode())) {
                    // Both finish calls are made because the code does not track whether a refresh
                    // or a load-more started the request.
                    swiperefreshlayout.finishRefresh(true);
                    swiperefreshlayout.finishLoadMore(true);

                    // Page 1 replaces the list and later pages append to it, so a refresh never
                    // duplicates entries.
                    if (page == 1) {
                        notices.clear();
                    }
                    notices.addAll(data.getData().getList());

                    if (notices.size() == 0) {
                        loadingNotice.setEmptyText("暂无消息");
                        loadingNotice.setStatus(1);
                    } else {
                        loadingNotice.setStatus(0);
                        noticeAdapter.notifyDataSetChanged();
                    }
                    // Example: with pages = 3, page goes from 1 to 2 and then from 2 to 3, and the
                    // response for page 3 equals pages, so no more data is set and page stays at
                    // 3.
                    if (data.getData().getPages() == page) {
                        swiperefreshlayout.setNoMoreData(true);
                    } else {
                        page++;
                    }
                } else {
                    showLoadError();
                }
            } else {
                showLoadError();
            }
            // This runs after success and after failure, so only a new loadNotices call reopens
            // list handling.
            loadState = 2;
        } else if (requestId == RequestId.ID_NOTICE_UPDATE) {
            // The dialog opened in onNoticeClick is closed on any update response; the notice
            // opens only on code 200, so on any other reply the item stays unread and nothing
            // opens.
            dismissLoadingDialog();
            BaseModel baseModel = JsonUtils.fromJson2(response, BaseModel.class);
            //修改成功
            if (baseModel != null && "200".equals(baseModel.getCode())) {
                openNotice();
            }
        }
    }

    private void openNotice() {
        // The local flag is set to 1 so the list shows the item as read without reloading, and
        // this happens before the operate type decides what opens.
        int operaType = notices.get(selectedPosition).getOperateType();
        String toUrl = notices.get(selectedPosition).getUrl();
        notices.get(selectedPosition).setFlag(1);
        noticeAdapter.notifyDataSetChanged();
        //直接打开链接
        if (operaType == 0 && !TextUtils.isEmpty(toUrl)) {
            // Operate type 0 with a non-empty URL opens the web page; types 1 and 2 open a text
            // page with the title, content and the date taken from createTime.
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", notices.get(selectedPosition).getUrl());
            intent.putExtra("title", notices.get(selectedPosition).getTitle());
            intent.putExtra("noTitle", 1);
            launchActivity(intent);
        } else if (operaType == 1||operaType==2) {
            //打开公告页
            Intent intent = new Intent(this, TxtActivity.class);
            intent.putExtra("title", notices.get(selectedPosition).getTitle());
            intent.putExtra("content", notices.get(selectedPosition).getContent());
            intent.putExtra("time", DateUtils.extractDate(notices.get(selectedPosition).getCreateTime()));
            launchActivity(intent);
        }else{
            // Any other operate type opens nothing and picks one of two toasts depending on
            // whether a URL is present.
            if(!TextUtils.isEmpty(toUrl)){
                showToast("请更新应用到最新版本");
            }else {
                showToast("跳转链接无效");
            }
        }
        // The event is posted in every branch, including the ones that only show a toast.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(816, ""));
    }

    /**
     * A failure hides the list behind status 2 only when nothing has loaded yet; otherwise the
     * notices already shown stay visible with status 0.
     */
    private void showLoadError() {
        swiperefreshlayout.finishRefresh(false);
        swiperefreshlayout.finishLoadMore(false);
        if (notices.size() == 0) {
            loadingNotice.setStatus(2);
        } else {
            loadingNotice.setStatus(0);
        }
    }
}
