/*
 * Holds app-wide setup and the signed-in user for the whole process. onCreate opens the database
 * manager and records the singleton first, because getCurrentUser and both SDK setups read the
 * stored user through it. Crash reporting and map privacy are then set up only when a user is
 * found. The current user is cached in a static field and loaded lazily from the stored accounts,
 * and saveCurrentUser replaces any stored account with the same mobile number. Refresh header and
 * footer defaults are registered on class load, Glide's memory cache shrinks on memory pressure,
 * and resumed activities are reported to ActivityStack.
 */
package com.lorrera.sportsapp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

import com.amap.api.maps.MapsInitializer;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ActivityStack;
import com.lorrera.sportsapp.utils.DeviceUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class MyApplication extends Application implements CameraXConfig.Provider {


    /**
     * Set in onCreate. getCurrentUser, saveCurrentUser, setDefaultUser and both refresh creators
     * depend on it, so none of them may run before the application is created.
     */
    private static MyApplication instance;


    /**
     * 数据库管理类
     */
    private static DbManager dbManager;

    /**
     * 当前用户
     */
    public static UserData currentUser;

    // 全局默认的下拉刷新头部和上拉加载底部
    static {
        // Runs when the class loads, but the creators are called only later, when a refresh layout
        // needs a header or footer. They read instance, so they rely on onCreate having run.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> createRefreshHeader(context, refreshLayout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> createRefreshFooter(context, refreshLayout));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        dbManager = DbManager.of(this);
        // Assigned before initCrashReport and updateMapPrivacy, because both look up the user
        // through DbManager.of(instance).
        instance = this;
        // 初始化腾讯异常捕获
        initCrashReport();
        //更新地图隐私
        updateMapPrivacy();
        //监听当前页面
        registerActivityCallbacks();

    }

    /**
     * Sends the map SDK's privacy-shown and privacy-agreed flags only once a stored user exists;
     * with no user, nothing is sent.
     */
    private void updateMapPrivacy() {
        if (MyApplication.getCurrentUser() == null) {
            return;
        }
        //地图隐私
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
    }

    /**
     * 给当前用户赋值
     */
    public static UserData getCurrentUser() {
        // Loads only while the cache is empty. If nothing is stored, the field stays null and the
        // next call queries again. It picks the account whose mobile number matches the saved
        // phone key, else the first one. With accounts for 111 and 222 and phone 222 it returns
        // the second; with no saved phone it returns the first.
        if (currentUser == null) {
            List<UserData> list = DbManager.of(instance).getAllUserData();
            String phone = DbManager.of(instance).getKVInfo("phone");
            if (list != null && list.size() > 0) {
                currentUser = list.get(0);
                for (UserData userData : list) {
                    if (!TextUtils.isEmpty(phone) && phone.equals(userData.getMobileNumber())) {
                        currentUser = userData;
                        break;
                    }
                }
            }

        }
        return currentUser;
    }


    /**
     * 如果登录了，初始化腾讯异常捕获
     */
    private void initCrashReport() {
        if (MyApplication.getCurrentUser() == null) {
            return;
        }
        // The user's UId is reported as the device ID with each crash.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
        strategy.setDeviceID(MyApplication.getCurrentUser().getUId());
        strategy.setDeviceModel(DeviceUtils.getDeviceModel());
        // 初始化Bugly
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole memory cache is dropped first; trimMemory then runs for
        // every level, including this one.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }


    /**
     * Null clears only the cache and leaves the database untouched. Otherwise the user is cached
     * and saved through the manager opened in onCreate.
     */
    public static void setCurrentUser(UserData user) {
        if (user == null) {
            currentUser = null;
            return;
        }
        currentUser = user;
        dbManager.saveUserData(user);
    }

    /**
     * Persists an account without touching the cached currentUser. An empty UId is filled from the
     * numeric id before insertion, so id 42 gives UId "42".
     */
    public static void saveCurrentUser(UserData user) {
        if (user != null) {
            if (TextUtils.isEmpty(user.getUId())) {
                user.setUId(user.getId() + "");
            }
            DbManager.of(instance).setKVInfo("phone", user.getMobileNumber());
            // One stored account per phone: the phone's previous one is replaced, others stay.
            for (UserData stored : dbManager.getAllUserData()) {
                // A null mobile number matches nothing, so no stored account is removed and the
                // user is simply added.
                if (user.getMobileNumber() != null && user.getMobileNumber().equals(stored.getMobileNumber())) {
                    dbManager.removeUserDataByUid(stored.getUId());
                }
            }
            dbManager.insertUserData(user);

        }
    }

    public static void setDefaultUser(String id) {
        DbManager.of(instance).setKVInfo("default_user", id);
    }

    public static MyApplication getInstance() {
        return instance;
    }


    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }


    /**
     * Also sets the layout's primary colors, so every layout that receives the default header
     * shares them. The last-refresh time is hidden.
     */
    private static RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
        //全局设置主题颜色
        refreshLayout.setPrimaryColorsId(R.color.white, R.color.col6);
        Drawable d = instance.getResources().getDrawable(R.drawable.ts_qh);
        return new ClassicsHeader(context).setTextSizeTime(10f).setDrawableSize(23f).setProgressDrawable(d).setEnableLastTime(false);
    }

    @NonNull
    private static RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
        Drawable d = instance.getResources().getDrawable(R.drawable.ts_qh);
        return new ClassicsFooter(context).setProgressDrawable(d).setDrawableSize(25f);
    }


    /**
     * Only onActivityResumed acts, so ActivityStack is told about each activity as it comes to the
     * front. Creation, pause, stop, state saving and destruction report nothing.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                //ActivityStack 使用
                ActivityStack.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

}
