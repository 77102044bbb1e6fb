/*
 * Shows a list of tasks and sends a clock-in through the shared ApiClient, using the token saved
 * in preferences. The fragment adds itself as an ApiClient listener in onStart and removes itself
 * in onStop. onResponse keeps only the clock-report request and turns its JSON reply into a toast.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TaskListViewAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.PreferenceUtils;

import org.json.JSONObject;

/**
 * Daily clock-in: today's tasks, and a button that reports the clock-in. Back returns to the main
 * page (8).
 */
public class ClockInFragment extends ListenerHostFragment implements ResponseCallback {

    /**
     * Cached instance, like the other single-instance pages.
     */
    private static ClockInFragment instance;

    /**
     * Set in onCreateView. Fragments run onStart only after onCreateView, so addListener,
     * removeListener and reportClock all see a non-null client.
     */
    private ApiClient apiClient;

    public static ClockInFragment getInstance() {
        if (instance == null) {
            instance = new ClockInFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_in, container, false);
        apiClient = ApiClient.getInstance(getContext());
        ((ListView) view.findViewById(R.id.id_listview_clock_in)).setAdapter(new TaskListViewAdapter(getContext()));
        view.findViewById(R.id.id_img_back_in_clock_in).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(8);
            }
        });
        view.findViewById(R.id.id_btn_clock_in).setOnClickListener(v -> clockIn());
        return view;
    }

    private void clockIn() {
        // The token comes from preferences under "sp_token", not from UserInfo. A null or empty
        // token shows a toast and sends nothing.
        String token = PreferenceUtils.getPreference(getContext(), "sp_token", null);
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "没有Token", Toast.LENGTH_SHORT).show();
        } else {
            apiClient.reportClock(token);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String result) {
        // Replies to other request ids reach this listener too and are ignored. isAdded keeps the
        // toast from using a context the fragment no longer has after detaching.
        if (id != RequestId.ID_CLOCK_REPORT || !isAdded()) {
            return;
        }
        JSONObject reply = null;
        try {
            // A network error or an unparseable body leaves reply null, which shows the generic
            // failure toast. A parsed reply with any code other than 200 shows its "msg" text
            // instead, which may be empty.
            reply = error == null ? new JSONObject(result) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reply != null && reply.optInt("code") == 200) {
            Toast.makeText(getContext(), "打卡成功!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), reply != null ? reply.optString("msg") : "打卡失败", Toast.LENGTH_SHORT).show();
        }
    }
}
