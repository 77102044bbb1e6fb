/*
 * Posts the student's id, with the token from UserInfo, to the task-best url and fills a list with
 * the parsed rows. The adapter starts empty in onCreateView and gets its rows through updateData
 * when a reply arrives with msg "success" and a data array. Any other reply, or a network error,
 * shows a toast. The request is sent in every onStart, so each visit reloads the list.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.HighestListViewAdapter;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.RopeBestModel;
import com.lorrera.sportsapp.net.ApiUrls;
import com.lorrera.sportsapp.network.VolleyUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's best record of each sport (task/best), one row per sport. Back returns to the main
 * page (8).
 */
public class HighestRecordFragment extends ListenerHostFragment {

    /**
     * Created in onCreateView, which runs before onStart sends the request, so the reply callback
     * finds it set.
     */
    private HighestListViewAdapter adapter;

    public static HighestRecordFragment newInstance(String param1, String param2) {
        HighestRecordFragment fragment = new HighestRecordFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highest_record, container, false);
        view.findViewById(R.id.id_img_back_in_highest).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(8);
            }
        });
        adapter = new HighestListViewAdapter(getContext(), new ArrayList<>());
        ((ListView) view.findViewById(R.id.id_listview_highest)).setAdapter(adapter);
        return view;
    }

    /**
     * Also runs when the page is shown again (see ListenerHostFragment.onHiddenChanged).
     */
    @Override
    public void onStart() {
        super.onStart();
        loadBestRecords();
    }

    private void loadBestRecords() {
        JSONObject params = new JSONObject();
        try {
            // If put throws, the trace is printed and the request is still sent with the params
            // built so far.
            params.put("studentId", UserInfo.getInstance().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyUtil.postJsonWithToken(ApiUrls.taskBestUrl, UserInfo.getInstance().getToken(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray data = response.optJSONArray("data");
                        // Both conditions must hold: msg exactly "success" and data a JSON array.
                        // For example, a "success" reply whose data is an object shows the failure
                        // toast.
                        if ("success".equals(response.optString("msg")) && data != null) {
                            // Gson maps each array element to a HighestData by field name. The
                            // rows are copied into a new ArrayList before they go to the adapter.
                            RopeBestModel.HighestData[] records = new Gson().fromJson(data.toString(), RopeBestModel.HighestData[].class);
                            adapter.updateData(new ArrayList<>(Arrays.asList(records)));
                        } else if (isAdded()) {
                            Toast.makeText(getContext(), "查询最高纪录失败", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast needs a context, so it is shown only while the fragment is
                        // added.
                        if (isAdded()) {
                            Toast.makeText(getContext(), "查询最高纪录，网络访问错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
