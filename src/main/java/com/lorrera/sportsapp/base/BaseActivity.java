/*
 * Provides the shared activity set-up: a light status bar with dark icons, the subclass layout,
 * ButterKnife view binding, and a fixed chain of empty hooks that subclasses override. It also
 * offers toast, loading-dialog and launch helpers, and it routes the first back key press to
 * handleBackPressed. It resets the resource configuration to defaults on every getResources call.
 * The unbinder made in onCreate is released in onDestroy.
 */
package com.lorrera.sportsapp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.lorrera.sportsapp.BaseSportActivity;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingDialog;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity extends BaseSportActivity {

    /**
     * 应用Activity上下文
     */
    public Context context;
    /**加载对话框*/
    protected LoadingDialog loadingDialog;

    /**
     * ButterKnife注解绑定对象
     */
    protected Unbinder unbinder;

    /**
     * The order matters: window setup, then the layout, then ButterKnife binding, then the
     * subclass's set-up hooks: views first, then data, then listeners (which may use what the
     * data step created). Subclasses can use bound views in every hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明，状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Above API 23, any exception from ImmersionBar is caught and logged; at 23 and below the
        // call also sets a white status bar color and is not wrapped in a try.
        if(Build.VERSION.SDK_INT>23){
            try {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            }catch(Exception e){
                Log.v("TAG",e.getMessage());
            }

        }else{
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        }



        context = this;
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where onCreate stopped before bind returned, leaving unbinder
        // unset.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示提示消息
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示网络异常
     */
    public void showNetworkError() {
        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog(String msg) {
        // 判断当前窗口是不是finishing
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, so repeated calls only change its message and
        // show it again. The user cannot cancel it, so dismissLoadingDialog must be called to
        // close it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingMessage(msg);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        // setToDefaults resets values such as font scale, so the system font size setting does not
        // change text sizes here; this update runs on every call.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, and every key returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            handleBackPressed();
        }
        return false;
    }

    /**
     * 处理回退键事件
     */
    public void handleBackPressed() {
        finish();
    }

    /**
     * 装载视图布局,返回视图资源
     *
     * @return 视图资源id
     */
    protected abstract int getLayoutId();

    /**
     * 视图绑定后首先调用
     */
    protected void initView() {
    }

    protected void initViews() {
    }

    /**
     * 在initView之后调用
     */
    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void registerListeners() {
    }
}
