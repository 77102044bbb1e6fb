/*
 * Shows a paged list of fitness-test introductions and opens a tapped entry in WebPageActivity.
 * initData gets the shared ApiClient, builds the list, and requests page 1 with the current user's
 * token. Pull-to-refresh resets to page 1, and load-more requests whatever page currently holds.
 * Replies come back through onResponse; processIntroduceResponse parses them, clears or appends to
 * the shared introduces list, advances page and finishes the refresh indicators. The activity
 * registers with ApiClient in registerListeners and unregisters in onDestroy.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.fragments.adapter.NewsAdapter2;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @brief 体测介绍
 */
public class SportsIntroduceActivity extends BaseActivity implements ResponseCallback, NewsAdapter2.OnIntroduceListener {
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    @BindView(R.id.listView)
    RecyclerView listView;

    private String logTag = "SportsIntroduce";
    private ApiClient presenter;
    private NewsAdapter2 adapter;
    /**
     * Backing list given to the adapter by reference; processIntroduceResponse clears it and
     * appends to it in place and then notifies the adapter, so it must never be replaced with a
     * new list.
     */
    private List<NewsAdapter2.NewsItem> introduces;
    /**
     * Page size sent with each request.
     */
    private final int pageSize = 10;
    /**
     * Next page number to request. It is reset to 1 on refresh and raised by one after each reply
     * that is not the last page.
     */
    int page = 1;

    /**
     * @brief 设置新闻列表
     */
    private void initList() {
        // 设置滚动更新和加载更多监听
        swiperefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page was already advanced when the previous reply arrived. For example, after
                // page 1 of 3 loads, page is 2, so this asks for page 2.
                presenter.querySportsIntroducePage(MyApplication.getCurrentUser().getToken(), page, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting first makes the reply carry pageNum 1, which makes
                // processIntroduceResponse clear the old items before adding the new ones.
                page = 1;
                presenter.querySportsIntroducePage(MyApplication.getCurrentUser().getToken(), page, pageSize);
            }
        });

        // The adapter is built only once. Later calls only reinstall the refresh listener.
        if (adapter == null) {
            if (introduces == null) {
                introduces = new ArrayList<>();
            }

            adapter = new NewsAdapter2(this, introduces);
            adapter.setOnIntroduceListener(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // The adapter is created even if the list view is not bound, so later responses can
            // still update the backing list.
            if (listView != null) {
                listView.setLayoutManager(linearLayoutManager);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sports_introduce;
    }

    @Override
    protected void registerListeners() {
        // Uses presenter, which is assigned in initData, so this must run after initData.
        presenter.addListener(this);
    }

    @Override
    protected void initData() {
        presenter = ApiClient.getInstance(this);
        initList();

        // Initial load of the first page; page is still 1 here.
        presenter.querySportsIntroducePage(MyApplication.getCurrentUser().getToken(), page, pageSize);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(logTag, "onStart");
        // The check only produces a toast. The return just ends onStart early.
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            Toast.makeText(this, "没有token", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(logTag, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops ApiClient from delivering replies to this destroyed activity. The
        // null check covers destruction before initData ran.
        if (presenter != null)  presenter.removeListener(this);
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @Override
    public void onIntroduceClick(int pos, NewsAdapter2.NewsItem info) {
        // Entries without a URL are logged and not opened.
        if (info == null || TextUtils.isEmpty(info.url)) {
            Log.w(logTag, "onShowNews no invalid info");
            return;
        }

        Log.i(logTag, "title=" + info.title + " url=" + info.url);

        // Title and url travel as extras under those keys.
        Intent start = new Intent(this, WebPageActivity.class);
        start.putExtra("title", info.title);
        start.putExtra("url", info.url);
        launchActivity(start);
    }

    /**
     * @brief 处理体测介绍响应
     */
    private void processIntroduceResponse(String response) {
        // An empty body shows a toast and returns without finishing the refresh or load-more
        // indicator.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "获取体测介绍响应为空!");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            // Only code 200 counts as success. Any other code finishes both indicators as failed
            // and shows the server's msg.
            if (json.optInt("code") == 200) {
                JSONObject json_data = json.optJSONObject("data");
                int pages = json_data.optInt("pages");
                int pageNum = json_data.optInt("pageNum");
                // The clear is keyed on the server's pageNum, not on page, so any first-page
                // reply, whether from refresh or the initial load, replaces the previous items.
                if (pageNum == 1)   introduces.clear();
                // On the last page (for example pageNum 3 of pages 3), both indicators switch to
                // no-more-data and page stays put. Otherwise page is incremented so the next
                // load-more asks for the following page.
                if (pageNum == pages)  { swiperefreshlayout.finishRefreshWithNoMoreData(); swiperefreshlayout.finishLoadMoreWithNoMoreData(); }// 所有数据加载完毕
                else {
                    this.page++;
                    swiperefreshlayout.finishRefresh(true);
                    swiperefreshlayout.finishLoadMore(true);
                }

                JSONArray json_items = json_data.optJSONArray("list");
                // Both indicators were already finished above, so a missing or empty list only
                // logs and returns.
                if (json_items == null || json_items.length() < 1) {
                    Log.w(logTag, "no list data");
                    return;
                }

                // Items are parsed into a separate list first, so an exception partway through
                // leaves introduces untouched.
                List<NewsAdapter2.NewsItem> loadedItemList = new ArrayList<>();
                int count = json_items.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json_item = json_items.getJSONObject(i);

                    NewsAdapter2.NewsItem item = new NewsAdapter2.NewsItem();
                    item.id = json_item.optInt("id");
                    item.date = json_item.optString("content");
                    item.imageUrl = json_item.optString("image");
                    item.subtitle = json_item.optString("subtitle");

                    item.title = json_item.optString("title");
                    item.content = json_item.optString("type");
                    item.url = json_item.optString("url");
                    item.imageUrl = json_item.optString("image");

                    loadedItemList.add(item);
                }

                // Appends after the current items. After a pageNum 1 reply those were cleared
                // above, so a refresh shows only the new page.
                if (adapter != null && loadedItemList.size() > 0) {
                    introduces.addAll(loadedItemList);
                    adapter.notifyDataSetChanged();
                }
            }else {
                swiperefreshlayout.finishRefresh(false);
                swiperefreshlayout.finishLoadMore(false);
                Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception exp) {
            // Any parse failure, including a missing data object dereferenced above, finishes both
            // indicators as failed.
            swiperefreshlayout.finishRefresh(false);
            swiperefreshlayout.finishLoadMore(false);
            exp.printStackTrace();
            Log.e(logTag, "processSportsIntroducePageSelect exp=" + exp.getMessage());
            Toast.makeText(this, "体测介绍消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @brief 响应回调
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {

        // Only the page-select request is handled here. Replies for other request IDs from the
        // shared ApiClient fall through to default and are ignored.
        switch (requestId) {
            case ID_SPORTSINTRODUCE_PAGESELECT:
                if (error == null) {
                    processIntroduceResponse(response);
                } else {
                    // A network error also stops both indicators, marked as failed, so the
                    // spinners do not hang.
                    swiperefreshlayout.finishRefresh(false);
                    swiperefreshlayout.finishLoadMore(false);
                    ToastUtil.showToast(this, "获取体测介绍列表失败！");
                }
                break;

            default:
                break;
        }
    }
}
