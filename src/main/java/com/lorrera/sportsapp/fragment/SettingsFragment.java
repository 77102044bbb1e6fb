/*
 * Shows the settings screen: a titled header with a visible back button, a list driven by
 * SettingsListViewAdapter, and a logout button. Back sends navigation code 8 to the host listener.
 * Logout posts an empty JSON body with the stored token to the server's logout endpoint. On a
 * reply whose code is 200, it opens LoginModeActivity and finishes the current activity.
 */
package com.lorrera.sportsapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.adapter.SettingsListViewAdapter;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.lorrera.sportsapp.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置主页
 */
public class SettingsFragment extends ListenerHostFragment {

    @BindView(R.id.back)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView titleText;

    private ListView listView;
    private SettingsListViewAdapter settingsAdapter;

    public static SettingsFragment newInstance() {
        SettingsFragment settingsFragment = new SettingsFragment();
        return settingsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        // Binding must come before setupViews, which reads backBtn and titleText.
        ButterKnife.bind(this, v);

        setupViews(v);

        return v;
    }

    private void setupViews(View v) {


        //返回按钮初始化
        backBtn.setVisibility(View.VISIBLE);
        //标题初始化
        titleText.setText("设置");

        // The list view is found directly rather than bound, and a new adapter is made for each
        // built view.
        listView = (ListView) v.findViewById(R.id.list_view);
        settingsAdapter = new SettingsListViewAdapter(getContext());
        listView.setAdapter(settingsAdapter);
    }


    @OnClick({R.id.back, R.id.logout_btn})
    public void onViewClicked(View view) {

        // One handler serves both bound ids, so the branch is chosen by the clicked view's id.
        switch (view.getId()) {

            case R.id.back:
                listener.onItemSelected(8);
                break;

            case R.id.logout_btn:

                logout();

                break;
        }
    }

    /**
     * 注销登录
     */
    private void logout() {
        // Without a stored "sp_token" preference no request is sent and nothing is shown to the
        // user.
        String token = PreferenceUtils.getPreference(getContext(), "sp_token", null);
        if (token != null) {
            //发起请求
            VolleyUtil.postJsonWithToken(System.getProperty("sportsapp.server", "https://service.example:8491") + "/sports-app/auth/logout",
                    token,
                    new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            try {

                                // A reply without an integer "code" field throws JSONException,
                                // which is only printed.
                                int errCode = jsonObject.getInt("code");

                                // Any other code is ignored silently, and the activity check skips
                                // navigation if the fragment was detached before the reply
                                // arrived.
                                if (errCode == 200 && getActivity() != null) {
                                    startActivity(new Intent(getActivity(), LoginModeActivity.class));
                                    getActivity().finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {


                            // The error callback can arrive after the fragment is detached, and
                            // returning early avoids building a toast with no context.
                            if (getContext() == null) {
                                return;
                            }
                            Toast.makeText(getContext(), "网络请求错误" + volleyError.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });
        }
    }

}
