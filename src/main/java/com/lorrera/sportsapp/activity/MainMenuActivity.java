/*
 * Hosts a three-page pager driven by a bottom navigation bar, and around it runs the start-up
 * work: camera and storage permission prompts, an app upgrade check with APK download and install,
 * and a privacy-policy check. Tab taps and page changes are kept in step. Lifecycle moments are
 * broadcast as numbered MessageEvents on the EventBus. Network replies arrive through onResponse
 * from the shared ApiClient and are routed by RequestId to the matching process method. A pending
 * APK path is kept both in a field and in the APP_UPGRADE preferences, so an install can resume
 * after the user returns from the unknown-sources settings screen or reopens the app.
 */
package com.lorrera.sportsapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.fragmentsport.IndexHomeFragmentV2;
import com.lorrera.sportsapp.activity.fragmentsport.IndexSportsFragmentV2;
import com.lorrera.sportsapp.activity.fragmentsport.PersonInfoFragment;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.PreferenceHelper;
import com.lorrera.sportsapp.view.ApkDownloadDialog;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.NoScrollViewPager;
import com.lorrera.sportsapp.view.PrivacyUpdateDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainMenuActivity extends BaseActivity implements ResponseCallback, EasyPermissions.PermissionCallbacks {
    /**
     * Built in initView and null before that, which is why onStop checks it.
     */
    private  MainMenuActivity.FragmentAdapter pagerAdapter;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    private String logTag="MainMenuFragment";
    TextBadgeItem navigationConfig;
    ApiClient presenter;
    /**
     * Request code shared by the EasyPermissions request and the AfterPermissionGranted annotation
     * on reqUsersPermissions; it must stay a compile-time constant to be usable in the annotation.
     */
    private final int cameraRequestCode=65281;
    /**
     * Used as the request code for the all-files-access settings screen, and also as the one code
     * that onRequestPermissionsResult judges itself instead of passing it to EasyPermissions.
     */
    int storageRequestCode=10001;
    /**
     * Marks the return from the unknown-sources settings screen, after which onActivityResult
     * resumes the install.
     */
    private int unknownSourcesRequestCode = 1002;
    /**
     * Path of the downloaded APK awaiting install; set before any settings detour so that
     * onActivityResult and the dialog listeners can still reach it.
     */
    private String apkPath;
    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag,"onStop");
        // Each page fragment gets onStop called directly from here.
        if(pagerAdapter!=null)
        {
            pagerAdapter.stopAllFragments();
        }
    }

    /**
     * The empty body does not call super, so this activity puts no view or fragment state into
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    boolean permissionDialogShown = false;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    /**
     * Checked in onResume; when true, the permission request runs again each time the activity
     * resumes.
     */
    boolean resumePermissionCheck=false;
    /*检查存储权限及相机权限，若没有则请求获得读写权限+相机权限*/
    private void checkPermissions(Context context) {
        // The explanation dialog is considered only when one of the three permissions is missing;
        // if all are held, the method goes straight to reqUsersPermissions, which then has nothing
        // to request.
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The setting defaults to true, so the dialog shows until the user picks the
            // no-more-prompts button, which stores false through disablePermissionPrompt.
            boolean contains = (boolean)new PreferenceHelper(this, "setting").get("needPerssion", Boolean.valueOf(true));
            if(contains) {
                final MainMenuActivity activity=this;
                new CustomDialogBuilder(this).buildDialog().setTitle("温馨提示").setMessage("应用将申请获取文件管理和相机权限")
                        .setPositiveButton("", view -> activity.requestAllFilesAccess(context,view)).setNegativeButton("不再提示", view -> activity.disablePermissionPrompt(view)).setCancelable(false).showDialog();
            }
            // Returns here even when the dialog is suppressed, so in that case no permission
            // request is made at all.
            return;
        }
        reqUsersPermissions();
    }
    /**
     * On API 30 and above, all-files access is granted on a system settings page; the result comes
     * back to onActivityResult under storageRequestCode, which then continues with the runtime
     * request.
     */
    private void requestAllFilesAccess(Context context,View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                reqUsersPermissions();
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:"+context.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, storageRequestCode );
            }
        } else {
            //如果版本低于30，按低版本申请存储权限即可
            reqUsersPermissions();
        }
    }
    private void disablePermissionPrompt(View view){
        PreferenceHelper preferenceHelper = new PreferenceHelper(this, "setting");
        preferenceHelper.put("needPerssion", Boolean.valueOf(false));
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The API check matters because isExternalStorageManager exists only from API 30.
        if (requestCode == storageRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有 MANAGE_EXTERNAL_STORAGE 权限
            if (Environment.isExternalStorageManager()) {
                reqUsersPermissions();
            } else {
                ToastUtil.showToastSafe(this, "存储权限获取失败");
            }
        }else if(unknownSourcesRequestCode == requestCode){
                new PreferenceHelper(this, "APP_UPGRADE").clear();
                startApkInstall(apkPath,this);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mainmenu;
    }

    @Override
    protected void initData() {
        checkPermissions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeListener(this);
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this activity does not receive its own event.
        EventBus.getDefault().post(new MessageEvent(9, ""));
    }
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Code 10021 switches to the second page, which the adapter fills with
        // IndexSportsFragmentV2.
        if (messageEvent.getMessageCode() == 10021) {

            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Event 1 is posted on every pause. Event 8 is posted only while the first page is
        // showing, pairing with the 7 that onResume posts for that page.
        EventBus.getDefault().post(new MessageEvent(1, ""));
        if(viewPager.getCurrentItem()==0) {
            EventBus.getDefault().post(new MessageEvent(8, ""));
        }

    }

    public MainMenuActivity() {
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // presenter must be assigned before handleIntent below, which calls it for the version and
        // privacy queries.
        presenter= ApiClient.getInstance(this);
        presenter.addListener(this);

        pagerAdapter = new MainMenuActivity.FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes; tab index equals page index
                // because the tabs and the adapter's fragments are added in the same order.
                bottomNavigationBar.selectTab(position,true);//viewpager滚动到某一页时调用
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initBottomNavigation();
        handleIntent(getIntent());
    }

    /**
     * Runs with the launch intent on creation and again from onNewIntent. Example: exchange=2
     * sends the user to LoginModeActivity and returns before any upgrade or privacy check, while a
     * missing extra reads as 0 and triggers neither branch.
     */
    private void handleIntent(Intent intent){
        int exchangeType = intent.getIntExtra("exchange", 0);
        //针对专业版返回首页刷新我的页面
        if(exchangeType==1) {
            EventBus.getDefault().post(new MessageEvent(4, ""));
        }else if(exchangeType==2){
            launchActivity(new Intent(MainMenuActivity.this, LoginModeActivity.class));
            finish();
            return;
        }
        // A stored path means an earlier install was interrupted by the settings detour, so it
        // resumes instead of asking the server. If the key exists but holds an empty string,
        // neither the install nor the version query runs.
        PreferenceHelper preferenceHelper = new PreferenceHelper(this, "APP_UPGRADE");
        if(preferenceHelper.containsKey("path")){
            String path = (String)preferenceHelper.get("path", "");
            if(!TextUtils.isEmpty(path)){
                // The field is set before installApkWithRecord because that method's dialog
                // listener reads the field, not its parameter.
                apkPath = path;
                installApkWithRecord(path,preferenceHelper);
            }
        }else {
            presenter.queryVersionNewest();
        }
        // The privacy check runs only when the caller asked for it and a user is logged in, since
        // the request needs that user's token.
        if(intent.getBooleanExtra("CheckPrivacyPolicy",false) && MyApplication.getCurrentUser()!=null){
            presenter.checkPrivacyPolicy(MyApplication.getCurrentUser().getToken());
        }
    }
    private void processVersionNewest(String response){
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this,"检查更新,响应空消息!");
        } else {
            try {
                // Expected shape: code and msg, plus, on 200, a data object with versionNo,
                // downloadUrl and necessary. A 200 reply without data leaves data null, so the
                // next optInt throws and the catch shows the format toast.
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                if (code == 200) {
                    JSONObject data = json.optJSONObject("data");
                    int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    final int versionNo = data.optInt("versionNo");
                    String urlStr = data.optString("downloadUrl");
                    int forceUpdate = data.optInt("necessary");
                    //判断是否更新新版本
                    if (currentVersion < versionNo) {
                        showUpdateDialog(urlStr,forceUpdate);
                    }
                } else {
                    ToastUtil.showToast(this, json.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, "processVersionNewest exp=" + e.getMessage());
                Toast.makeText(this, "检查更新消息格式异常!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void showUpdateDialog(final String downloadUrl, final int necessary){
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(this, "空的版本下载地址!");
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleAndMessage("发现新版本", "更新至新版本?");

        // necessary==1 leaves only the confirm button, so the user cannot skip. Any other value,
        // including a missing one read as 0, also offers the skip button.
        if(necessary==1){
            dialog.setConfirmText("更新");
        }else{
            dialog.setButtonTexts("更新", "跳过");
        }
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApkDownloadDialog dlg = new ApkDownloadDialog(MainMenuActivity.this,downloadUrl,necessary);
                // Once the download finishes, the file path goes into the install flow.
                dlg.setOnFinishListener(new ApkDownloadDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String apkPath) {
                        installApk(apkPath);
                    }
                });
                dlg.show();
            }
        });
        dialog.show();
    }
    private void installApk(final String apkPath){
        Log.i(logTag,"installAPK apkPath=" + apkPath);
        // Stored so the install can resume from onActivityResult when the unknown-sources settings
        // screen returns.
        this.apkPath = apkPath;
        // Three paths by API level. On 30 and above, a missing install permission first shows an
        // explanation dialog and records the path in APP_UPGRADE so a relaunch can resume. On 26
        // to 29, the settings screen opens directly without recording. Below 26, no such
        // permission exists and the installer starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startApkInstall(apkPath,this);
            } else {
                new CustomDialogBuilder(this).buildDialog().setTitle("温馨提示").setMessage("应用将请求安装外部来源的升级apk文件\n请在允许后重新打开应用")
                        .setNegativeButton("", null).setPositiveButton("", new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // Persisting the path lets handleIntent resume through
                        // installApkWithRecord if the app is reopened rather than returned to.
                        new PreferenceHelper(MainMenuActivity.this, "APP_UPGRADE").put("path", apkPath);
                        openUnknownSourcesSettings();
                    }
                }).showDialog();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startApkInstall(apkPath,this);
            } else {
                openUnknownSourcesSettings();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 a file Uri cannot be handed to another app, so a FileProvider content
            // Uri with a read grant is used. The authority here is a fixed string, while
            // startApkInstall builds it from the package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(this,
                        "com.lorrera.sportsapp.FileProvider", new File(apkPath)),
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }
    /**
     * Resumes an install recorded in APP_UPGRADE. Below API 26 nothing happens and the record is
     * kept.
     */
    private void installApkWithRecord(final String apkPath,final PreferenceHelper preferenceHelper){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                // The record is cleared before starting so the next launch does not try the same
                // install again.
                preferenceHelper.clear();
                startApkInstall(apkPath,this);
            } else {
                new CustomDialogBuilder(this).buildDialog().setTitle("温馨提示").setMessage("应用将请求安装外部来源的升级apk文件\n请在允许后重新打开应用")
                        .setNegativeButton("", null).setPositiveButton("", new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // Writes back the same path, taken from the field that handleIntent set.
                        preferenceHelper.put("path", MainMenuActivity.this.apkPath);
                        openUnknownSourcesSettings();
                    }
                }).showDialog();
            }
        }
    }
    private void openUnknownSourcesSettings(){
        Uri selfPackageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,selfPackageUri);
        // The result lands in onActivityResult under unknownSourcesRequestCode.
        startActivityForResult(intent,unknownSourcesRequestCode);
    }
    /**
     * 安装Apk
     */
    public void startApkInstall(String apkPath, BaseActivity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is derived from the package name and must match a FileProvider
            // declared for the app; the read grant lets the installer open the content Uri.
            Uri apkUri = FileProvider.getUriForFile(act, getPackageName() + ".FileProvider", new File(apkPath));
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces all flags, so the read grant has to be added after it, as done
            // here.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            act.startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            act.startActivity(install);
        }
    }
    @Override
    public void onResponse(RequestId rid, VolleyError error, String response) {
        // Replies for other RequestIds are ignored. For each handled id, a VolleyError only shows
        // a toast and the response is not parsed.
        if (rid == RequestId.ID_VERSION_NEWEST) {
            if(error==null){
                processVersionNewest(response);
            }else{
                ToastUtil.showToast(this, "检查更新失败!");
            }
        }else if ( rid == RequestId.ID_PRIVACYPOLICY){

            if(error==null){
                processPrivacyPolicy(response);
            }else{
                ToastUtil.showToast(this, "检查隐私协议失败!");
            }
        }else if ( rid == RequestId.ID_PRIVACYPOLICY_AGREE){
            if(error==null){
                processPrivacyPolicyAgree(response);
            }else{
                ToastUtil.showToast(this, "同意隐私协议失败!");
            }
        }
    }
    private void showUserAgreementDialog(){
        Log.v(logTag,"showUserAgreemenDlg");
        PrivacyUpdateDialog dialog = new PrivacyUpdateDialog(this);
        dialog.setButtonTexts("不同意","同意");
        dialog.setContentText(getString(R.string.privacyupdate));
        // Refusing the updated policy closes this activity; agreeing sends the agree request,
        // whose reply comes back through onResponse.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.agreePrivacyPolicy(MyApplication.getCurrentUser().getToken());
            }
        });
        dialog.show();
    }
    private void processPrivacyPolicyAgree(String response){
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            // On 200 nothing more happens; any other code shows the server's msg.
            if (code == 200) {

            } else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processPrivacyPolicyAgree exp=" + e.getMessage());
            Toast.makeText(this, "同意隐私协议格式异常!", Toast.LENGTH_SHORT).show();
        }
    }
    private void processPrivacyPolicy(String response){
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code == 200) {
                // optBoolean yields false when data is missing, so such a reply also shows the
                // agreement dialog.
                boolean value = json.optBoolean("data");
                if(!value){
                    showUserAgreementDialog();
                }
            } else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processPrivacyPolicy exp=" + e.getMessage());
            Toast.makeText(this, "隐私协议检测式异常!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 相机及存储权限申请
     */
    @AfterPermissionGranted(value = cameraRequestCode)
    private void reqUsersPermissions() {

        // EasyPermissions calls this method again once every permission under cameraRequestCode is
        // granted, and hasPermissions then stops it. While the camera is not permanently denied,
        // all three are requested unless permissionDialogShown is set. Once the camera is
        // permanently denied, the request repeats only if a storage permission is still missing.
        String[] perms = {android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            if (!EasyPermissions.permissionPermanentlyDenied(this, android.Manifest.permission.CAMERA)) {
                if(!permissionDialogShown) {
                    EasyPermissions.requestPermissions(this, "需要照相机权限才能正常工作", cameraRequestCode, perms);
                }
                return;
            } else {
                if (!EasyPermissions.hasPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE})&&!permissionDialogShown) {
                    EasyPermissions.requestPermissions(this, "需要访问媒体存储权限才能正常工作", cameraRequestCode, perms);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Without a logged-in user, the activity hands over to login and closes, skipping the
        // permission check and the page events.
        if(MyApplication.getCurrentUser()==null){
            launchActivity(new Intent(MainMenuActivity.this, LoginModeActivity.class));
            finish();
        }else {
            if(resumePermissionCheck) {
                reqUsersPermissions();
            }
            if(viewPager.getCurrentItem()==0) {
                EventBus.getDefault().post(new MessageEvent(7, ""));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results under storageRequestCode are judged here, by re-reading both storage
        // permissions. Every other code goes to EasyPermissions, which calls the annotated
        // reqUsersPermissions or the granted and denied callbacks.
        if (requestCode == storageRequestCode) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onStorageGranted(); // 相同读写权限被允许后的回调
            } else {
                ToastUtil.showToastSafe(this, "存储权限获取失败");
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
    private void onStorageGranted(){
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(logTag,"onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void initBottomNavigation(){
        // Calling setHideOnSelect twice leaves the later value, true, in effect.
        navigationConfig = new TextBadgeItem().setBorderWidth(3).setBackgroundColorResource(R.color.colorAccent).setAnimationDuration(200).setHideOnSelect(false).setHideOnSelect(true);
        bottomNavigationBar.setActiveColor(R.color.yellowFDB10D).setInActiveColor(R.color.col6).setBarBackgroundColor(R.color.white);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED).setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // Tab order must match the adapter's fragment order, because tab positions and page
        // positions are used interchangeably.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.nav_fristpage_nor, "锻炼").setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.nav_fristpage_gray)))
                .addItem(new BottomNavigationItem(R.drawable.nav_selftest_nor, "自测").setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.nav_selftest_gary)))
                .addItem(new BottomNavigationItem(R.drawable.nav_mine_nor, "我的").setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.nav_mine_gray)));

        bottomNavigationBar.setFirstSelectedPosition(0).initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener(){

            @Override
            public void onTabSelected(int i) {
                // Switches pages without animation, then posts 1 for every tab and either 7 or 8
                // depending on whether the first tab was chosen, the same codes used in onResume
                // and onPause.
                viewPager.setCurrentItem(i, false);
                EventBus.getDefault().post(new MessageEvent(1, ""));
                if(i==0) {
                    EventBus.getDefault().post(new MessageEvent(7, ""));
                }else{
                    EventBus.getDefault().post(new MessageEvent(8, ""));
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * Holds the three pages as fixed instances created up front; getItem returns the same object
     * each time instead of making a new one.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>(3);
            fragments.add(new IndexHomeFragmentV2());
            fragments.add(new IndexSportsFragmentV2());
            fragments.add(new PersonInfoFragment());
        }

        /**
         * Calls onStop on each page directly, whatever state the fragment manager has put it in.
         */
        public void stopAllFragments(){
            if (fragments.size()>0){
                for (Fragment p : fragments) {
                    p.onStop();
                }
            }
        }
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // fragments is set in the constructor, so 0 is returned only if the field is later set
            // to null.
            if (this.fragments == null) {
                return 0;
            }
            return this.fragments.size();
        }
    }
}
