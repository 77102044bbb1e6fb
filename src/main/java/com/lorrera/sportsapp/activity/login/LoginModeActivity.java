/*
 * First login screen: a button opens LoginPhoneActivity, and the screen closes itself when the
 * "eventexit" string arrives on EventBus, which LoginCheckPinActivity posts after a successful
 * login. It also checks all-files storage access when an activity result with request code 10001
 * arrives.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择登录方式
 */

public class LoginModeActivity extends BaseActivity {


    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.login_phone)
    Button login_phone;

    private String logTag = "LoginMode";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_mode;
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.goback)
    public void toBack() {
        handleBackPressed();
    }


    @OnClick(R.id.login_phone)
    public void toLoginPhone() {
        startActivity(new Intent(this,LoginPhoneActivity.class));
    }


    @Override
    protected void initData() {
        // Registered from initData until onDestroy, so the screen still receives "eventexit" while
        // the phone and code screens are on top of it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Other strings on the bus are ignored.
        if ("eventexit".equals(event)) {
            finish();
        }
    }


    // 存储权限申请的请求码
    int storageRequestCode =10001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android 11 (R) and later, access is read from Environment.isExternalStorageManager;
        // on earlier versions this result is ignored.
        if (requestCode == storageRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    onStoragePermissionGranted();
                } else {
                    ToastUtil.showToastSafe(this, "存储权限获取失败");
                }
            }
        }
    }

    private void onStoragePermissionGranted(){

    }

}
