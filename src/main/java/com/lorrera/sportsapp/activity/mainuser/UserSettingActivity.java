/*
 * Drives the settings screen. Click handlers open the account, agreement, privacy, about and
 * profile screens, and a long press on the title shows a channel value from the manifest
 * meta-data. Confirm dialogs guard cache clearing and logout. The activity registers with
 * ApiClient between onResume and onPause, so onResponse handles results that arrive while it is in
 * front. Logout runs from tvExitLogin to requestLogout, then onResponse, then processLogout, which
 * on success resets the session and returns to the main menu.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.UserAgreementActivity;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AboutAppActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AccountBindingActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AccountChangeActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.PersonInfoEditActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.utils.CacheUtils;
import com.lorrera.sportsapp.utils.UserDataCleaner;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 我的-->设置
 */
public class UserSettingActivity extends BaseActivity implements ResponseCallback {
    /**
     * Obtained in initData and used by the resume/pause listener calls and by the logout request.
     */
    ApiClient appManager;

    @OnLongClick(R.id.title)
    public void title() {
        // Reading meta-data requires the GET_META_DATA flag, because without it metaData is null.
        // The guard below skips the toast when either object is null.
        try {
            ApplicationInfo appInfo = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {

                ToastUtil.showToast(UserSettingActivity.this, appInfo.metaData.getString("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title)
    public void titleOnclick() {
    }

    @OnClick(R.id.goBack)
    public void goBack(){
        handleBackPressed();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        appManager = ApiClient.getInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addListener in onResume, so the client keeps no listener reference to this
        // activity while it is paused.
        appManager.removeListener(this);
    }

    @OnClick(R.id.tvAccountBinding)
    public void tvAccountBinding() {
        Intent intent = new Intent(this, AccountBindingActivity.class);
        launchActivity(intent);
    }

    @OnClick(R.id.tvChangeAccount)
    public void tvChangeAccount() {
        Intent intent = new Intent(this, AccountChangeActivity.class);
        launchActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appManager.addListener(this);
    }

    @OnClick(R.id.tvuserAgreement)
    public void tvuserAgreement() {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("type", "agreement");
        launchActivity(intent);

    }

    @OnClick(R.id.tvAboutApp)
    public void tvAboutApp() {
        Intent intent = new Intent(this, AboutAppActivity.class);
        launchActivity(intent);

    }

    @OnClick(R.id.tvUserPrivacyPolicy)
    public void tvUserPrivacyPolicy() {
        Intent intent = new Intent(this, UserPrivacyPolicyActivity.class);
        launchActivity(intent);

    }

    @OnClick(R.id.tvPersonInfo)
    public void tvPersonInfo() {
        Intent intent = new Intent(this, PersonInfoEditActivity.class);
        launchActivity(intent);

    }

    @OnClick(R.id.tvClearCache)
    public void tvClearCache() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleAndMessage("", "点击确定清除缓存!");
        dialog.setButtonTexts("确定", "取消");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        dialog.show();
    }

    private void clearCache() {
        // CacheUtils.clearAllCache is called directly from the click. The two-second timer
        // afterwards only keeps the loading dialog visible before the completion toast.
        showLoadingDialog("清理中...");
        CacheUtils.clearAllCache(this);
        // 延时两秒后关闭加载框并提示
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's own background thread. Cancelling here ends
                // that thread after this single run, and the toast is posted with runOnUiThread
                // because toasts need the UI thread.
                timer.cancel();
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(UserSettingActivity.this, "清理完成");

                    }
                });
            }
        };
        timer.schedule(task, 2000);
    }

    @OnClick(R.id.tvExitLogin)
    public void tvExitLogin() {
        // Logout needs both a current user and a non-empty token. Otherwise a toast reports the
        // missing token and no request is sent.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleAndMessage("", "点击确定退出App使用!");
            dialog.setButtonTexts("确定", "取消");
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog stays up until onResponse receives ID_AUTH_LOGOUT, which
                    // dismisses it on success and on failure alike.
                    showLoadingDialog("");
                    appManager.requestLogout(MyApplication.getCurrentUser().getToken());
                }
            });
            dialog.show();
        } else {
            Toast.makeText(UserSettingActivity.this, "没有token", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onResponse(RequestId requestId, VolleyError error, String content) {
        // Only the logout request is handled; responses with other request ids reaching this
        // listener are ignored.
        if (RequestId.ID_AUTH_LOGOUT == requestId) {
            dismissLoadingDialog();
            if (error == null) {
                processLogout(content);
            } else {
                ToastUtil.showToast(UserSettingActivity.this, "登出失败!");
            }
        }
    }

    private void processLogout(String result) {
        Log.v("TAG", "processLogout");
        // An empty body counts as failure; otherwise the JSON code decides. optInt returns 0 when
        // code is absent, so only an explicit 200 logs out, and any other value shows the server's
        // msg text.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(UserSettingActivity.this, "登出失败,响应空消息!");
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                // Posts the string event "eventexit" to EventBus subscribers before any local
                // state is cleared.
                org.greenrobot.eventbus.EventBus.getDefault().post("eventexit");
                Intent intent = new Intent(UserSettingActivity.this, MainMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Clears activities above MainMenuActivity and passes exchange 2 for it to read.
                intent.putExtra("exchange", 2);
                launchActivity(intent);
                // The uid is read through getCurrentUser before MyApplication.currentUser is
                // cleared. Keep this ahead of that assignment so the uid still comes from the
                // logged-in user.
                DbManager.of(UserSettingActivity.this).removeUserDataByUid(MyApplication.getCurrentUser().getUId());
                DbManager.of(UserSettingActivity.this).removeKVInfo("phone");
                MyApplication.currentUser = null;
                // Removes the stored user, login, account and session data through
                // UserDataCleaner, then finish closes the settings screen.
                UserDataCleaner.clearUserInfo(UserSettingActivity.this);
                UserDataCleaner.clearLoginInfo(this);
                UserDataCleaner.clearAccountInfo(this);
                UserDataCleaner.clearSessionInfo(this);
                finish();
            }else {
                ToastUtil.showToast(this,jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            // Malformed JSON lands here and only shows a format-error toast; no local data is
            // cleared.
            e.printStackTrace();
            Toast.makeText(UserSettingActivity.this, "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }


}
