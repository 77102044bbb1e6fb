/*
 * Shows a web page whose URL and title come from the fragment arguments, loading it in an embedded
 * WebView each time the fragment starts. The back button uses the "from" argument to choose the
 * screen to return to and passes the arguments on to it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.ToastUtil;

/**
 * 加载H5页面
 */
public class WebPageFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title)
    TextView title;

    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webpage, container, false);
        ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if(args != null && args.containsKey("url")){
            String tit = args.getString("title");
            title.setText(tit);
            // url keeps its previous value when the arguments lack "url", so a restart reloads the
            // same page.
            url = args.getString("url");
        }

        // If no url was ever set, this passes null and only an invalid-link toast is shown.
        loadUrl(url);
    }



    @OnClick(R.id.goBack)
    public void OnBackClicked(){
        // getArguments returns the fragment's own bundle, so the edits below change its arguments
        // in place before they are handed on.
        Bundle args = getArguments();
        if(args != null && args.containsKey("from")){
            // Coming from RegisterTypeFragment, "from" is removed and that screen is shown again.
            // Any other source is copied into "showpage" for MainMenuFragment, so from=X yields
            // showpage=X.
            if("RegisterTypeFragment".equals(args.getString("from"))){
                args.remove("from");
                showFragment(RegisterTypeFragment.class,args);
                return;
            }else{
                args.putString("showpage",args.getString("from"));
            }
        }

        showFragment(MainMenuFragment.class,args);
    }

    public boolean showFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }

    private void loadUrl(String url){
        if(!TextUtils.isEmpty(url)){
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            settings.setSupportZoom(true);  // 设置可以支持缩放
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);//设置显示缩放按钮
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 设置默认为可通过javascript打开新窗口
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // HTTPS页面中不加载HTTP内容
            if (Build.VERSION.SDK_INT >= 21) {
                // Mixed content mode is available only from API 21.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(url);


        }else{
            ToastUtil.showToast(getActivity(),"无效连接");
        }
    }
}
