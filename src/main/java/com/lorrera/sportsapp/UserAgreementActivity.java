/*
 * Shows one of three web pages in a WebView, chosen by the string extra named type, and sets a
 * matching title. The layout is set and the status bar styled before ButterKnife binds the views.
 * The page is chosen in onStart, so it is loaded again each time the activity becomes visible.
 */
package com.lorrera.sportsapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 类描述：用户协议
 */
public class UserAgreementActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;

    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // Requests dark status-bar icons drawn over a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must follow setContentView, because the views are looked up in the content that call
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            pageType = intent.getStringExtra("type");
            // A type other than these three cases leaves the title and the WebView unchanged, and
            // a missing extra skips the switch altogether.
            switch (pageType) {
                case "agreement":
                    title.setText("用户协议");
                    loadPage("https://app.example:1443/webapp/#/UserAgreement");
                    break;
                case "privacy":
                    title.setText("隐私政策");
                    loadPage("https://app.example:1443/webapp/#/Privacy");
                    break;
                case "childPrivacy":
                    title.setText("儿童隐私政策");
                    loadPage("https://app.example:1443/webapp/#/ChildrenPrivacy");
                    break;
            }
        }
    }

    /**
     * Settings are reapplied on every call, and an empty url loads nothing.
     */
    private void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);//支持js
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);//内置缩放控件
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(url);
        }
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        finish();
    }

    /**
     * Left empty, so the system back action does nothing and the goBack control is the way out.
     */
    @Override
    public void onBackPressed() {

    }

}
