/*
 * Shows the current user's mobile number and lets them permanently delete their account after a
 * confirmation dialog. The positive button of that dialog calls deleteAccount, which sends a
 * delete request with the current user's token through the shared ApiClient. The result arrives
 * later in onResponse, because this activity registers itself as a listener in initView and
 * unregisters in onDestroy. On a 200 code the local user row and the stored phone entry are
 * removed, the current user is cleared, and the main menu is brought to the front with exchange
 * set to 2.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.ToastUtil;

public class AccountBindingActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.goBack)
    ImageView goBack;
    /**
     * Shared client obtained in initView. Every finished request it sends is reported to
     * onResponse, so the switches there filter by RequestId.
     */
    ApiClient requestManager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountblinding;

    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.userListTip)
    TextView userListTip;
    @BindView(R.id.tvRegisterUser)
    TextView tvRegisterUser;
    @BindView(R.id.tvUserMobile)
    TextView tvUserMobile;

    @Override
    protected void initView() {
        // getCurrentUser must return a user here, or reading its mobile number throws a
        // NullPointerException.
        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);
        tvUserMobile.setText(MyApplication.getCurrentUser().getMobileNumber());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.removeListener(this);
    }

    @OnClick({R.id.goBack, R.id.tvRegisterUser})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                handleBackPressed();
                break;
            case R.id.tvRegisterUser:
                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
                // The delete request is only sent from the positive button; the negative button is
                // given no handler.
                dialogBuilder.buildDialog()
                        .setTitle("温馨提示")
                        .setMessage("点击确定将删除所有数据,永久注销账号")
                        .setPositiveButton("", view1 -> deleteAccount(view1))
                        .setNegativeButton("", null)
                        .showDialog();

                break;
        }
    }

    /**
     * The clicked view is not used; only the current user's token identifies the account to
     * delete.
     */
    private void deleteAccount(View view1) {
        requestManager.deleteStudent(MyApplication.getCurrentUser().getToken());
    }

    /**
     * Both switches act only on ID_STUDENTINFO_DEL; any other request id passes through without
     * effect.
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (error == null) {
            switch (requestId) {
                case ID_STUDENTINFO_DEL:
                    BaseModel deleteModel = JsonUtils.fromJson2(response, BaseModel.class);
                    if (deleteModel != null) {
                        // The code is compared as a string, so a null code takes the failure
                        // branch. In both branches a non-empty server message is shown instead of
                        // the local toast text.
                        if ("200".equals(deleteModel.getCode())) {
                            if (!TextUtils.isEmpty(deleteModel.getMsg())) {
                                ToastUtil.showToastSafe(this, deleteModel.getMsg());
                            } else {
                                ToastUtil.showToastSafe(this, "注销成功");
                            }
                            //清除数据库user表中用户信息
                            DbManager.of(this).removeUserDataByUid(MyApplication.getCurrentUser().getUId());
                            MyApplication.currentUser = null;
                            //清除kv表中phone数据
                            DbManager.of(this).removeKVInfo("phone");
                            MyApplication.setCurrentUser((UserData) null);
                            // CLEAR_TOP with SINGLE_TOP pops the activities above an existing
                            // MainMenuActivity and hands it this intent with exchange 2. finish
                            // then closes this screen as well.
                            Intent intent = new Intent(this, MainMenuActivity.class);
                            intent.putExtra("exchange", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            launchActivity(intent);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(deleteModel.getMsg())) {
                                ToastUtil.showToastSafe(this, deleteModel.getMsg());
                            } else {
                                ToastUtil.showToastSafe(this, "注销失败");
                            }
                        }
                    } else {
                        ToastUtil.showToastSafe(this, "注销失败");
                    }

                    break;
            }
        } else {
            switch (requestId) {
                case ID_STUDENTINFO_DEL:
                    // A transport failure of the delete request shows the Volley error message.
                    ToastUtil.showToastSafe(this, error.getMessage());
                    break;
            }
        }
    }
}
