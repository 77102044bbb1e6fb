/*
 * Shows the app version, checks the server for a newer build, and handles logout replies.
 * checkUpdate asks the shared ApiClient for the newest version. The reply arrives in onResponse,
 * which routes it by RequestId to processVersionCheck or processLogout. When the server has a
 * newer version, a confirm dialog leads to a download dialog and then to installApk. The fragment
 * adds itself as a listener in onStart and removes itself in onStop, so the two calls stay paired.
 */
package com.lorrera.sportsapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ApkDownloadDialog;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;

import org.json.JSONObject;

public class AboutAppFragment extends BaseFragment implements ResponseCallback {
    /**
     * Log tag used for the lifecycle and error messages below.
     */
    private String tag = "AboutAppFragment";
    @BindView(R.id.appVer)
    TextView appVer;

    /**
     * Set in onCreateView, which must run before onStart registers this fragment as a listener.
     */
    private ApiClient updateManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutapp, container, false);

        ButterKnife.bind(this, view);

        //版本更新
        updateManager = ApiClient.getInstance(getActivity());

        // The shown version text is a fixed string and is not read from the package info that
        // processVersionCheck compares against.
        appVer.setText("V1.1.1");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
        // Registers for ApiClient callbacks; onResponse is reached through this registration.
        updateManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
        if (updateManager != null) {
            // Removes the registration made in onStart.
            updateManager.removeListener(this);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.goBack)
    void goBack() {
        Bundle bundle = new Bundle();
        bundle.putString("showpage", "PersonInfoFragment");
        switchPage(MainMenuFragment.class, bundle);
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.checkUpdate)
    void checkUpdate() {
        if (updateManager != null) {
            // Only sends the request; the result comes back later in onResponse under
            // ID_VERSION_NEWEST.
            updateManager.queryVersionNewest();
        }
    }



    /**
     * 安装Apk
     * @param apkPath Apk下载保存路径
     */
    private void installApk(String apkPath)
    {
        Log.i(tag, "installAPK apkPath="+apkPath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task, and READ_URI_PERMISSION lets it read
        // the content URI set below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7.0, passing a file URI to another app raises FileUriExposedException, so
        // the APK is shared through FileProvider instead. The authority string has to match the
        // provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getContext(),"com.lorrera.sportsapp.FileProvider", new File(apkPath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void showUpdateDialog(String downloadUrl) {
        // A null or empty URL shows a toast and opens no dialog.
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(getActivity(),"空的版本下载地址!");
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitleAndMessage("发现新版本","更新至新版本?");
        confirmDialog.setButtonTexts("更新","跳过");
        confirmDialog.setConfirmListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The download dialog is built only after the user confirms. Its finish listener
               // receives the saved file path and hands it to installApk.
               ApkDownloadDialog apkDialog = new ApkDownloadDialog(getActivity(), downloadUrl, 1);
               apkDialog.setOnFinishListener(new ApkDownloadDialog.OnFinishListener() {
                   @Override
                   public void onFinish(String apkPath) {
                       installApk(apkPath);
                   }
               });
               apkDialog.show();
           }
        });
        confirmDialog.show();
    }

    private  void processLogout(String response) {
        // An empty reply is reported and nothing is parsed.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(),"登出失败,响应空消息!");
            return ;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when code is missing, so such a reply takes the error branch and
            // shows msg.
            int errorCode = jsonObject.optInt("code");
            if (errorCode == 200){
                startActivity(new Intent(getActivity(),LoginModeActivity.class));
                // The login screen is started before the host activity is finished.
                getActivity().finish();
            } else {
                ToastUtil.showToast(getActivity(),jsonObject.optString("msg"));
            }
        }catch (Exception e) {
            // Malformed JSON ends up here and shows a format-error toast instead of crashing.
            e.printStackTrace();
            Log.e(tag,"processLogout exp="+e.getMessage());
            Toast.makeText(getActivity(),"登出消息格式异常!",Toast.LENGTH_SHORT).show();
        }
    }

    private void processVersionCheck(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(),"检查更新,响应空消息!");
            return ;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optInt("code");
            if (errorCode == 200){
                // optJSONObject returns null when data is absent; the next line then throws, and
                // the catch below reports a format error.
                JSONObject dataObj = jsonObject.optJSONObject("data");
                int versionNo = dataObj.optInt("versionNo");
                // Compares the installed versionCode with the server's versionNo. For example,
                // installed 5 and server 6 opens the update dialog, while 6 and 6 shows the
                // already-latest toast.
                if (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode < versionNo) {
                    //发现新版本
                    showUpdateDialog(dataObj.optString("downloadUrl"));
                } else {
                    ToastUtil.showToast(getActivity(),"已经是最新版本!");
                }
            } else {
                ToastUtil.showToast(getActivity(),jsonObject.optString("msg"));
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(tag,"processVersionNewest exp="+e.getMessage());
            Toast.makeText(getActivity(),"检查更新消息格式异常!",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Only the two request ids below are handled; any other id is ignored.
        switch (requestId){
            case ID_AUTH_LOGOUT:
                // A network error skips parsing and shows a failure toast; only an error-free
                // reply is parsed.
                if (error == null){
                    processLogout(response);
                } else {
                    ToastUtil.showToast(getActivity(),"登出失败!");
                }
                break;
            case ID_VERSION_NEWEST:
                if (error == null){
                    processVersionCheck(response);
                } else {
                    ToastUtil.showToast(getActivity(),"检查更新失败!");
                }
                break;
        }
    }

    public boolean switchPage(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
