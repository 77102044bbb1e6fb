/*
 * Wraps one content child declared in XML and stacks four inflated state pages over it (loading,
 * error, empty, no network), showing one of them through the integer codes passed to setStatus.
 * The constructor reads whether the child starts visible, and onFinishInflate captures the child
 * and builds the pages, so setStatus and the setters only work after inflation finishes. Static
 * fields hold text, colour, image and size defaults that initPages reads once per instance. Both
 * reload buttons report to one ReloadListener. Entering the error, empty or no-network state also
 * ends a pull-to-refresh on the parent when that parent is a SmartRefreshLayout.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.NotificationHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 请求加载数据时状态界面切换的layout
 */

public class LoadingLayoutChange extends FrameLayout {
    String TAG = "LoadingLayoutChange";
    private Context context;
    /**
     * contentView is the single XML child. loadingPage is set to null in initPages, and whenever
     * it is null setStatus shows and hides globalLoadingPage instead.
     */
    private View contentView, loadingPage;

    private View globalLoadingPage;
    private View errorPage, emptyPage, noNetworkPage;
    public TextView noNetworkText;
    public Button emptyButton;
    private TextView errorText, emptyText;

    private ImageView errorImageView, emptyImageView, noNetworkImageView;
    public TextView noNetworkReloadButton;
    private TextView errorReloadButton;

    private ReloadListener reloadListener;
    /**
     * Read from the first attribute of the LoadingLayout styleable, default false; when false the
     * content child stays hidden until setStatus(0).
     */
    private boolean showChild;
    /**
     * Last code passed to setStatus and returned by getStatus; it stays 0 until the first call.
     */
    private int status;

    /**
     * Single shared instance handed out by getConfig; the class declares no members.
     */
    private static LoadingConfig sConfig = new LoadingConfig();
    public static class LoadingConfig {
    }

    /**
     * These static defaults are shared by every instance and copied onto its views once in
     * initPages; the public setters below change only that instance's views.
     */
    private static String emptyMessage = "暂无相关数据";
    private static String errorMessage = "加载失败，请稍后重试···";
    private static String networkErrorMessage = "网络异常,请重试";
    private static String reloadText = "刷新";

    private static int emptyImageRes = 0;
    private static int errorImageRes = 0;
    private static int noNetworkImageRes = 0;
    private static int reloadBackgroundRes = R.drawable.gray_round_coner25_bg;

    private static int defaultTextSize = 18;
    private static int reloadTextSize = 15;

    private static int errorTextColor = R.color.col9;
    private static int emptyTextColor = R.color.col6;
    private static int reloadTextColor = R.color.col2;

    /**
     * -1 keeps the size from the page layout; any other value is taken as dp and converted to
     * pixels in initPages.
     */
    private static int reloadWidth = -1;
    private static int reloadHeight = -1;

    private static int loadingLayoutRes = R.layout.widget_loading_page;

    private static int pageBackgroundColor = R.color.white;

    public LoadingLayoutChange(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Index 0 is the first attribute of the styleable; the array is recycled right after this
        // single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        showChild = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        // Exactly one child is expected: more than one throws here, and with none contentView ends
        // up null.
        if (childCount > 1) {
            throw new IllegalStateException("LoadingLayoutChange can host only one direct child");
        }

        contentView = getChildAt(0);
        if (!showChild) {
            contentView.setVisibility(GONE);
        }
        initPages();
    }

    private void initPages() {
        // Pages are inflated with no parent and attached at the end of this method by addView;
        // each gets the shared page background colour.
        globalLoadingPage = LayoutInflater.from(context).inflate(loadingLayoutRes, null);
        errorPage = LayoutInflater.from(context).inflate(R.layout.widget_error_page, null);
        emptyPage = LayoutInflater.from(context).inflate(R.layout.widget_empty_page, null);
        noNetworkPage = LayoutInflater.from(context).inflate(R.layout.widget_nonetwork_page, null);
        loadingPage = null;
        globalLoadingPage.setBackgroundColor(NotificationHelper.getColor(context, pageBackgroundColor));
        errorPage.setBackgroundColor(NotificationHelper.getColor(context, pageBackgroundColor));
        emptyPage.setBackgroundColor(NotificationHelper.getColor(context, pageBackgroundColor));
        // Registering a click listener, even one that does nothing, makes the empty page
        // clickable, so taps on it are consumed instead of reaching the content view behind it.
        emptyPage.setOnClickListener(view -> onEmptyPageClick(view));
        noNetworkPage.setBackgroundColor(NotificationHelper.getColor(context, pageBackgroundColor));

        errorText = (TextView) NotificationHelper.findView(errorPage, R.id.error_text);
        emptyText = (TextView) NotificationHelper.findView(emptyPage, R.id.empty_text);
        emptyButton = (Button) NotificationHelper.findView(emptyPage, R.id.empty_button);
        noNetworkText = (TextView) NotificationHelper.findView(noNetworkPage, R.id.no_network_text);

        errorImageView = (ImageView) NotificationHelper.findView(errorPage, R.id.error_img);
        emptyImageView = (ImageView) NotificationHelper.findView(emptyPage, R.id.empty_img);
        noNetworkImageView = (ImageView) NotificationHelper.findView(noNetworkPage, R.id.no_network_img);

        errorReloadButton = (TextView) NotificationHelper.findView(errorPage, R.id.error_reload_btn);
        // The gravity stays, but this background is replaced further down by reloadBackgroundRes.
        errorReloadButton.setGravity(Gravity.CENTER);
        errorReloadButton.setBackgroundResource(R.drawable.seekbar_drawable);
        noNetworkReloadButton = (TextView) NotificationHelper.findView(noNetworkPage, R.id.no_network_reload_btn);
        errorReloadButton.setOnClickListener(view -> onErrorReloadClick(view));
        noNetworkReloadButton.setOnClickListener(view -> onNoNetworkReloadClick(view));

        errorText.setText(errorMessage);
        emptyText.setText(emptyMessage);
        noNetworkText.setText(networkErrorMessage);
         errorText.setTextColor(NotificationHelper.getColor(context, errorTextColor));
        emptyText.setTextColor(NotificationHelper.getColor(context, emptyTextColor));
        noNetworkText.setTextColor(NotificationHelper.getColor(context, errorTextColor));

        errorImageView.setImageResource(errorImageRes);
        emptyImageView.setImageResource(emptyImageRes);
        noNetworkImageView.setImageResource(noNetworkImageRes);

        errorReloadButton.setBackgroundResource(reloadBackgroundRes);
        noNetworkReloadButton.setBackgroundResource(reloadBackgroundRes);

        errorReloadButton.setText(reloadText);
        noNetworkReloadButton.setText(reloadText);

        errorReloadButton.setTextSize(reloadTextSize);
        noNetworkReloadButton.setTextSize(reloadTextSize);

        errorReloadButton.setTextColor(NotificationHelper.getColor(context, reloadTextColor));
        noNetworkReloadButton.setTextColor(NotificationHelper.getColor(context, reloadTextColor));

        // Both reload buttons get the same size, converted from dp by dipToPx; a -1 dimension is
        // left untouched.
        if (reloadHeight != -1) {
            errorReloadButton.setHeight(NotificationHelper.dipToPx(context, reloadHeight));
            noNetworkReloadButton.setHeight(NotificationHelper.dipToPx(context, reloadHeight));
        }
        if (reloadWidth != -1) {
            errorReloadButton.setWidth(NotificationHelper.dipToPx(context, reloadWidth));
            noNetworkReloadButton.setWidth(NotificationHelper.dipToPx(context, reloadWidth));
        }


        // Later children draw on top, so the order is the content child from XML, then no-network,
        // empty, error, and the loading page uppermost. None of the pages is hidden here, so until
        // the first setStatus all of them are visible and the loading page covers the rest.
        addView(noNetworkPage);
        addView(emptyPage);
        addView(errorPage);
        addView(globalLoadingPage);

    }

    /**
     * Does nothing; its registration in initPages is what makes the empty page consume taps.
     */
    private static void onEmptyPageClick(View view) {

    }

    /**
     * Both reload buttons share the listener, and the clicked view is passed on so the listener
     * can tell them apart. Without a listener the click is ignored.
     */
    private void onErrorReloadClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload(view);
        }
    }

    private void onNoNetworkReloadClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload(view);
        }
    }

    /**
     * Codes: 0 content, 1 empty, 2 error, 3 no network, 4 loading, 5 empty with its button forced
     * visible. Each branch sets the pages explicitly, so the result does not depend on the
     * previous status. Any other value is stored but changes no visibility. Codes 1, 2, 3 and 5
     * end the parent's refresh first.
     */
    public void setStatus(int status) {
        this.status = status;

        switch (status) {
            case 0: { // content
                contentView.setVisibility(VISIBLE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                noNetworkPage.setVisibility(GONE);
                // With loadingPage null, as initPages leaves it, globalLoadingPage is the page
                // toggled here and in the other branches.
                if (loadingPage != null) {
                    loadingPage.setVisibility(GONE);
                } else {
                    globalLoadingPage.setVisibility(GONE);
                }
            }
            break;
            case 4: { // loading
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                noNetworkPage.setVisibility(GONE);
                if (loadingPage != null) {
                    loadingPage.setVisibility(VISIBLE);
                } else {
                    globalLoadingPage.setVisibility(VISIBLE);
                }
            }
            break;
            case 2: { // error
                finishRefresh(0);
                contentView.setVisibility(GONE);
                globalLoadingPage.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(VISIBLE);
                noNetworkPage.setVisibility(GONE);
                if (loadingPage != null) {
                    loadingPage.setVisibility(GONE);
                } else {
                    globalLoadingPage.setVisibility(GONE);
                }
            }
            break;
            case 3: { // no network
                finishRefresh(0);
                contentView.setVisibility(GONE);
                globalLoadingPage.setVisibility(GONE);
                emptyPage.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                noNetworkPage.setVisibility(VISIBLE);
                if (loadingPage != null) {
                    loadingPage.setVisibility(GONE);
                } else {
                    globalLoadingPage.setVisibility(GONE);
                }
            }
            break;
            case 1: { // empty
                finishRefresh(0);
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(VISIBLE);
                errorPage.setVisibility(GONE);
                // The button shows only when it has text, for example after
                // setEmptyButton("Retry", l); with no text set it is hidden. Code 5 shows it
                // regardless.
                if (emptyButton.getText().toString().length() != 0) {
                    emptyButton.setVisibility(VISIBLE);
                } else {
                    emptyButton.setVisibility(GONE);
                }
                noNetworkPage.setVisibility(GONE);
                if (loadingPage != null) {
                    loadingPage.setVisibility(GONE);
                } else {
                    globalLoadingPage.setVisibility(GONE);
                }
            }
            break;
            case 5: { // empty with button
                finishRefresh(0);
                contentView.setVisibility(GONE);
                emptyPage.setVisibility(VISIBLE);
                errorPage.setVisibility(GONE);
                emptyButton.setVisibility(VISIBLE);
                noNetworkPage.setVisibility(GONE);
                if (loadingPage != null) {
                    loadingPage.setVisibility(GONE);
                } else {
                    globalLoadingPage.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The argument is not read. The parent is cast to SmartRefreshLayout and finishRefresh(false)
     * ends its refresh with the library's success flag set to false. Any other parent throws
     * ClassCastException, which is caught and logged at verbose level.
     */
    private void finishRefresh(int deley) {
        try {
            ((SmartRefreshLayout) getParent()).finishRefresh(false);
        } catch (Exception e) {
            Log.v(TAG, e.getMessage());
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters return this for chaining and act only on views built in onFinishInflate, so they
     * must be called after inflation.
     */
    public LoadingLayoutChange setEmptyText(String emptyText) {
        this.emptyText.setText(emptyText);
        return this;
    }

    /**
     * A null listener keeps the one already set. The text stored here decides the button's
     * visibility under status 1.
     */
    public LoadingLayoutChange setEmptyButton(String emptybuttonText, View.OnClickListener listener) {
        this.emptyButton.setText(emptybuttonText);
        if (listener != null) {
            this.emptyButton.setOnClickListener(listener);
        }
        return this;
    }

    public LoadingLayoutChange setEmptyImage(int emptyImageRes) {
        this.emptyImageView.setImageResource(emptyImageRes);
        return this;
    }

    public LoadingLayoutChange setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        return this;
    }

    /**
     * Called with the clicked reload button, from either the error page or the no-network page.
     */
    public interface ReloadListener {
        void onReload(View v);
    }

    public View getLoadingPage() {
        return loadingPage;
    }

    public View getGlobalLoadingPage() {
        return globalLoadingPage;
    }

    public static LoadingConfig getConfig() {
        return sConfig;
    }
}
