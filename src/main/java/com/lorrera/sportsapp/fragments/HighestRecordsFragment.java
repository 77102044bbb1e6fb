/*
 * Lists the user's best record for each sports item and shows how many items they took part in.
 * onStart registers with the shared ApiClient and asks for up to 100 sports items. The item reply
 * fills itemNames, and the best-record query is sent only when that map has entries. The
 * best-record reply then replaces the records list, labels each record with its item's name and
 * updates the count text. The listener is removed in onStop, and each start repeats the two-step
 * request.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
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

public class HighestRecordsFragment extends BaseFragment implements ResponseCallback {

    @BindView(R.id.recordList)
    RecyclerView recordList;
    @BindView(R.id.joinNums)
    TextView joinNums;
    private String TAG = "HighestRecordsFragment";
    private List<HighestRecordAdapter.HighestRecordItem> records;
    private HighestRecordAdapter adapter;
    private ApiClient dataManager;
    /**
     * Maps a sports item id to its item name; item page replies add entries or overwrite them by
     * id and never clear the map.
     */
    private Map<Integer, String> itemNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_highestrecords, container, false);
        ButterKnife.bind(this, root);
        dataManager = ApiClient.getInstance(getActivity());
        initAdapter();
        return root;
    }

    /**
     * Runs its body only while adapter is still null, so the list, adapter and RecyclerView wiring
     * are set up when the first view is created.
     */
    private void initAdapter() {
        if (adapter == null) {
            if (records == null) {
                records = new ArrayList<>();
            }
            adapter = new HighestRecordAdapter(getContext(), records);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (recordList != null ){
                recordList.setLayoutManager(mLayoutManager);
                recordList.setAdapter(adapter);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        dataManager.addListener(this);
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            // Sends one request for page 1 with up to 100 items; the reply is handled under
            // ID_ITEM_PAGE.
            dataManager.queryItemPage(MyApplication.getCurrentUser().getToken(), 1, 100);
        } else {
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (dataManager != null) {
            dataManager.removeListener(this);
        }
    }

    /**
     * Always returns to the main menu on its personal-info page, whatever arguments the fragment
     * holds.
     */
    @OnClick(R.id.goBack)
    public void OnBackClicked(){
        Bundle bundle = new Bundle();
        bundle.putString("showpage", "PersonInfoFragment");
        jumpToFragment(MainMenuFragment.class, bundle);
    }

    /**
     * Expects code 200 with data.list of items holding id and itemName; a missing data or list
     * ends in the catch with the format toast.
     */
    private void parseItemPage(String response) {
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(getActivity(), "获取记录项目列表失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                // With an empty list the map keeps what earlier replies put in it; on a first
                // reply it stays null, which stops the best-record query.
                if (array == null || array.length() < 1) {
                    Toast.makeText(getActivity(), "项目列表为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (itemNames == null) {
                        itemNames = new HashMap<>();
                    }
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.optJSONObject(index);
                        itemNames.put(item.optInt("id"), item.optString("itemName"));
                    }
                }
            } else {
                Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "processItemPage exp=" + e.getMessage());
            Toast.makeText(getActivity(), "获取记录项目列表消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Unlike the item page reply, data here is the array itself; an empty or missing array leaves
     * the shown records unchanged.
     */
    private void parseTaskBest(String response) {
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(getActivity(), "获取最好记录响应空,没有列表", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                JSONArray array = jsonObject.optJSONArray("data");
                if (array == null || array.length() < 1) {
                    Toast.makeText(getActivity(), "项目列表为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing first makes each reply a full replacement of the list the adapter
                    // shows.
                    records.clear();
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.optJSONObject(index);
                        HighestRecordAdapter.HighestRecordItem record = new HighestRecordAdapter.HighestRecordItem();
                        record.id = item.optString("id");
                        record.timestamp = item.optLong("completionTime");
                        record.secondaryValue = item.optInt("duration");
                        record.value = item.optInt("playNum");
                        record.dateText = item.optString("date");
                        record.type = item.optInt("sportsItemId");
                        // This reply comes from a query sent only once itemNames has entries, so
                        // the map exists here; a sportsItemId with no entry gives a null extra.
                        record.extra = itemNames.get(record.type);
                        record.sportId = item.optInt("studentId");
                        // Each reply replaces the earlier records, so the joined count is the
                        // size of the latest reply.
                        records.add(record);
                    }
                    // With three records the %d becomes 3; empty or failed replies leave the
                    // earlier text in place.
                    joinNums.setText(String.format("参加了%d个项目",records.size()));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "procesTaskBest exp=" + e.getMessage());
            Toast.makeText(getActivity(), "获取最好记录消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // The error argument is not read; each parser shows its own toast when the response is
        // empty.
        switch (id) {
            case ID_ITEM_PAGE:
                parseItemPage(response);
                // Best records need the item names, so they are requested only once those are known.
                if (itemNames != null && !itemNames.isEmpty())
                    dataManager.queryTaskBest(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getUId());
                break;
            case ID_TASK_BEST:
                parseTaskBest(response);
                break;

        }
    }

    public boolean jumpToFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
