/*
 * Lists training records in a RecyclerView inside a SwipeRefreshLayout. onCreateView inflates and
 * binds the layout, and initViews styles the refresh spinner and attaches a RecordsAdapter built
 * over the records list. Between onStart and onStop the fragment is an ApiClient listener.
 * ID_TASK_QUERY replies go to processTaskQuery, which flattens each day into one header row
 * followed by that day's record rows, and prepends the whole batch to records. loadedCount counts
 * the day entries received, and getPageCount and isAllLoaded turn it into pages of 10 to decide
 * whether further replies are still used.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.RecordsAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,ResponseCallback {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recordList)
    RecyclerView recordList;

    private ApiClient presenter;
    private String tag = "Records2Fragment";
    /**
     * The same list instance is passed to RecordsAdapter, and processTaskQuery mutates it before
     * calling notifyDataSetChanged.
     */
    private List<RecordsAdapter.RecordItem> records;
    private RecordsAdapter adapter;

    private final int pageSize = 10;
    /**
     * Counts day entries from the "list" arrays, not rows. Header and record rows together can be
     * more than this count.
     */
    private int loadedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_records, container, false);
        ButterKnife.bind(this, rootView);
        presenter = ApiClient.getInstance(getActivity());
        initViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
        presenter.addListener(this);
        if(MyApplication.getCurrentUser()==null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
            Toast.makeText(getActivity(),"没有token",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
        if (presenter != null)
            presenter.removeListener(this);
    }

    private void initViews() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        swiperefreshlayout.setProgressViewOffset(true, 100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离才触发同步
        swiperefreshlayout.setOnRefreshListener(this);

        // The adapter and records list are created only the first time, so a recreated view does
        // not reset the records already loaded.
        if (adapter == null) {
            if (records == null)
                records = new ArrayList<RecordsAdapter.RecordItem>();
            adapter = new RecordsAdapter(getContext(), records);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (recordList != null) {
                recordList.setLayoutManager(linearLayoutManager);
                recordList.setAdapter(adapter);
            }
        }
    }
    /**
     * Builds a Bundle whose "showpage" key names PersonInfoFragment and hands it to navigateTo
     * along with the MainMenuFragment class.
     */
    @OnClick(R.id.goBack)
    public void OnBackClicked(){
        Bundle data = new Bundle();
        data.putString("showpage", "PersonInfoFragment");
        navigateTo(MainMenuFragment.class, data);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Rounds up to whole pages of pageSize. For example, loadedCount 23 gives 23/10 = 2, plus 1
     * for the remainder of 3, so 3 pages.
     */
    private int getPageCount() {
        if (loadedCount > 0)
            return loadedCount / pageSize + (loadedCount % pageSize != 0 ? 1 : 0);
        return 0;
    }

    private boolean isAllLoaded(int totalPageCount) {
        // With nothing loaded this is false, so the first reply is always parsed. For example,
        // loadedCount 20 against pages 2 gives 2 >= 2, so the reply is dropped with a toast.
        return getPageCount() > 0 && (getPageCount() >= totalPageCount);
    }
    private void processTaskQuery(String repsJson) {
        if (TextUtils.isEmpty(repsJson)) {
            ToastUtil.showToast(getActivity(),"查询训练记录响应为空");
            return;
        }
        try {
            JSONObject respObj = new JSONObject(repsJson);
            int code = respObj.optInt("code");

            // A "data" value of JSON null is sent to the failure branch, which toasts the reply's
            // "msg".
            if (code == HttpURLConnection.HTTP_OK && !respObj.isNull("data")) {
                JSONObject dataObj = respObj.optJSONObject("data");
                int totalPageCount = dataObj.optInt("pages");
                int pageIndex = dataObj.optInt("pageNum");

                Log.i(tag, "pages=" + totalPageCount + " pageIndex=" + getPageCount());
                if (isAllLoaded(totalPageCount)) {
                    ToastUtil.showToast(getActivity(),"已经全部加载!");
                    return;
                }

                JSONArray dayTasksListJA = dataObj.optJSONArray("list");
                if (dayTasksListJA == null || dayTasksListJA.length() < 1) {
                    Log.w(tag, "no list data");
                    return;
                }

                List<RecordsAdapter.RecordItem> recordItems = new ArrayList<RecordsAdapter.RecordItem>();
                for (int i = 0; i < dayTasksListJA.length(); i++) {
                    JSONObject recordItemJO = dayTasksListJA.getJSONObject(i);

                    // Each day gets a header row whose name is the day's "date" field.
                    RecordsAdapter.RecordItem dateRecord = new RecordsAdapter.RecordItem();
                    dateRecord.name = recordItemJO.optString("date");
                    dateRecord.trainCount = recordItemJO.optInt("num");
                    dateRecord.skipCount = recordItemJO.optInt("playNum");
                    dateRecord.date=recordItemJO.optInt("studentId");
                    recordItems.add(dateRecord);

                    JSONArray recordVOListJA = recordItemJO.optJSONArray("record");
                    if (recordVOListJA == null || recordVOListJA.length() < 1) {
                        // A day without a "record" array keeps only its header row, and parsing
                        // moves on to the next day in the same response.
                        continue;
                    }
                    for (int j = 0; j < recordVOListJA.length(); j++) {
                        JSONObject subrecordItemJO = recordVOListJA.getJSONObject(j);

                        // One row for each record in the day, added right after that day's header.
                        RecordsAdapter.RecordItem item = new RecordsAdapter.RecordItem();
                        item.id =subrecordItemJO.optInt("id");
                        item.date =subrecordItemJO.optInt("studentId");
                        item.startTime=subrecordItemJO.optInt("taskId");
                        item.sportType = subrecordItemJO.optInt("sportsItemId");
                        item.note = subrecordItemJO.optString("recordData");
                        item.name = subrecordItemJO.optString("date");
                        item.remark = subrecordItemJO.optString("completionTime");
                        item.skipCount = subrecordItemJO.optInt("playNum");
                        item.duration = subrecordItemJO.optInt("duration");
                        item.calories = subrecordItemJO.optInt("gold");
                        item.steps = subrecordItemJO.optInt("experienceValue");
                        recordItems.add(item);
                    }
                }

                if (adapter != null && recordItems.size() > 0) {
                    this.records.addAll(0, recordItems);  // 每次都添加在顶部
                    // For example, 3 days with 5 records in total add 8 rows but raise loadedCount
                    // by 3.
                    loadedCount += dayTasksListJA.length();
                    adapter.notifyDataSetChanged();
                }
            } else {
                String msg = respObj.optString("msg");
                ToastUtil.showToast(getActivity(), msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(tag, "processTaskQuery exp=" + ex.getMessage());
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String respJ) {
        switch (requestId){
            case ID_TASK_QUERY:
                // Stops the spinner whether the query succeeded or failed.
                swiperefreshlayout.setRefreshing(false);
                if (volleyError == null) {
                    processTaskQuery(respJ);
                }else {
                    ToastUtil.showToast(getActivity(), "查询训练纪录失败");
                }
                break;

        }
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
