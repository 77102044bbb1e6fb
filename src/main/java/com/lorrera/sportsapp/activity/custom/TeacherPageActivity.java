/*
 * Loads the page named by the launching Intent's url extra into a WebView, and keeps the header,
 * back arrow and right-hand action in step with the page's history and URL. Pages call into the
 * activity through the JsBridge object registered as "Android". Photo requests open
 * FaceCaptureActivity, and the returned path goes back to a page JavaScript callback chosen by
 * pendingPhotoType. Download requests either save an image to the gallery or open a browser. The
 * WebView's file chooser is answered through the filePathCallback field, which is set in
 * onShowFileChooser and cleared once its result is delivered. The right-hand action requests a
 * login list over ApiClient, and onResponse turns the reply into the registration-type screen, or
 * after a refresh login into the main menu.
 */
package com.lorrera.sportsapp.activity.custom;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.login.RegisterTypeActivityV2;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.ListUserData;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.FileDownloader;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPageActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.layoutWebTeacher)
    RelativeLayout layoutWebTeacher;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.webviewPb)
    ProgressBar webviewPb;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loadingWeb)
    LoadingLayoutChange loadingWeb;
    @BindView(R.id.layoutFrameWebView)
    FrameLayout layoutFrameWebView;

    /**
     * Log tag shared by the WebView client callbacks and the login-reply parser.
     */
    String TAG = "WebViewError";
    /**
     * Address the activity was opened with; it stays null when the Intent has no url extra, and
     * shouldOverrideUrlLoading uses its host as the reference for which links stay in the WebView.
     */
    private String url;
    /**
     * Pending WebView file-chooser callback: set in onShowFileChooser, handed the chosen URIs (or
     * null) in handleFileChooserResult, then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Equals the request code 0 that JsBridge uses for the photo screen, so onActivityResult has
     * to tell the two replies apart by result code 1001 before it checks this code.
     */
    int fileChooserRequestCode = 0; // 文件选择请求码

    // 标记上一次调用拍照的类型
    // 0: 拍异常提交，1: 教练证
    int pendingPhotoType = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webpage;
    }


    /**
     * Shared API client. This activity is added as its listener in initViews and removed in
     * onDestroy, so onResponse stops receiving replies after the activity is destroyed.
     */
    ApiClient requestManager;

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.removeListener(this);
    }

    @Override
    protected void initViews() {
        // The back arrow starts hidden; onPageFinished shows it once the WebView has history to go
        // back to.
        goBack.setVisibility(View.GONE);

        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);
        Intent intent = getIntent();
        String strTitle = intent.getStringExtra("title");
        String strUrl = intent.getStringExtra("url");

        // Empty extras leave the layout's default title and a null url; loadWebPage then shows an
        // invalid-link toast instead of loading anything.
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);

        }
        if (!TextUtils.isEmpty(strUrl)) {
            url = strUrl;
        }
        // Any non-empty from extra shows the right-hand action before the first page finishes;
        // onPageFinished then sets its visibility from the history state.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            titleRight.setVisibility(View.VISIBLE);
        }
        // The loader is put back to status 4 on every progress tick, set to 0 at 100% and to 2
        // when the page title looks like an error page.
        loadingWeb.setStatus(4);
        loadWebPage(url);

    }

    /**
     * Wires the JsBridge, both clients and the settings before loadUrl, so the first page already
     * has them. An empty url1 skips all of this and only shows a toast.
     */
    private void loadWebPage(String url1) {
        if (!TextUtils.isEmpty(url1)) {
            WebSettings webSettings = webview.getSettings();
            // Pages reach the bridge as window.Android; only the methods marked
            // @JavascriptInterface can be called from script.
            webview.addJavascriptInterface(new JsBridge(this), "Android");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    Log.i(TAG, "onReceivedError: " + description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.v("shouldOverrideUrlLoad", url);
                    // Only the page's own site stays in this WebView and its bridge; other sites
                    // open in the browser.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(TeacherPageActivity.this.url).getHost())) {
                        launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // Same-host links are loaded here and true is returned, so the WebView does
                    // not also navigate on its own. For example, a link to a different host goes
                    // to launchActivity with ACTION_VIEW and never enters this WebView.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(TAG, "onReceivedError: " + error);

                }

                // After each page finishes, swaps the right-hand action and the back arrow by
                // history state: with no history the action shows and the arrow hides, otherwise
                // the reverse. It then adjusts the header for the finished URL.
                @Override
                public void onPageFinished(WebView webView, String s) {
                    Log.v(TAG, "onPageFinished");
                    super.onPageFinished(webView, s);
                    // webview becomes null once the view bindings are cleared by unbind, so a
                    // callback arriving after that does nothing.
                    if (webview != null) {
                        if (!webview.canGoBack()) {
                            titleRight.setVisibility(View.VISIBLE);
                            goBack.setVisibility(View.GONE);
                        } else {
                            goBack.setVisibility(View.VISIBLE);
                            titleRight.setVisibility(View.GONE);
                        }
                        updateWebLayoutMargin(s);
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    Log.v(TAG, "onPageStarted");
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时不继续加载
                    if (handler != null) {
                        handler.cancel();
                    }
                }
            });

            webview.setWebChromeClient(new WebChromeClient() {
                // Keeps the WebView's callback for handleFileChooserResult and returns true, which
                // tells the WebView that the chooser is handled here and the callback will be
                // answered later.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    TeacherPageActivity.this.filePathCallback = filePathCallback;
                    TeacherPageActivity.this.openFileChooser();
                    return true;
                }

                // Each tick shows the bar and sets loader status 4; at 100 the bar hides and the
                // loader goes to 0. For example, ticks 10, 70 and 100 end with the bar hidden and
                // status 0.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Log.v(TAG, String.valueOf(newProgress));
                    if (loadingWeb != null) {
                        loadingWeb.setStatus(4);
                    }
                    if (webviewPb != null) {
                        webviewPb.setVisibility(View.VISIBLE);
                        webviewPb.setProgress(newProgress);
                    }
                    if (newProgress == 100) {
                        if (webviewPb != null) {
                            webviewPb.setVisibility(View.GONE);
                        }
                        if (loadingWeb != null) {
                            loadingWeb.setStatus(0);
                        }
                    }

                    super.onProgressChanged(view, newProgress);
                }

                // A non-empty title containing 404 or either of the two not-found phrases switches
                // the loader to status 2 and keeps the current header. Any other title replaces
                // the header text, including the title taken from the Intent.
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("404") || s.contains("网页无法打开")|| s.contains("找不到网页")) {
                            if (loadingWeb != null) {
                                loadingWeb.setStatus(2);
                            }
                        } else {
                            if (title != null) {
                                title.setText(s);
                            }
                        }
                    }
                }
            });

            Log.v("url", url1);
            webview.loadUrl(url1);

        } else {
            // Reached when the Intent carried no url extra.
            ToastUtil.showToast(this, "无效连接");
        }

    }

    /**
     * Tells the page through backToStudentCallBack, then requests the login list for the phone
     * stored in DbManager; the reply arrives in onResponse as ID_AUTH_GET_LOGINLIST2. The work is
     * posted with runOnUiThread because JsBridge.backToStudent calls this method from the
     * WebView's JavaScript thread, and loadUrl and dialogs need the UI thread.
     */
    @OnClick(R.id.titleRight)
    public void onTitleRightClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:backToStudentCallBack('跳转成功')");
                showLoadingDialog("");
                String phone = DbManager.of(TeacherPageActivity.this).getKVInfo("phone");
                requestManager.requestLoginListV2("", phone);
            }
        });
    }

    /**
     * Inner class, so its methods can change pendingPhotoType and launch screens on the activity.
     * The WebView calls these methods on its own background thread, not the UI thread. The
     * Activity passed to the constructor is not kept.
     */
    public class JsBridge {

        public JsBridge(Activity activity) {
        }

        @JavascriptInterface
        public void backToStudent() {

            onTitleRightClick();
        }


        /**
         * 拍摄异常
         */
        @JavascriptInterface
        public void takePicture() {
            // 标记：拍异常
            pendingPhotoType = 0;
            // Both photo methods use request code 0 and differ only in pendingPhotoType and the
            // isFromH5 extra; onActivityResult routes the returned path by pendingPhotoType.
            Intent intent = new Intent(TeacherPageActivity.this, FaceCaptureActivity.class);
            launchActivityForResult(intent, 0);
        }

        /**
         * 教练证拍照
         */
        @JavascriptInterface
        public void teacherCard() {
            // 标记：教练证
            pendingPhotoType = 1;

            Intent intent = new Intent(TeacherPageActivity.this, FaceCaptureActivity.class);
            intent.putExtra("isFromH5", true); // 标记来自 H5
            launchActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void downloadFile(String url) {

            // Image URLs are downloaded and added to the gallery; any other URL is opened in a
            // browser.
            downloadOrOpenUrl(url);
        }

    }

    // 打开文件选择器
    private void openFileChooser() {
        // Offers only JPEG images through a system chooser; the reply comes back to
        // onActivityResult under fileChooserRequestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fileChooserRequestCode);
    }

    /**
     * 根据URL中的isRaw参数调整标题栏的显示和WebView的上边距
     *
     * @param url 已加载完成的页面地址
     */
    private void updateWebLayoutMargin(String url) {
        // isRaw=true anywhere in the URL, for example at the end of a query string, hides the
        // header and sets a 50dp top margin. Any other URL shows the header with a 10dp margin.
        boolean isRaw = true;
        if (url.indexOf("isRaw=true") != -1) {
            isRaw = true;
        } else {
            isRaw = false;
        }
        if (isRaw) {
            layoutWebTeacher.setVisibility(View.GONE);
            // The cast requires that layoutFrameWebView's parent is a LinearLayout; any other
            // parent throws ClassCastException.
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) layoutFrameWebView.getLayoutParams();
            linearLayout.topMargin = (int) getResources().getDimension(R.dimen.dimen_size_50dp);

            layoutFrameWebView.setLayoutParams(linearLayout);
        } else {
            layoutWebTeacher.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) layoutFrameWebView.getLayoutParams();
            linearLayout.topMargin = (int) getResources().getDimension(R.dimen.dimen_size_10dp);

            layoutFrameWebView.setLayoutParams(linearLayout);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // 拍照页面以结果码 1001 回传图片路径
        if (resultCode == 1001) {
            // A 1001 reply is handled here whatever its request code. A 1001 reply without an
            // image extra is dropped.
            if (data != null && data.hasExtra("image")) {
                String path = data.getStringExtra("image");
                // 根据 pendingPhotoType（上一次点击的按钮）调用对应的 JS 回调
                if (pendingPhotoType == 0) {
                    // 拍异常 -> takePictureCallBack
                    webview.loadUrl("javascript:takePictureCallBack('" + path + "')");
                } else if (pendingPhotoType == 1) {
                    // 教练证 -> teacherCardCallBack
                    webview.loadUrl("javascript:teacherCardCallBack('" + path + "')");
                }
            }
            // Returning here keeps a photo reply, which shares request code 0, from reaching the
            // file-chooser branch below.
            return;
        }

        // 处理文件选择器回调
        if (reqCode == fileChooserRequestCode) {
            // A chooser reply that arrives when no callback is pending, for example after one was
            // already delivered, is ignored.
            if (filePathCallback == null) return;
            if (data != null && resultCode == RESULT_OK) {
                data.getData();
            }
            if (filePathCallback != null) {
                handleFileChooserResult(reqCode, resultCode, data);
            }
        }
    }

    // 处理文件选择器结果
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            Uri[] results = null;

            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Passing null tells the WebView that the selection was cancelled. Clearing the field
            // afterwards stops a later reply from calling the same callback again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * Handles two request ids and ignores all others. Both branches dismiss the loading dialog
     * before they look at the reply.
     */
    @Override
    public void onResponse(RequestId rId, VolleyError vErr, String rspJson) {
        if (rId == RequestId.ID_Auth_Login_Refresh) {
            dismissLoadingDialog();
            boolean isAutoLoginSuccess = false;
            if (vErr == null) {
                isAutoLoginSuccess = handleAuthLoginResponse(rspJson);

            } else {

                ToastUtil.showToast(this,"网络访问失败!");
            }
            // On a successful refresh login, the default user is set to student, the main menu
            // opens with CheckPrivacyPolicy set, and this activity finishes. On failure the page
            // stays, because handleAuthLoginResponse or the network branch has already shown a
            // toast.
            if (isAutoLoginSuccess) {//自动登录成功
                MyApplication.setDefaultUser("student");
                Intent intent = new Intent(this, MainMenuActivity.class);
                intent.putExtra("CheckPrivacyPolicy", true);
                startActivity(intent);
                finish();
            }
        } else if (rId == RequestId.ID_AUTH_GET_LOGINLIST2) {
            dismissLoadingDialog();
            if (vErr == null) {

                // Only code 200 opens the registration-type screen. A parsed reply with any other
                // code shows nothing, while a null parse or a network error shows a toast.
                ListUserData listUserData = JsonUtils.fromJson2(rspJson, ListUserData.class);
                if (listUserData != null) {
                    if ("200".equals(listUserData.getCode())) {
                        startRegisterActivity(listUserData.getData());
                    }
                } else {
                    ToastUtil.showToast(this,"网络异常");
                }
            } else {
                ToastUtil.showToast(this,"网络异常");
            }
        }

    }

    /**
     * Returns true only when the reply parses as JSON and ApiParser yields a user whose isValide
     * is true. On success it stores the user in MyApplication and copies id, area, name, gender
     * and phone into the UserInfo singleton. Each failure shows a toast: for an empty body, for
     * bad JSON, or with the reply's msg field.
     */
    private boolean handleAuthLoginResponse(String rspJson) {
        if (TextUtils.isEmpty(rspJson)) {
            Log.w(TAG, "processAuthLoginRefresh none respJ");
            ToastUtil.showToast(this,"AuthLoginRefresh响应空消息!");

            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rspJson);
        } catch (JSONException e) {
            ToastUtil.showToast(this,"数据格式异常!");
            e.printStackTrace();
            return false;
        }

        UserData userData = ApiParser.parseUser(jsonObject);

        if (userData != null && userData.isValide()) {
            MyApplication.setCurrentUser(userData);

            //更新登录信息
            UserInfo.getInstance().setId(userData.getUId());
            UserInfo.getInstance().setArea(userData.getArea());
            UserInfo.getInstance().setName(userData.getName());
            UserInfo.getInstance().setGender(userData.getGender());
            UserInfo.getInstance().setPhone(userData.getMobileNumber());
            return true;
        } else {
            ToastUtil.showToast(this,jsonObject.optString("msg"));
        }
        return false;
    }


    /**
     * Passes the chosen data as JSON text, defaultSelect 1 and the stored phone to
     * RegisterTypeActivityV2. This activity is not finished, so it stays on the back stack.
     */
    private void startRegisterActivity(ListUserData.DataUserBean listUserData) {
        Intent intent = new Intent(this, RegisterTypeActivityV2.class);
        String listUserDataStr = JsonUtils.toJson2(listUserData);
        intent.putExtra("listUserData", listUserDataStr);
        intent.putExtra("defaultSelect", 1);
        intent.putExtra("phone", DbManager.of(this).getKVInfo("phone"));
        startActivity(intent);
    }

    /**
     * Walks back through the WebView's history first, and leaves the page through
     * handleBackPressed only when there is no history left.
     */
    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            handleBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is acted on; key repeats while the key is held
        // (repeat count above 0) are skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            OnBackClicked();
        }
        return false;
    }

    /**
     * Chooses by case-insensitive suffix. A URL ending in .jpg or .png is downloaded into the
     * WebDownLoad external-files folder under its last path segment, so .../a/Photo.PNG becomes
     * WebDownLoad/Photo.PNG. A URL ending in a query such as ?v=2 fails the suffix test and is
     * opened with ACTION_VIEW.
     */
    private void downloadOrOpenUrl(String url) {

        if (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".png")) {
            FileDownloader downloader = FileDownloader.getInstance();
            String dir = FileUtils.getExternalFilesDirPath(this, "WebDownLoad");
            String format = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(dir, format);

            String absolutePath = file.getAbsolutePath();

            downloader.downloadFile(url, absolutePath, new FileDownloader.DownloadListener() {
                @Override
                public void onLength(long contentLength) {


                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish() {
                    // Listener calls are moved onto the UI thread before they touch the gallery or
                    // show a toast.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            saveImageToGallery(file);
                            showToast("下载成功,请到相册查看");

                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showToast("下载失败" + error);

                        }
                    });
                }
            });
        } else {
            try {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                final PackageManager pckMan = getPackageManager();

                // Lists every activity that can view the URI. Two passes then prefer two named
                // browser activities first and three other named browsers next, each matched by a
                // substring of the activity class name, and pin the intent to the first match.
                List<ResolveInfo> resolveInfoList = pckMan.queryIntentActivities(intent, PackageManager.MATCH_ALL);

                boolean hasResolved = false;//是否已经成功
                for (ResolveInfo r : resolveInfoList) {
                    String name = r.activityInfo.name;
                    if (name.contains("com.android.browser.BrowserActivity") || name.contains("com.huawei.browser.Main")) {
                        ComponentName componentName = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(componentName);
                        launchActivity(intent);
                        hasResolved = true;
                        break;
                    }
                }

                if (!hasResolved) {
                    for (ResolveInfo r : resolveInfoList) {
                        String name = r.activityInfo.name;
                        if (name.contains("com.tencent.mtt.MainActivity") || name.contains("com.uc.browser.InnerUCMobile") || name.contains("com.opera.mini.android.Browser")) {
                            ComponentName componentName = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(componentName);
                            launchActivity(intent);
                            hasResolved = true;
                            break;
                        }
                    }
                }
                // 默认打开系统浏览器
                if (!hasResolved) {
                    // When no preferred browser is found, a fresh unpinned intent lets the system
                    // pick a handler.
                    Uri uri2 = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(intent2);
                }

            } catch (Exception exception) {
                // Any failure, for example no activity able to view the URI, is logged and shown
                // in a toast.
                String msg = exception.getMessage();
                Log.v("Exception", msg);
                ToastUtil.showToast(this,"导出失败"+msg);
            }

        }
    }


    /**
     * Checks the .jpg/.png suffix again, inserts the file into MediaStore images using its file
     * name as the title, then broadcasts a media scan for the file URI. The broadcast is sent even
     * when the insert throws FileNotFoundException.
     */
    private void saveImageToGallery(File file) {
        // 将文件保存到系统相册
        String absolutePath = file.getAbsolutePath();
        String lowerCase = absolutePath.toLowerCase();
        if (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".png")) {

            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }
}
