/*
 * Runs the about screen's update check and APK installation. checkUpdate sends queryVersionNewest,
 * and onResponse passes the result to processVersionCheck, which compares the server versionNo
 * with the installed versionCode. A newer version leads to showUpdateDialog, then
 * ApkDownloadDialog, then installApk with the downloaded file path. installApk checks the
 * install-unknown-apps permission by SDK level and, when it is missing, sends the user to system
 * settings; onActivityResult then retries through launchInstaller using the path kept in apkPath.
 * A logout response reaching this listener returns to the login screen on success.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.PreferenceHelper;
import com.lorrera.sportsapp.view.ApkDownloadDialog;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 关于app
 */
public class AboutAppActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.appVer)
    TextView appVer;
    /**
     * Holds the last path given to installApk; onActivityResult reads it after the user returns
     * from the unknown-sources settings screen.
     */
    private String apkPath;
    private ApiClient appManager;
    private String tag = "AboutAppFragment";
    /**
     * Request code for the settings launch in openUnknownSourceSettings, matched in
     * onActivityResult.
     */
    private int requestCode = 1002;

    @OnClick(R.id.tvTitle)
    public void tvTitleClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appManager is set in initData; this registration lasts until onPause removes it.
        appManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appManager != null)
            appManager.removeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
    }

    @OnClick(R.id.goBack)
    public void goBack(){
        handleBackPressed();
    }
    @OnClick(R.id.checkUpdate)
    public void checkUpdate() {
        if (appManager != null)
            appManager.queryVersionNewest();
    }

    private void installApk(String path) {
        Log.i(tag, "installAPK apkPath=" + path);
        apkPath = path;
        // On Android 11 and later the method first shows an explanatory dialog and saves the path
        // under key path in the APP_UPGRADE preferences, then opens settings. Android 8 to 10
        // opens settings directly. Older versions have no per-app install permission and start the
        // viewer intent at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                launchInstaller(path, AboutAppActivity.this);
            } else {
                new CustomDialogBuilder(this).buildDialog()
                        .setTitle("温馨提示").setMessage("应用将请求安装外部来源的升级apk文件\n请在允许后重新打开应用")
                        .setNegativeButton("", null).setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper helper = new PreferenceHelper(AboutAppActivity.this, "APP_UPGRADE");
                        helper.put("path", path);
                        openUnknownSourceSettings();
                    }
                }).showDialog();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                launchInstaller(path, AboutAppActivity.this);
            } else {
                openUnknownSourceSettings();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(this,
                        "com.lorrera.sportsapp.FileProvider", new File(path));
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    private void openUnknownSourceSettings() { // 打开 安装未知应用
        Uri uri = Uri.parse("package:" + getPackageName());
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES with a package: Uri opens this app's own entry in the
        // install-unknown-apps settings.
        startActivityForResult(new Intent
                (android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent data) {
        super.onActivityResult(requestCodes, resultCode, data);
        // Compares the field requestCode (1002) with the incoming code. The result code is not
        // examined, so returning from that settings screen always calls launchInstaller with the
        // saved apkPath.
        if (requestCode == requestCodes) {
            launchInstaller(apkPath, this);
        }
    }

    /**
     * 启动自动安装apk的系统级安装器
     *
     * @param path     the path
     * @param activity the context
     */
    public void launchInstaller(String path, BaseActivity activity) {
        // On API 24 and above, an empty path or a missing file is skipped silently, and any
        // exception from building the Uri or starting the installer is swallowed. The authority
        // here is built from getPackageName(), while installApk's pre-Oreo branch uses a fixed
        // authority string.
        if (Build.VERSION.SDK_INT >= 24) {
            if (TextUtils.isEmpty(path)) return;
            try {
                if (new File(path).exists()) {
                    final Uri uriPath = FileProvider.getUriForFile(activity,
                            getPackageName() + ".FileProvider",
                            new File(path));
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uriPath, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            activity.startActivity(intent);

        }
    }

    /**
     * 弹出版本升级对话框
     */
    private void showUpdateDialog(final String downloadUrl, int necessary) {
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(AboutAppActivity.this, "空的版本下载地址!");
            return;
        }
        ConfirmDialog dialog2 = new ConfirmDialog(this);
        dialog2.setTitleAndMessage("发现新版本", "更新至新版本?");
        // A necessary value of 1 gives a single update button. Any other value, including 0 when
        // the field is absent, gives update and skip choices.
        if (necessary == 1) {
            dialog2.setConfirmText("更新");
        } else {
            dialog2.setButtonTexts("更新", "跳过");
        }
        dialog2.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // necessary is also passed to the download dialog, whose finish listener hands the
                // saved file path to installApk.
                ApkDownloadDialog dialog = new ApkDownloadDialog(AboutAppActivity.this, downloadUrl, necessary);
                dialog.setOnFinishListener(new ApkDownloadDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String apkPath) {
                        installApk(apkPath);
                    }
                });
                dialog.show();
            }
        });
        dialog2.show();
    }

    private void processLogout(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(AboutAppActivity.this, "登出失败,响应空消息!");
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            // optInt yields 0 when code is missing, so only an explicit 200 counts as success. On
            // success the login screen is started and this activity finishes.
            if (code == 200) {
                //回到登录界面
                startActivity(new Intent(this, LoginModeActivity.class));
                finish();
            }else {
                ToastUtil.showToast(this,jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "processLogout exp=" + e.getMessage());
            Toast.makeText(AboutAppActivity.this, "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    private void processVersionCheck(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(AboutAppActivity.this, "检查更新,响应空消息!");
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                // If data is missing, optJSONObject returns null and the next line throws; the
                // catch below turns that into the format-error toast.
                JSONObject dataObject = jsonObject.optJSONObject("data");
                int serverVer = dataObject.optInt("versionNo");
                int localVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Version codes are compared as integers: installed 5 and server 6 shows the
                // update dialog, while an equal or lower server value reports that the app is
                // already up to date.
                if (localVer < serverVer) {
                    String downloadUrl = dataObject.optString("downloadUrl");
                    int necessary = dataObject.optInt("necessary");
                    showUpdateDialog(downloadUrl, necessary);
                } else {
                    ToastUtil.showToast(AboutAppActivity.this, "已经是最新版本!");
                }
            }else {
                ToastUtil.showToast(this,jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "processVersionNewest exp=" + e.getMessage());
            Toast.makeText(AboutAppActivity.this, "检查更新消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String str) {
        // Request ids other than these two cases fall through with no action.
        switch (requestId) {
            case ID_AUTH_LOGOUT:
                if (error == null) {
                    processLogout(str);
                } else {
                    ToastUtil.showToast(AboutAppActivity.this, "登出失败!");
                }
                break;
            case ID_VERSION_NEWEST:
                if (error == null) {
                    processVersionCheck(str);
                } else {
                    ToastUtil.showToast(AboutAppActivity.this, "检查更新失败!");
                }
                break;
        }
    }

    @Override
    protected void initData() {
        appManager = ApiClient.getInstance(this);
        // The label shows a fixed version string, not the versionCode read during the update
        // check.
        if (appVer != null)
            appVer.setText("V1.1.1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutapp;
    }

    @Override
    protected void initView() {

    }


}
