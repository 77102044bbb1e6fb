/*
 * Lists the user's training records. initData obtains the ApiClient and sets up a vertical
 * RecyclerView backed by RecordsAdapter over the records list, and initListener registers this
 * activity for replies. A successful ID_TASK_QUERY reply is parsed into record items, each
 * top-level list entry followed by its nested record entries, and these are inserted at the top of
 * the list before the refresh layout's indicators are closed. loadedCount and pageSize turn the
 * number of merged entries into a page count, which stops merging once the server's page total is
 * reached.
 */
package com.lorrera.sportsapp.activity.mainuser;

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
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.fragments.adapter.RecordsAdapter;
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

public class UserRecordsActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.recordList)
    RecyclerView recordList;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;

    private RecordsAdapter adapter;
    /**
     * This is the list handed to the RecordsAdapter constructor; parseRecords adds to it and then
     * calls notifyDataSetChanged.
     */
    private List<RecordsAdapter.RecordItem> records;
    /**
     * Counts only the top-level list entries merged so far, not their nested records; getPageCount
     * derives the page count from it.
     */
    private int loadedCount;
    private ApiClient presenter;
    private final int pageSize = 10;
    private String logTag = "Records2Fragment";

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Only checks for a current user with a non-empty token and shows a toast when there is
        // none.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
        } else {
            Toast.makeText(this, "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener in initListener; presenter stays null if initData never ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.removeListener(this);
        }
    }

    private void initRecordList() {
        swiperefreshlayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // The adapter and list are created only once, so a second call just replaces the refresh
        // listener. The RecyclerView setup is skipped when the view was not bound.
        if (adapter == null) {
            if (records == null) {
                records = new ArrayList<>();
            }
            adapter = new RecordsAdapter(this, records);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (recordList != null) {
                recordList.setLayoutManager(layoutManager);
                recordList.setAdapter(adapter);
            }
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    /**
     * Rounds loadedCount up to whole pages of pageSize. For example, 25 entries give 2 full pages
     * plus one partial page, so 3; 20 give 2, and 0 gives 0.
     */
    private int getPageCount() {
        int pageCount = 0;

        if (loadedCount > 0) {
            pageCount = loadedCount / pageSize;
            if ((loadedCount % pageSize) != 0) {
                pageCount += 1;
            }
        }

        return pageCount;
    }

    /**
     * True once at least one page is loaded and the page count has reached the server's total. For
     * example, 30 loaded entries with pages 3 give true; with nothing loaded it is always false,
     * so the first reply is always merged.
     */
    private boolean isAllLoaded(int pages) {

        return (getPageCount() > 0) && (getPageCount() >= pages);
    }


    /**
     * Parses one page of records and prepends it. An empty response or a code other than 200 shows
     * a toast, while an empty list or a parsing exception is only logged.
     */
    private void parseRecords(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "查询训练记录响应为空");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200 && !jsonObject.isNull("data")) {
                JSONObject dataObjs = jsonObject.optJSONObject("data");
                int pages = dataObjs.optInt("pages"); //总页数
                int pageNum = dataObjs.optInt("pageNum"); //当前页码

                Log.i(logTag, "pages=" + pages + " pageIndex=" + getPageCount());

                // The check uses the count from before this reply, so the reply that brings the
                // count up to the total is still merged and only a later one is refused.
                if (isAllLoaded(pages)) {
                    ToastUtil.showToast(this, "已经全部加载!");
                    return;
                }

                JSONArray jsonArray = dataObjs.optJSONArray("list");
                if (jsonArray == null || jsonArray.length() < 1) {
                    Log.w(logTag, "no list data");
                    return;
                }

                List<RecordsAdapter.RecordItem> recordItems = new ArrayList<>();

                // Each top-level entry becomes one item added before the items built from its
                // nested record array, so in the flat list every top-level item directly precedes
                // its own nested items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject taskObj = jsonArray.getJSONObject(i);
                    RecordsAdapter.RecordItem recordItem = new RecordsAdapter.RecordItem();
                    recordItem.name = taskObj.optString("date");
                    recordItem.trainCount = taskObj.optInt("num");
                    recordItem.skipCount = taskObj.optInt("playNum");
                    recordItem.date = taskObj.optInt("studentId");
                    recordItems.add(recordItem);

                    JSONArray jsonArray2 = taskObj.optJSONArray("record");

                    if (jsonArray2 == null || jsonArray2.length() < 1) { //二级
                        continue;
                    }

                    for (int j = 0; j < jsonArray2.length(); j++) { //二级
                        JSONObject taskObj2 = jsonArray2.getJSONObject(j);
                        RecordsAdapter.RecordItem recordItem2 = new RecordsAdapter.RecordItem();
                        recordItem2.id = taskObj2.optInt("id");
                        recordItem2.date = taskObj2.optInt("studentId");
                        recordItem2.startTime = taskObj2.optInt("taskId");
                        recordItem2.sportType = taskObj2.optInt("sportsItemId");
                        recordItem2.note = taskObj2.optString("recordData");
                        recordItem2.name = taskObj2.optString("date");
                        recordItem2.remark = taskObj2.optString("completionTime");
                        recordItem2.skipCount = taskObj2.optInt("playNum");
                        recordItem2.duration = taskObj2.optInt("duration");
                        recordItem2.calories = taskObj2.optInt("gold");
                        recordItem2.steps = taskObj2.optInt("experienceValue");//经验值
                        recordItems.add(recordItem2);
                    }
                }

                if (adapter != null && recordItems.size() > 0) {
                    // Inserting the whole batch at index 0 puts the newest reply above earlier
                    // ones while keeping the batch's own order. loadedCount grows by the top-level
                    // entry count only when something was inserted.
                    records.addAll(0, recordItems);
                    loadedCount = loadedCount + jsonArray.length();
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(this, jsonObject.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.w(logTag, "processTaskQuery exp=" + exp.getMessage());
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Only ID_TASK_QUERY replies are handled. Both indicators are closed as successful
        // whenever the request itself succeeded, even when parseRecords returned early.
        switch (requestId) {
            case ID_TASK_QUERY:
                if (error == null) {
                    parseRecords(response);
                    swiperefreshlayout.finishRefresh(true);
                    swiperefreshlayout.finishLoadMore(true);
                } else {
                    swiperefreshlayout.finishRefresh(false);
                    swiperefreshlayout.finishLoadMore(false);
                    ToastUtil.showToast(this, "查询训练纪录失败");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_records;
    }

    @Override
    protected void initListener() {
        // Uses presenter, so this depends on initData having assigned it before it runs.
        presenter.addListener(this);
    }

    @Override
    protected void initData() {
        presenter = ApiClient.getInstance(this);
        initRecordList();
    }
}
