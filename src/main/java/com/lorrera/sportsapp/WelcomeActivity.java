/*
 * Acts as the launch screen that decides where the user goes next, based on data stored through
 * DbManager. routeByLoginState matches a saved user by phone number and reads "default_user". It
 * then opens the teacher web page at once, sends a login-refresh request with the saved token, or
 * waits 3 seconds and shows the user agreement. The refresh result comes back through ApiClient
 * into onResponse. There, success leads to the main menu or teacher page and failure leads to the
 * agreement dialog, each after another 3 seconds. Accepting the agreement turns on map privacy
 * flags and crash reporting and opens the login screen; an EventBus "eventexit" string closes the
 * activity.
 */
package com.lorrera.sportsapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.MapsInitializer;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.NetworkStateManager;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.DeviceUtils;
import com.lorrera.sportsapp.utils.WindowUtils;
import com.lorrera.sportsapp.view.ToastUtil;
import com.lorrera.sportsapp.view.UserAgreementDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity implements ResponseCallback {

    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the activity;
     * it runs both 3-second delayed steps.
     */
    private Handler handler;
    /**
     * Shared instance from ApiClient.getInstance; this activity adds itself as a listener in
     * onCreate and removes itself in onDestroy.
     */
    private ApiClient requestManager;

    public WelcomeActivity() {
        this.handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils.setup(this);
        setContentView(R.layout.activity_welcome);
        this.requestManager = ApiClient.getInstance(this);
        // Must be registered before routeByLoginState(), because that call may send the refresh
        // request whose result arrives in onResponse.
        this.requestManager.addListener(this);
        // 清空全局变量
        MyApplication.currentUser = null;

        // 尝试自动登录
        routeByLoginState();

        // 初始化网络监听通知回调
        NetworkStateManager.getInstance().init(getApplicationContext());
        // 初始化VolleyUtil
        VolleyUtil.init(getApplicationContext());
        Log.v("WelcomeActivity", "onCreate");
        //注册 EventBus 事件总线
        EventBus.getDefault().register(this);
    }

    /**
     * The activity finishes after starting the next screen, so going back does not return to the
     * splash screen.
     */
    private void launchMainMenu() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.putExtra("CheckPrivacyPolicy", true);
        startActivity(intent);
        finish();
    }

    private void openTeacherPage() {
        // The phone value goes straight into the URL query through String.format, which writes the
        // text "null" if no phone is stored.
        String phone = DbManager.of(this).getKVInfo("phone");
        Intent intent = new Intent(this, TeacherPageActivity.class);
        intent.putExtra("title", "体育老师/班主任");
        intent.putExtra("from", "PersonInfoFragment");
        String url = String.format("https://portal.example:1443/webapp/#/teacherHome?phone=%s", phone);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * Example: "teacher" with a saved phone opens the teacher page with no network call.
     * "student", or no default_user at all, with a matched user holding a token sends the refresh
     * request. Every other combination falls through to goToNextPage.
     */
    private void routeByLoginState() {
        List<UserData> userList = DbManager.of(this).getAllUserData();
        String userNumber = DbManager.of(this).getKVInfo("phone");
        // Takes the first stored user whose non-empty mobile number equals the saved phone; an
        // empty or missing phone matches nobody.
        if (userList != null && userList.size() > 0) {
            for (UserData user : userList) {
                if (!TextUtils.isEmpty(user.getMobileNumber()) && user.getMobileNumber().equals(userNumber)) {
                    MyApplication.currentUser = user;
                    break;
                }
            }
        }
        String defaultUser = DbManager.of(this).getKVInfo("default_user");
        if (!TextUtils.isEmpty(defaultUser)) {
            if (defaultUser.equals("teacher")) {
                if (!TextUtils.isEmpty(userNumber)) {
                    openTeacherPage();
                } else {
                    goToNextPage();
                }
            } else if (defaultUser.equals("student")) {
                if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
                    this.requestManager.requestLoginRefresh(MyApplication.getCurrentUser().getToken());
                } else {
                    goToNextPage();
                }
            } else {
                goToNextPage();
            }
        } else {
            if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
                this.requestManager.requestLoginRefresh(MyApplication.getCurrentUser().getToken());
            } else {
                goToNextPage();
            }
        }
    }


    /**
     * The delayed task checks isFinishing before it shows anything, because the activity may
     * already have closed during the 3 seconds, for example through an "eventexit" event.
     */
    public void goToNextPage() {
        // 延迟后弹出用户协议弹窗
        handler.postDelayed(() -> showPrivacyIfActive(), 3 * 1000); // 3s后执行代码
    }

    private void showPrivacyIfActive() {
        if (!isFinishing()) {
            showPrivacyDialog();
        }
    }

    /**
     * Reached both after the first delay and after a failed refresh. Declining leads to a second
     * confirmation dialog instead of closing.
     */
    private void showPrivacyDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setButtonTexts("不同意", "同意");
        dialog.setContentText(getString(R.string.useragreement));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRejectDialog();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToLogin();
            }
        });
        dialog.show();
    }

    /**
     * Called only from proceedToLogin, so both map privacy flags are set to true only after the
     * user accepts the agreement.
     */
    private void initMapPrivacy() {
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this, true);
    }

    /**
     * Crash reporting is likewise started only after the agreement is accepted, never on an
     * earlier path.
     */
    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setDeviceID("userdefinedId"); //自定义想统计的手机设备id
        //要替换的手机型号
        strategy.setDeviceModel(DeviceUtils.getDeviceModel());
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Privacy flags and crash reporting are set up before the activity finishes, since both
     * agreement dialogs route here.
     */
    private void proceedToLogin() {
        initMapPrivacy();
        initCrashReport();
        // 用户选择了同意，跳转到登录页面
        Intent intent = new Intent(this, LoginModeActivity.class);
        intent.putExtra("TAG", "WelcomeActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Second chance after declining: declining again finishes the activity, and agreeing takes the
     * same path as the first dialog.
     */
    private void showRejectDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setButtonTexts("不同意并退出", "同意并继续");
        dialog.setContentText(getString(R.string.useragreementagain));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToLogin();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("WelcomeActivity", "onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared ApiClient from calling onResponse on a destroyed
        // activity; the EventBus unregister pairs with the register in onCreate.
        this.requestManager.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached only after a successful refresh. "student" or an empty value opens the main menu and
     * "teacher" opens the teacher page; any other value starts nothing and leaves this screen
     * open.
     */
    private void routeToDefaultUser() {
        String defaultUser = DbManager.of(this).getKVInfo("default_user");
        if (!TextUtils.isEmpty(defaultUser)) {
            if (defaultUser.equals("student")) {
                launchMainMenu();
            } else if (defaultUser.equals("teacher")){
                // 跳转到老师账号的页面
                openTeacherPage();
            }
        } else {
            //默认跳转到学生账号的页面
            launchMainMenu();
        }
    }
    /** 检查刷新登录接口请求返回内容
     * @param respJ 接口响应内容
     * @return 是否刷新登录成功
     */
    private boolean processAuthLoginRefresh(String respJ) {
        // Returning false makes onResponse show the agreement dialog after the delay.
        if (TextUtils.isEmpty(respJ)) {
            Log.w("WelcomeActivity", "processAuthLoginRefresh none respJ");
            ToastUtil.showToast(this, "AuthLoginRefresh响应空消息!");
            return false;
        }
        try {
            JSONObject respObj = new JSONObject(respJ);
            UserData user = ApiParser.parseUser(respObj);
            // A valid parsed user replaces currentUser and is copied into the UserInfo singleton;
            // otherwise the server's msg and code are logged and msg is shown as a toast.
            if (user != null && user.isValide()) {
                MyApplication.setCurrentUser(user);
                // 存储用户信息到 UserInfo
                UserInfo.getInstance().setId(user.getUId());
                UserInfo.getInstance().setArea(user.getArea());
                UserInfo.getInstance().setName(user.getName());
                UserInfo.getInstance().setGender(user.getGender());
                UserInfo.getInstance().setPhone(user.getMobileNumber());
                return true;
            } else {
                Log.w("WelcomeActivity", "processAuthLoginRefresh error:" + respObj.optString("msg") + " code=" + respObj.optInt("code"));
                ToastUtil.showToast(this, respObj.optString("msg"));
            }
            return false;
        } catch (JSONException err) {
            Log.w("WelcomeActivity", "processAuthLoginRefresh  resp not json");
            err.printStackTrace();
            return false;
        }
    }


    // 接收 EventBus 事件，收到退出事件时关闭页面
    @Subscribe
    public void onEvent(String event) {
        // Comparing from the constant handles any String event; strings other than "eventexit" are
        // ignored.
        if ("eventexit".equals(event)) {
            finish();
        }
    }

    //接口响应 展示路由
    @Override
    public void onResponse(RequestId requestId, com.android.volley.VolleyError volleyError, final String respJ) {
        // ApiClient is shared, so responses to other request ids also arrive here and are ignored.
        if (requestId == RequestId.ID_Auth_Login_Refresh) {
            boolean result = false;
            if (volleyError == null) {
                result = processAuthLoginRefresh(respJ);
            } else {
                ToastUtil.showToast(this, "网络访问失败!");
            }
            // result is reassigned above, so it is copied into a local that the anonymous Runnable
            // can capture.
            boolean success = result;
            // This uses the same 3-second delay as goToNextPage, and isFinishing skips navigation
            // if the screen was closed in the meantime.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (success) {
                            Log.v("WelcomeActivity", "onNetResult===" + success);
                            //打开主界面app(老师或学生账号)
                            routeToDefaultUser();
                        } else {
                            Log.v("WelcomeActivity", "onNetResult===fail");
                            showPrivacyDialog();
                        }
                    }
                }
            }, 3 * 1000);
        }
    }
}
