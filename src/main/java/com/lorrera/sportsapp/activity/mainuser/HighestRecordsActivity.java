/*
 * Shows the current user's best record for each sports item, using two chained requests. initView
 * asks for the item list (page 1, 100 entries), and parseItemList turns it into an id-to-itemName
 * map. Only when that map has entries does onResponse request the best records with the user's
 * token and uid. parseBestRecords builds one adapter item per record, looks up the item name in
 * the map, and shows how many records there are. A failure at either step only shows a toast.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.fragments.adapter.HighestRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最好记录列表
 */
public class HighestRecordsActivity extends BaseActivity implements ResponseCallback {


    @BindView(R.id.recordList)
    RecyclerView recordList;
    @BindView(R.id.joinNums)
    TextView joinNums;
    private  List<HighestRecordAdapter.HighestRecordItem> recordItems;
    private HighestRecordAdapter recordAdapter;
    private String logTag = "HighestRecordsFragment";

    private ApiClient httpManager;
    /**
     * Filled by parseItemList and read by parseBestRecords, keyed by item id. It must be non-empty
     * before the best-record request is sent.
     */
    private Map<Integer, String> itemNameMap;

    private void initRecyclerView() {

        // The guard means a repeated call keeps the existing adapter and list. The layout manager
        // and adapter are attached only when recordList is bound.
        if (recordAdapter == null) {
            if (recordItems == null) {
                recordItems = new ArrayList<>();
            }
            recordAdapter = new HighestRecordAdapter(HighestRecordsActivity.this, recordItems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

            if (recordList != null) {
                recordList.setLayoutManager(linearLayoutManager);
                recordList.setAdapter(recordAdapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Only checks for a user with a non-empty token and shows a toast otherwise; no request is
        // sent from here.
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
        super.onDestroy();
        // httpManager stays null if initView never ran, hence the check.
        if (httpManager != null) {
            httpManager.removeListener(this);
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    /**
     * 解析项目列表响应
     */
    private void parseItemList(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "获取记录项目列表失败", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                // A missing data object yields null here, and a missing list makes getJSONArray
                // throw; both cases end in the catch block below.
                JSONObject subData = jsonObject.optJSONObject("data");
                JSONArray array = subData.getJSONArray("list");
                if (array != null && array.length() > 0) {
                    // The map is created once and only added to afterwards, so entries from an
                    // earlier reply remain.
                    if (itemNameMap == null) {
                        itemNameMap = new HashMap<>();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.optJSONObject(i);
                        // A repeated id overwrites the earlier name. Missing keys give id 0 and an
                        // empty name through the opt getters.
                        itemNameMap.put(itemJson.optInt("id"), itemJson.optString("itemName"));
                    }

                } else {
                    Toast.makeText(this, "项目列表为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                String msg = jsonObject.optString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processItemPage exp=" + e.getMessage());
            Toast.makeText(this, "获取记录项目列表消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析最好记录列表
     */
    private void parseBestRecords(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "获取最好记录响应空,没有列表", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                // Here data is read as an array, unlike the object-holding-a-list layout of the
                // item reply.
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonRecord = array.optJSONObject(i);
                        HighestRecordAdapter.HighestRecordItem item = new HighestRecordAdapter.HighestRecordItem();
                        item.id = jsonRecord.optString("id");
                        // The opt getters return 0 or an empty string for a missing key, so a
                        // partial record still becomes an item.
                        item.timestamp = jsonRecord.optLong("completionTime");

                        item.secondaryValue = jsonRecord.optInt("duration");
                        item.value = jsonRecord.optInt("playNum");
                        item.dateText = jsonRecord.optString("date");
                        item.title = jsonRecord.optString("sportsItemName");
                        item.colorHex = jsonRecord.optString("sportsItemBgColor");
                        item.imageUrl = jsonRecord.optString("sportsItemIcon1");
                        item.type = jsonRecord.optInt("sportsItemId");
                        item.unit = jsonRecord.optInt("sportsType");
                        // sportsItemId is the key into itemNameMap; an id absent from the map
                        // leaves extra null.
                        item.extra = itemNameMap.get(item.type);
                        item.sportId = jsonRecord.optInt("studentId");
                        // Items are appended to recordItems. The count text below uses its size,
                        // so a reply of 3 records into an empty list reads as 3 items.
                        recordItems.add(item);
                    }

                    joinNums.setText(String.format("参加了%d个项目", recordItems.size()));
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "项目列表为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                String msg = jsonObject.optString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "procesTaskBest exp=" + e.getMessage());
            Toast.makeText(this, "获取最好记录消息格式异常!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String response) {
        switch (requestId) {
            case ID_ITEM_PAGE:
                parseItemList(response);
                // The best-record request needs the name map, so it is sent only after an item
                // reply that produced at least one entry. Otherwise the chain stops after the
                // toast.
                if (itemNameMap != null && !itemNameMap.isEmpty()) {
                    httpManager.queryTaskBest(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getUId());
                }
                break;
            case ID_TASK_BEST:
                parseBestRecords(response);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        // Covers both request ids handled in onResponse; the listener is removed again in
        // onDestroy.
        httpManager.addListener(HighestRecordsActivity.this);
    }

    @Override
    protected void initView() {
        httpManager = ApiClient.getInstance(this);
        initRecyclerView();
        if (MyApplication.getCurrentUser() != null) {
            // The item list is requested only when a current user exists; the best-record request
            // follows from onResponse.
            httpManager.queryItemPage(MyApplication.getCurrentUser().getToken(), 1, 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_highestrecords;
    }

}
