/*
 * Displays a web page whose title and address come from the "title" and "url" arguments, reading
 * them and loading the page on every onStart. An empty or missing address shows a toast instead.
 * The back button calls switchFragment with MainMenuFragment and no bundle.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.ToastUtil;

public class NewsWebFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title)
    TextView title;
    /**
     * Kept across starts: when the arguments lack "url", the address from an earlier start is
     * loaded again, and on the first start it stays null so loadUrl shows the toast.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_web, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("url")) {
                String title = args.getString("title");
                // The local variable shadows the field, so the TextView is reached through
                // this.title.
                this.title.setText(title);

                url = args.getString("url");
            }
        }
        loadUrl(url);
    }


    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        switchFragment(MainMenuFragment.class, null);
    }

    public boolean switchFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        getActivity();
        return false;
    }

    /**
     * 根据url加载网页
     */
    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true); // 启用js
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);//支持缩放,默认为true。
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);//设置是否支持多点触屏放大 和 缩小
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持自动打开默认窗口
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许加载http与https混合内容
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // A plain WebViewClient makes pages the WebView navigates to load inside it rather
            // than being handed to another app.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(url);
        }else{
            ToastUtil.showToast(getActivity(), "无效连接");
        }
    }

}
