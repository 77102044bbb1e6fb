/*
 * Shows a settings list and handles logout. onCreateView inflates the layout, binds views, fetches
 * the shared ApiClient and fills a RecyclerView from a string array plus a map of per-item values.
 * The fragment registers as an ApiClient listener in onStart and removes itself in onStop. A
 * logout click sends the current user's token, and the reply comes back through onResponse; on
 * success it opens the login activity and finishes the host activity.
 */
package com.lorrera.sportsapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.fragments.adapter.SettingsAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements ResponseCallback {
    private String TAG = "SettingFragment";

    @BindView(R.id.cfgList)
    RecyclerView cfgList;
    private ApiClient apiManager;
    private SettingsAdapter settingAdapter;
    private String[] settingItems;
    private Map<String, String> settingValues;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_setting, group, false);
        ButterKnife.bind(this, v);

        apiManager = ApiClient.getInstance(getActivity());

        // settingValues is handed to the adapter alongside the item labels, and only one label key
        // is given a fixed value here.
        settingItems = getResources().getStringArray(R.array.setting_items);
        settingValues = new HashMap<String,String>();
        settingValues.put("关于","V1.1.1");

        setupRecyclerView();
        return v;

    }

    private void setupRecyclerView() {

        // The adapter is made on the first call only; each new view's cfgList gets a layout
        // manager and that adapter.
        if (settingAdapter == null) {
            settingAdapter = new SettingsAdapter(getContext(), settingItems, settingValues);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // cfgList is null if view binding has not run, and in that case the manager and adapter
        // are not attached.
        if (null != cfgList) {
            cfgList.setLayoutManager(layoutManager);
            cfgList.setAdapter(settingAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");

        apiManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
        if(apiManager!=null){
            apiManager.removeListener(this);
        }
    }

    @OnClick(R.id.logout)
    void logout() {
        // Registers before sending, so the logout reply is delivered to onResponse.
        apiManager.addListener(this);
        // 已经登陆并且有token,进行登出提交
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            apiManager.requestLogout(MyApplication.getCurrentUser().getToken());
        } else {
            Toast.makeText(getActivity(),"没有token",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Packs the key "showpage" with a page name into a bundle and passes it with
     * MainMenuFragment's class to openPage.
     */
    @OnClick(R.id.goBack)
    void goBack() {
        Bundle bundle = new Bundle();
        bundle.putString("showpage","PersonInfoFragment");
        openPage(MainMenuFragment.class,bundle);
    }

    /**
     * Parses the logout reply as JSON. optInt gives 0 when "code" is missing, so a reply such as
     * {"msg":"x"} takes the else branch and toasts "x". {"code":200} starts LoginModeActivity and
     * finishes the current activity, so back does not return here. Empty text toasts and returns
     * early, and text that is not a JSON object lands in the catch and shows a format toast.
     */
    private void handleLogoutResponse(String msg) {
        if (TextUtils.isEmpty(msg)){
            ToastUtil.showToast(getActivity(),"登出失败,响应空消息!");
            return ;
        }
        try {
            JSONObject obj = new JSONObject(msg);
            int code = obj.optInt("code");
            if (code == 200) {
                // 退出成功,跳转到登陆首页Activity
                startActivity(new Intent(getActivity(),LoginModeActivity.class));
                getActivity().finish();
            } else {
                ToastUtil.showToast(getActivity(),obj.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(TAG, "processLogout exp=" + exp.getMessage());
            Toast.makeText(getActivity(),"登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onResponse(RequestId reqId, VolleyError err, String resp) {
        // Only the logout request id is acted on, and replies to other requests that reach this
        // listener are ignored. A Volley error shows a failure toast without reading resp.
        switch (reqId) {
            case ID_AUTH_LOGOUT:
                if (err == null) {
                    handleLogoutResponse(resp);
                } else {
                    ToastUtil.showToast(getActivity(),"登出失败!");
                }
                break;
        }
    }

    public boolean openPage(Class<? extends BaseFragment> target, Bundle data) {
        return false;
    }
}
