/*
 * Shows a two-column grid of parent-child class videos with paging, pull-to-refresh and load-more,
 * and plays a video when it is tapped. initView builds the adapter over items and sends the first
 * page request; the activity is registered with ApiClient only between onResume and onPause.
 * onResponse passes page results to parseVideoList, which clears items on page 1, appends the
 * parsed entries and updates both the loading layout and the refresh layout. The next page number
 * is not stored but derived from items.size() and pageSize. openVideo downloads the video through
 * ProgressDownloadDialog when no cached path exists, then starts VideoPlayerActivity.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.adapter.ParentsChildAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentChildActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;
    ParentsChildAdapter adapter;
    ApiClient requestManager;  //请求管理类
    /**
     * Shared with the adapter; also the only source for the page count that load-more and
     * hasMorePages derive.
     */
    private List<FamilyGameAdapter.GameItem> items;
    /**
     * Sent as the page size with every request, and also used as the divisor when the page count
     * is derived from items.
     */
    int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.goBack)
    public void goBack(){
        handleBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so the activity receives responses only
        // while it is in the foreground.
        requestManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        requestManager.removeListener(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("亲子课堂");
        requestManager = ApiClient.getInstance(this);

        items = new ArrayList<>();
        adapter = new ParentsChildAdapter(this, items);
        // The first page request is sent here; status 4 is set at the end of initView while this
        // request is pending.
        requestManager.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);
        commondRecyclerView.setNestedScrollingEnabled(false);
        // Two columns in a vertical grid.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        commondRecyclerView.setLayoutManager(manager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Add and remove animations each last 1000 ms.
        defaultItemAnimator.setAddDuration(1000L);
        defaultItemAnimator.setRemoveDuration(1000L);
        commondRecyclerView.setItemAnimator(defaultItemAnimator);
        commondRecyclerView.setAdapter(adapter);

        commondLoadingLayout.setOnReloadListener(new LoadingLayoutChange.ReloadListener() {
            @Override
            public void onReload(View view) {
                commondLoadingLayout.setStatus(4);
                // Reload restarts from page 1, so parseVideoList clears items before adding to
                // them.
                requestManager.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);
            }
        });
        adapter.setGameItemListClick(new ParentsChildAdapter.MySportItem() {
            @Override
            public void onMySportItemClick(FamilyGameAdapter.GameItem item) {
                openVideo(item);
            }
        });

        commondSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is the derived count plus one; for example, 25 items with pageSize
                // 10 count as 3 pages, so page 4 is requested.
                requestManager.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), getPageCount() + 1, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData may have set, so
                // load-more works again after a refresh.
                commondSmartLayout.setNoMoreData(false);
                requestManager.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);
            }
        });
        commondLoadingLayout.setStatus(4);
    }

    public void openVideo(FamilyGameAdapter.GameItem item) {
        // The cache lookup is keyed on the video URL in item.detail; an empty result means nothing
        // is cached, so the download dialog runs first and the player starts from its callback.
        if (TextUtils.isEmpty(FileUtils.getCachedImagePath(this, item.detail))) {
            //先下载，在播放
            ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(this, item);
            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem item) {
                    Intent intent = new Intent(ParentChildActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("url", item.detail);
                    intent.putExtra("title", item.name);
                    intent.putExtra("id", item.id);
                    launchActivity(intent);
                }
            });

            progressDownloadDialog.show();

        } else {
            //已下载，直接播放
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // Both paths pass the same extras, and the url given is item.detail rather than a
            // cached path.
            intent.putExtra("url", item.detail);
            intent.putExtra("title", item.name);
            intent.putExtra("id", item.id);
            launchActivity(intent);
        }

    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (requestId == RequestId.ID_PARENTCHILDMOVEMENT_PAGE) {
            // On a network error the toast appears, status 2 is shown and both gestures finish as
            // failed.
            if (error == null) {
                parseVideoList(response);
            } else {
                ToastUtil.showToast(this, "获取亲子课堂列表失败!");
                commondLoadingLayout.setStatus(2);
                commondSmartLayout.finishLoadMore(false);
                commondSmartLayout.finishRefresh(false);
            }
        }
    }

    /**
     * Counts the pages already held by rounding items.size() / pageSize up. For example, 20 items
     * with pageSize 10 give 2, so pageCount 2 returns false. An empty list gives -1 and always
     * returns true. parseVideoList calls it before the new page's entries are added.
     */
    private boolean hasMorePages(int pageCount) {
        int myPageCount = -1;
        if (items != null && items.size() > 0) {
            int size = items.size();
            myPageCount = size / pageSize + (size % pageSize == 0 ? 0 : 1);
        }
        if (myPageCount > 0 && myPageCount >= pageCount) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same rounding as hasMorePages but returns 0 for an empty list, so load-more on an
     * empty grid requests page 1.
     */
    private int getPageCount() {
        int myPageCount = 0;
        if (items != null && items.size() > 0) {
            int size = items.size();
            myPageCount = size / pageSize + (size % pageSize == 0 ? 0 : 1);
        }
        return myPageCount;
    }

    private void parseVideoList(String response) {
        // An empty response shows a toast, finishes the refresh layout and shows the error status.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "获取亲子课堂响应为空!");
            commondSmartLayout.finishRefresh(false);
            commondSmartLayout.finishLoadMore(false);
            commondLoadingLayout.setStatus(2);
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            // optInt returns 0 when code is missing, and that takes the failure branch.
            int err = obj.optInt("code");
            if (err == 200) {
                commondSmartLayout.finishRefresh(true);
                commondSmartLayout.finishLoadMore(true);
                JSONObject data = obj.optJSONObject("data");

                // If data is absent, optJSONObject returns null, and the NullPointerException
                // thrown here is caught below as a format error.
                int pageCount = data.optInt("pages");//总分页数
                int currentpage = data.optInt("pageNum");//当前分页
                // Page 1 empties the grid at once, so a refresh or reload rebuilds it from
                // scratch.
                if (currentpage == 1) {
                    items.clear();//先清空
                    adapter.notifyDataSetChanged();
                }
                // When the pages already held reach the server's total, the list in this response
                // is not read; no more data is set and parsing stops.
                if (!hasMorePages(pageCount)) {
                    commondSmartLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                JSONArray arrays = data.optJSONArray("list");
                // A missing or empty list shows status 1 and leaves items as they are.
                if (arrays == null || arrays.length() < 1) {
                    commondLoadingLayout.setStatus(1);
                    return;
                }
                commondLoadingLayout.setStatus(0);

                List<FamilyGameAdapter.GameItem> newList = new ArrayList<FamilyGameAdapter.GameItem>();
                for (int i = 0; i < arrays.length(); i++) {
                    JSONObject videoObject = arrays.getJSONObject(i);
                    FamilyGameAdapter.GameItem item = new FamilyGameAdapter.GameItem();
                    item.id = videoObject.optInt("id");
                    item.name = videoObject.optString("itemName");
                    // Image becomes null for a JSON null; the other fields fall back to opt
                    // defaults, 0 or "".
                    item.imageUrl = videoObject.isNull("image") ? null : videoObject.optString("image");
                    item.detail = videoObject.optString("videoUrl");
                    item.summary = videoObject.optString("psychomotorShill");
                    item.category = videoObject.optString("trainingEffect");
                    item.score = videoObject.optInt("gold");
                    item.rank = videoObject.optInt("experienceValue");
                    newList.add(item);
                }
                // Only a non-empty batch is appended and then followed by a redraw.
                if (adapter != null && newList.size() > 0) {
                    items.addAll(newList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                commondSmartLayout.finishRefresh(false);
                commondSmartLayout.finishLoadMore(false);
                // Non-200 replies show the server's msg text and the error status.
                ToastUtil.showToast(this, obj.optString("msg"));
                commondLoadingLayout.setStatus(2);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "processNewsPageSelect exp=" + e.getMessage());
            ToastUtil.showToast(this, "亲子课堂消息格式异常");
            commondSmartLayout.finishRefresh(false);
            commondSmartLayout.finishLoadMore(false);
            commondLoadingLayout.setStatus(2);
        }
    }
}
