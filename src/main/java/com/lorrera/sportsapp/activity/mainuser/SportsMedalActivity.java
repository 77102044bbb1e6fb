/*
 * Loads the current user's medals in one request and shows them in two three-column grids, earned
 * and not yet earned. initData gets the shared ApiClient, snaps the icon size to a bucket, builds
 * both adapters, and calls queryMyMedal with the token and that size. The reply reaches
 * processMedalResponse through onResponse. That method sorts each medal into one of the adapters'
 * lists and then shows or hides the header views. The activity listens to ApiClient from
 * registerListeners until onDestroy.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.fragments.SportsMedalFragment;
import com.lorrera.sportsapp.fragments.adapter.MedalAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @brief 我的体测勋章
 */
public class SportsMedalActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.ownNone)
    TextView ownNone;
    @BindView(R.id.withoutTitle)
    TextView withoutTitle;
    @BindView(R.id.ownList)
    RecyclerView ownList;
    @BindView(R.id.withoutList)
    RecyclerView withoutList;


    private String logTag = "SportsMedalFragment";
    private ApiClient presenter;
    /**
     * Every parsed medal in reply order, kept alongside the two split lists.
     */
    private List<SportsMedalFragment.MedalItem> medals;
    /**
     * Square icon size in pixels sent with the medal query; initData sets it to 140, 186 or 279.
     */
    private int iconWidth, iconHeight;

    /**
     * Lists held by the two adapters. They are filled in place so that notifyDataSetChanged shows
     * the new items.
     */
    private List<SportsMedalFragment.MedalItem> ownMedals;
    private List<SportsMedalFragment.MedalItem> withoutMedals;
    private MedalAdapter ownAdapter;
    private MedalAdapter withoutAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sports_medal;
    }

    @Override
    protected void registerListeners() {
        // presenter is assigned in initData, so this must run after it.
        presenter.addListener(this);
    }

    @Override
    protected void initData() {
        presenter = ApiClient.getInstance(this);

        medals = new ArrayList<>();

        iconWidth = getResources().getDimensionPixelSize(R.dimen.dimen_size_92half_dp);
        iconHeight = getResources().getDimensionPixelSize(R.dimen.dimen_size_62half_dp);
        // Snaps the width dimension to a bucket: up to 140 becomes 140, up to 186 becomes 186, and
        // anything larger becomes 279. For example, 150 px becomes 186 by 186. The height read
        // above is overwritten in every branch.
        if (iconWidth <= 140) {
            iconWidth = 140;
            iconHeight = 140;
        }else if (iconWidth <= 186) {
            iconWidth = 186;
            iconHeight = 186;
        }else {
            iconWidth = 279;
            iconHeight = 279;
        }

        // The adapters must exist before the query, because processMedalResponse notifies them.
        initRecyclerViews();
        presenter.queryMyMedal(MyApplication.getCurrentUser().getToken(), iconWidth, iconHeight);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(logTag, "onStart");
        // Only a toast results. The return just ends onStart early.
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
        if (presenter != null)  presenter.removeListener(this);
    }

    /**
     * @brief 设置勋章列表
     */
    private void initRecyclerViews() {
        if (ownAdapter == null) {
            if (ownMedals == null) {
                ownMedals =  new ArrayList<>();
            }
            // The third argument is true for the owned grid and false for the other.
            ownAdapter = new MedalAdapter(this, ownMedals, true);
            // Three columns, scrolling vertically. Each grid gets its own layout manager, because
            // a RecyclerView cannot share one.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (ownList != null) {
                ownList.setLayoutManager(gridLayoutManager);
                ownList.setAdapter(ownAdapter);
            }
        }

        if (withoutAdapter == null) {
            if (withoutMedals == null) {
                withoutMedals =  new ArrayList<>();
            }
            withoutAdapter = new MedalAdapter(this, withoutMedals, false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (withoutList != null) {
                withoutList.setLayoutManager(gridLayoutManager);
                withoutList.setAdapter(withoutAdapter);
            }
        }
    }

    @OnClick(R.id.goBack)
    void goBack() {
        handleBackPressed();
    }


    /**
     * @brief 处理勋章列表响应
     */
    private void processMedalResponse(String response) {
        // An empty body shows a toast and leaves both grids unchanged.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "获取勋章响应为空!");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200) {
                JSONArray json_medals = json.optJSONArray("data");
                // A missing or empty data array is reported as no medals, and the header views
                // keep their layout state.
                if (json_medals == null || json_medals.length() < 1) {
                    ToastUtil.showToast(this, "没有勋章信息!");
                    return;
                }

                int count = json_medals.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json_medal = json_medals.getJSONObject(i);

                    SportsMedalFragment.MedalItem medal = new SportsMedalFragment.MedalItem();
                    medal.medalId = json_medal.optInt("id");
                    // getString throws when name is absent, which jumps to the catch. Medals
                    // parsed before that stay in the lists, but the adapters are not notified.
                    medal.medalName = json_medal.getString("name");
                    // isNull keeps an explicit JSON null image as a Java null, instead of the text
                    // optString would return for it.
                    medal.imageUrl = json_medal.isNull("image") ? null : json_medal.optString("image");
                    medal.grayImageUrl = json_medal.optString("imageNo");
                    medal.itemId = json_medal.optInt("itemId");
                    medal.maxScore = json_medal.optInt("maxScore");
                    medal.minScore = json_medal.optInt("minScore");
                    // A positive bl marks the medal as owned. Each medal is added to medals and to
                    // exactly one of the two split lists.
                    medal.owned = json_medal.optInt("bl") > 0;
                    medals.add(medal);

                    if (medal.owned)    ownMedals.add(medal);
                    else    withoutMedals.add(medal);
                }

                // ownNone is hidden, and withoutTitle shown, only when the matching list has
                // items. Otherwise both keep their layout state.
                if (ownMedals.size() > 0) {
                    ownNone.setVisibility(View.GONE);
                    ownAdapter.notifyDataSetChanged();
                }
                if (withoutMedals.size() > 0) {
                    withoutTitle.setVisibility(View.VISIBLE);
                    withoutAdapter.notifyDataSetChanged();
                }
            }else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        }catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processStudentMedal exp=" + exp.getMessage());
            ToastUtil.showToast(this, "获取勋章消息格式异常!");
        }
    }

    /**
     * @brief 响应回调
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        switch (requestId) {
            // Only the medal request is handled. A network error shows a toast and leaves the
            // grids unchanged.
            case ID_STUDENT_MYMEDAL:
                if (error == null) {
                    processMedalResponse(response);
                }else {
                    ToastUtil.showToast(this, "获取勋章信息失败!");
                }
                break;

            default:
                break;
        }
    }
}
