/*
 * Shows a web page in a WebView inside an activity and lets the page's script call back into the
 * app. initView reads the title, url, noTitle and from extras, registers this activity as a
 * listener on the shared ApiClient, and calls loadWebUrl. loadWebUrl configures the WebView,
 * installs JsBridge under the name Android and loads the url. Script calls through JsBridge start
 * the face-capture activity, open a link outside the app, or trigger the same login refresh as the
 * titleRight button. onActivityResult passes a captured image back to a page function chosen by
 * pictureType, and onResponse moves to MainMenuActivity after a successful refresh.
 */
package com.lorrera.sportsapp.activity.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.webviewPb)
    ProgressBar webviewPb;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadingWeb)
    LoadingLayoutChange loadingWeb;
    /**
     * Log tag shared by the WebView client and chrome client callbacks.
     */
    String logTag = "WebViewError";
    /**
     * Page address from the url extra; it stays null when the extra is empty or missing, and then
     * loadWebUrl only shows a toast. shouldOverrideUrlLoading compares link hosts against this
     * value.
     */
    private String url;
    /**
     * Picks the page callback that receives the next captured image: 0 for takePictureCallBack, 1
     * for teacherCardCallBack. JsBridge sets it just before launching capture, and
     * onActivityResult reads it.
     */
    int pictureType = 0;
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webpage;
    }

    /**
     * Shared client obtained in initView; the addListener there is matched by removeListener in
     * onDestroy so responses stop reaching this activity once it is destroyed.
     */
    ApiClient networkManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkManager.removeListener(this);
    }

    @OnClick(R.id.titleRight)
    public void onTitleRightClick() {
        // With a signed-in user, this refreshes the login using the stored token and waits for
        // onResponse with ID_Auth_Login_Refresh. With no user, it opens the login mode screen
        // instead.
        if (MyApplication.getCurrentUser() != null) {
            // The dialog stays up until onResponse dismisses it for the refresh request id, on
            // success or on failure.
            showLoadingDialog("");

            networkManager.requestLoginRefresh(MyApplication.getCurrentUser().getToken());

        } else {
            launchActivity(new Intent(this, LoginModeActivity.class));
        }
    }

    /**
     * Parses a refresh response body; if it yields a valid user, stores it as the current user and
     * copies id, area, name, gender and phone into the UserInfo singleton. Returns true only in
     * that case. An empty body, malformed JSON or an invalid user each show a toast and return
     * false.
     */
    private boolean parseAuthLoginResponse(String respJ) {
        boolean ret = false;

        if (TextUtils.isEmpty(respJ)) {
            Log.w(logTag, "processAuthLoginRefresh none respJ");
            ToastUtil.showToast(WebPageActivity.this, "AuthLoginRefresh响应空消息!");
        } else {
            // Stays null if parsing throws, which skips the user handling below so only the format
            // toast appears.
            JSONObject jsonPbj = null;
            try {
                jsonPbj = new JSONObject(respJ);
            } catch (JSONException e) {
                ToastUtil.showToast(WebPageActivity.this, "数据格式异常!");
                e.printStackTrace();
            }

            if (jsonPbj != null) {
                UserData ud = ApiParser.parseUser(jsonPbj);
                if (ud != null && ud.isValide()) {
                    MyApplication.setCurrentUser(ud);
                    UserInfo.getInstance().setId(ud.getUId());
                    UserInfo.getInstance().setArea(ud.getArea());
                    UserInfo.getInstance().setName(ud.getName());
                    UserInfo.getInstance().setGender(ud.getGender());
                    UserInfo.getInstance().setPhone(ud.getMobileNumber());
                    ret = true;
                } else {
                    // Shows the response's msg field as the reason the user was rejected.
                    ToastUtil.showToast(WebPageActivity.this, jsonPbj.optString("msg"));
                }
            }


        }

        return ret;
    }

    @Override
    public void onResponse(RequestId rid, VolleyError err, String respJ) {
        // Only the login refresh request is handled; responses with other ids are ignored.
        if (rid == RequestId.ID_Auth_Login_Refresh) {
            dismissLoadingDialog();
            boolean isSuc = false;
            // A network error skips parsing, so isSuc stays false and the activity stays open
            // after the toast.
            if (err == null) {
                isSuc = parseAuthLoginResponse(respJ);
            } else {
                ToastUtil.showToast(WebPageActivity.this, "网络访问失败!");
            }
            if (isSuc) {
                // On success the default user kind becomes student, and the main menu replaces
                // this page.
                MyApplication.setDefaultUser("student");
                // 需校验隐私协议
                Intent intent = new Intent(WebPageActivity.this, MainMenuActivity.class);
                intent.putExtra("CheckPrivacyPolicy", true);
                startActivity(intent);
                finish();
            }
        }
    }

    public class JsBridge {
        public JsBridge(Activity activity) {
        }

        @JavascriptInterface
        public void backToStudent() {
            onTitleRightClick();
        }

        @JavascriptInterface
        public void takePicture() {
            // pictureType is set before launching so onActivityResult knows which page callback
            // gets the image; both capture paths use request code 0.
            pictureType = 0;
            Intent intent = new Intent(WebPageActivity.this, FaceCaptureActivity.class);
            launchActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void teacherCard() {
            pictureType = 1;
            Intent intent = new Intent(WebPageActivity.this, FaceCaptureActivity.class);
            // isFromH5 marks the capture as requested from the web page; pictureType 1 routes the
            // result to teacherCardCallBack.
            intent.putExtra("isFromH5", true);
            launchActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void downloadFile(String fileUrl) {
            // The page's download link goes through the same browser lookup used for links to
            // other sites.
            openExternalUrl(fileUrl);
        }
    }

    @Override
    protected void initView() {
        networkManager = ApiClient.getInstance(this);
        networkManager.addListener(this);
        Intent intent = getIntent();
        String title1 = intent.getStringExtra("title");
        String url1 = intent.getStringExtra("url");
        // With noTitle 0 or missing, the title view is kept, and its text is replaced only by a
        // non-empty title extra; any other value hides the title view.
        if (getIntent().getIntExtra("noTitle", 0) == 0) {
            if (!TextUtils.isEmpty(title1))
                title.setText(title1);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(url1))
            url = url1;
        // A non-empty from extra reveals the right title button, which triggers the login refresh.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            titleRight.setVisibility(View.VISIBLE);
        }
        // Status 4 is set again on each progress update and replaced by 0 at 100 percent; status 2
        // is set when the page title looks like an error page.
        loadingWeb.setStatus(4);
        loadWebUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebUrl(String url) {
        // All setup below, including the bridge, runs only for a non-empty url, so an empty one
        // leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {

            WebSettings settings = webview.getSettings();
            // The bridge is registered before the first load so script on the initial page can
            // already reach it.
            webview.addJavascriptInterface(new JsBridge(this), "Android");

            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(true);
            // File URLs may not read other files or other origins; mixed HTTP content inside HTTPS
            // pages is blocked below.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 允许JavaScript执行自动打开窗口
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.i(logTag, "onReceivedError: " + description);
                }

                // Every navigation is handled here and returns true. For example, if the starting
                // page is on host A, a link to host B goes to openExternalUrl, while a link on
                // host A is loaded into this WebView. TextUtils.equals treats two null hosts as
                // equal, so a hostless link stays in the WebView when the starting url also has no
                // host.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.v("shouldOverrideUrlLoad", url);
                    // Only the page's own site stays in this WebView and its bridge; other sites
                    // open in the browser.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebPageActivity.this.url).getHost())) {
                        openExternalUrl(url);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                // The resource-level error callback exists from API 21; both onReceivedError
                // overloads only log.
                @TargetApi(21)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(logTag, "onReceivedError: " + error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.v(logTag, "onPageFinished");
                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.v(logTag, "onPageStarted");
                    super.onPageStarted(view, url, favicon);

                }

                //https 证书无效时取消加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (handler != null) {
                        handler.cancel();
                    }
                }
            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Log.v(logTag, String.valueOf(newProgress));
                    // The views are null-checked because unbind() sets these fields to null.
                    if (loadingWeb != null)
                        loadingWeb.setStatus(4);
                    if (webviewPb != null) {
                        webviewPb.setVisibility(View.VISIBLE);
                        webviewPb.setProgress(newProgress);
                    }
                    // At 100 percent the bar is hidden and status 0 is set; each earlier update
                    // shows the bar with the current percentage.
                    if (newProgress == 100) {
                        if (webviewPb != null)
                            webviewPb.setVisibility(View.GONE);
                        if (loadingWeb != null)
                            loadingWeb.setStatus(0);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String titles) {
                    super.onReceivedTitle(view, titles);
                    Log.i(logTag, "onReceivedTitle:title ------>" + titles);
                    // Titles containing 404, or either of two phrases for a page that cannot be
                    // opened or found, set status 2; other titles leave the status unchanged.
                    if (titles.contains("404") || titles.contains("网页无法打开") || titles.contains("找不到网页")) {
                        if (loadingWeb != null)
                            loadingWeb.setStatus(2);
                    }
                }
            });
            Log.v("url", url);
            webview.loadUrl(url);
        } else {
            ToastUtil.showToast(this,"无效连接");
        }

    }

    /**
     * 将拍照结果回传给网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1001 carrying an image extra is used, and requestCode is not checked
        // because both launches use 0. The base64 string goes inside single quotes in a
        // javascript: URL that calls the page function chosen by pictureType.
        if (resultCode == 1001 && data != null && data.hasExtra("image")) {
            String base64 = data.getStringExtra("image");
            if (pictureType == 0) {
                webview.loadUrl("javascript:takePictureCallBack('" + base64 + "')");
            } else if (pictureType == 1) {
                webview.loadUrl("javascript:teacherCardCallBack('" + base64 + "')");
            }
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    /**
     * 根据url外部调用系统浏览器
     */
    private void openExternalUrl(String url) {
        // Searches the apps that handle the url for a first group of browser activity class names,
        // then a second group. The first match is launched explicitly with CATEGORY_BROWSABLE.
        // With no match, a plain ACTION_VIEW intent lets the system pick a handler. Any exception,
        // such as no app being able to open the url, is logged and shown in a toast.
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            final PackageManager packageManager = this.getPackageManager();
            // MATCH_ALL lists every matching activity, not only defaults, so browsers other than
            // the default can be found.
            final List<ResolveInfo> list = packageManager.queryIntentActivities(intent1, PackageManager.MATCH_ALL);
            boolean isFind = false;
            String className;
            // The labelled block lets the first loop skip the second search once a match is
            // launched; isFind also guards the second loop.
            out:
            {
                for (ResolveInfo resolveInfo : list) {
                    className = resolveInfo.activityInfo.name;
                    // Matching is by substring of the activity class name, so list order decides
                    // which of several matches is launched.
                    if (className.contains("com.android.browser.BrowserActivity") || className.contains("com.huawei.browser.Main")) {
                        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent1.setComponent(componentName);
                        launchActivity(intent1);
                        isFind = true;
                        break out;
                    }
                }
                if (!isFind) {
                    for (ResolveInfo resolveInfo : list) {
                        className = resolveInfo.activityInfo.name;
                        if (className.contains("com.tencent.mtt.MainActivity") || className.contains("com.uc.browser.InnerUCMobile") || className.contains("com.opera.mini.android.Browser")) {
                            ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent1.setComponent(componentName);
                            launchActivity(intent1);
                            isFind = true;
                            // A plain break is enough here because nothing after this loop inside
                            // the block runs.
                            break;
                        }
                    }
                }
            }
            //如果上面没有匹配到，默认可能外部设备自带有浏览器，那么使用外部设备系统默认的浏览器打开页面
            if (!isFind) {
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Log.v("Exception", msg);
            ToastUtil.showToast(this, "导出失败" + msg);
        }
    }

}
