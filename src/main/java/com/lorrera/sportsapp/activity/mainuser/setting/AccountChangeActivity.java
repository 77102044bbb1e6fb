/*
 * Lists every locally stored user so the person can switch accounts, or, in manage mode, delete
 * stored users or add a new one. loadUsers reads all rows from DbManager, appends a null entry
 * that the click handler treats as the add-user item, and refreshes the list. It runs at start, on
 * pull-to-refresh and after a deletion. Picking another user stores its phone under the phone key,
 * makes it current and asks the server to refresh its login. onResponse then copies the refreshed
 * profile into UserInfo and returns to the main menu with exchange 1.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.adapter.UserListAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChangeActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;
    /**
     * loadUsers clears and refills this same list and then notifies the adapter that was given it.
     */
    List<UserData> userList;
    UserListAdapter adapter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    ApiClient requestManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountchange_recyclerview;
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.userListTip)
    TextView userListTip;
    /**
     * Toggled by tvTitleRight and handed to the adapter through setAdapterMode.
     */
    boolean manageMode = false;//是否处于管理用户模式

    @OnClick(R.id.tvTitle)
    public void titleClicl() {

    }
    @Override
    protected void initView() {
        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);
        // Only pull-to-refresh is enabled, because loadUsers reads the whole table at once.
        commondSmartLayout.setEnableLoadMore(false);
        commondSmartLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUsers();
            }
        });
        userList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commondRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000L);
        animator.setRemoveDuration(1000L);
        // The adapter receives the current mobile number at construction; a switch updates it
        // through setCurrentPhone.
        adapter = new UserListAdapter(userList, this, MyApplication.getCurrentUser().getMobileNumber());
        adapter.setMyUserOnclickListener((data, manageBol) -> {

            if (!manageBol) {
                //非管理模式,切换用户
                if (!MyApplication.getCurrentUser().getMobileNumber().equals(data.getMobileNumber())) {
                    adapter.setCurrentPhone(data.getMobileNumber());
                    // The phone key and the current user are set before the refresh request, so
                    // they stay changed whatever the server answers.
                    DbManager.of(this).setKVInfo("phone", data.getMobileNumber());
                    MyApplication.setCurrentUser(data);
                    // The token is read after setCurrentUser, so it belongs to the newly chosen
                    // user.
                    requestManager.requestLoginRefresh(MyApplication.getCurrentUser().getToken());
                }
            } else {
                //管理模式,删除用户
                if (data == null) {
                    //添加用户

                    startActivity(new Intent(this, LoginModeActivity.class));
                } else {
                    //不能删除使用中的用户
                    if (MyApplication.getCurrentUser().getMobileNumber().equals(data.getMobileNumber())) {
                        // The in-use check also compares mobile numbers, so the active account can
                        // never reach the removal step.
                        ToastUtil.showToastSafe(this, "使用中的账户不能被删除");
                        return;
                    }
                    //删除用户
                    DbManager.of(this).removeUserDataByUid(data.getUId());
                    //刷新数据
                    loadUsers();

                }
            }
        });

        // Runs before setAdapter, so the list is already filled when the adapter is attached to
        // the RecyclerView.
        loadUsers();

        commondRecyclerView.setAdapter(adapter);

    }

    //从数据库加载所有用户,末尾的null为添加用户项
    public void loadUsers() {
        // Clearing first keeps repeated loads from stacking duplicates of the same rows.
        userList.clear();
        List<UserData> alldata = DbManager.of(this).getAllUserData();
        for (int i = 0; i < alldata.size(); i++) {
            Log.v(i + "====", alldata.get(i).getUId() + "==" + alldata.get(i).getId()
                    + "===" + alldata.get(i).getMobileNumber() + "===" + alldata.get(i).getName());
        }

        // The trailing null is always added. For example, two stored users give a list of three
        // whose last element is null, and an empty table still yields the single add entry.
        alldata.add(null);
        userList.addAll(alldata);
        adapter.notifyDataSetChanged();

        commondLoadingLayout.setStatus(0);
        // The refresh is finished as successful on every load, including the first one and the
        // loads after a deletion, not only after a pull.
        commondSmartLayout.finishRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.removeListener(this);
    }

    @OnClick(R.id.tvTitleRight)
    public void tvTitleRight() {
        // Each tap flips the mode and swaps both labels between manage and normal texts.
        manageMode = !manageMode;
        if (manageMode) {
            userListTip.setText("删除用户");
            tvTitleRight.setText("完成");
        } else {
            userListTip.setText("点击选择用户");
            tvTitleRight.setText("管理");

        }
        adapter.setAdapterMode(manageMode);

    }

    @OnClick(R.id.goBack)
    public void onClick() {
        handleBackPressed();
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (error == null) {
            switch (requestId) {
                // Answer to the requestLoginRefresh sent when switching user.
                case ID_Auth_Login_Refresh:
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        //获取登录的用户信息
                        UserData user = ApiParser.parseUser(jsonObject);
                        // A valid parsed user replaces the one set before the request. Otherwise
                        // the server msg is shown and the earlier local switch stays as it is.
                        if (user != null && user.isValide()) {
                            MyApplication.setCurrentUser(user);
                            UserInfo.getInstance().setId(user.getUId());
                            UserInfo.getInstance().setArea(user.getArea());
                            UserInfo.getInstance().setName(user.getName());
                            UserInfo.getInstance().setGender(user.getGender());
                            UserInfo.getInstance().setPhone(user.getMobileNumber());
                            Intent intent = new Intent(this, MainMenuActivity.class);
                            // exchange 1 marks a user switch, whereas the account deletion screen
                            // sends 2.
                            intent.putExtra("exchange", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            launchActivity(intent);
                        } else {
                            ToastUtil.showToast(this, jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON shows the same failure toast as a network
                        // error.
                        ToastUtil.showToastSafe(this, "切换用户失败");
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            switch (requestId) {
                case ID_Auth_Login_Refresh:
                    ToastUtil.showToastSafe(this, "切换用户失败");
                    break;
            }
        }
    }
}
