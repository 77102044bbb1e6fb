/*
 * Shows a paged news list with pull-to-refresh and a row of shortcut buttons, each of which builds
 * arguments and passes a target fragment class to openPage. onRefresh and loadData ask ApiClient
 * for the next page using the current user's token. The reply comes back through onResponse, which
 * handleNewsResponse parses into NewsItems that are inserted into the list the adapter shows. The
 * page to request is derived from how many items are already held, so newsItems doubles as the
 * paging state. The fragment is registered as an ApiClient listener in onStart and removed in
 * onStop, so replies arriving outside that window are not delivered here.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.fragments.adapter.NewsAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener, network callback and news-click listener, so every event for
 * this screen is handled in this class.
 */
public class HomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener , ResponseCallback, NewsAdapter.OnNewsListener {
    private String TAG = "HomeFragment";

    @BindView(R.id.calendar) ImageView calendar;
    @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.newsList) RecyclerView newsList;
    /**
     * Used both as the requested page size and as the divisor when counting loaded pages; changing
     * it alters which page number the next request asks for.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The same list instance is handed to NewsAdapter, so adding to it and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<NewsAdapter.NewsItem> newsItems;
    private NewsAdapter newsAdapter;

    private ApiClient presenter;

    /**
     * Cached across view recreation so the inflated layout, its bindings and its scroll contents
     * survive when the fragment's view is rebuilt.
     */
    View rootView;
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the reused root must be detached from its previous
        // container before it is returned, or attaching it again would throw.
        if (null != rootView){
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (null != vg){
                vg.removeView(rootView);
            }
        } else {
            // Binding and view setup run only on the first inflation; later calls reuse the
            // already bound views.
            rootView = inflater.inflate(R.layout.fragment_home,null);
            ButterKnife.bind(this,rootView);

            this.setupViews();
        }

        // Fetched on every call so presenter is set before onStart uses it.
        presenter = ApiClient.getInstance(this.getActivity());

        return rootView;
    }

    private void setupViews() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
        );
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The spinner scales in and travels from 100 to 200 pixels down from the top while being
        // pulled.
        swiperefreshlayout.setProgressViewOffset(true, 100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);

        //swipe事件监听 即下拉刷新效果
        swiperefreshlayout.setOnRefreshListener(this);

        // The adapter and its list are created once and kept, so items already loaded are not lost
        // if setupViews runs again.
        if (newsAdapter == null) {
            if (newsItems == null) {
                newsItems = new ArrayList<>();
            }

            newsAdapter = new NewsAdapter(this.getContext(), newsItems);
            newsAdapter.setOnNewsListener(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (null != newsList) {
                newsList.setLayoutManager(linearLayoutManager);
                newsList.setAdapter(newsAdapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // Reattaches the layout manager and adapter only when the RecyclerView has none, reusing
        // the existing adapter and its items.
        if (null != newsList && null == newsList.getAdapter()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            newsList.setLayoutManager(linearLayoutManager);
            newsAdapter.setOnNewsListener(this);
            newsList.setAdapter(newsAdapter);
        }
        // Paired with removeListener in onStop; without it onResponse would never be called for
        // requests made by this screen.
        presenter.addListener(this);
        if(MyApplication.getCurrentUser()==null||TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
            Toast.makeText(getActivity(),"没有token",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Guarded because presenter is only assigned in onCreateView.
        if (null != presenter) {
            presenter.removeListener(this);
        }
    }

    public boolean openPage(Class<? extends BaseFragment> clazz, Bundle bundle){
        return false;
    }

    @Override
    public void onRefresh() {
        if(MyApplication.getCurrentUser()==null||TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
            // The spinner is already showing when onRefresh fires, so it must be stopped here
            // since no request will end it.
            swiperefreshlayout.setRefreshing(false);
            Toast.makeText(getActivity(),"没有Token",Toast.LENGTH_SHORT).show();
            return;
        }
        Log.v("token=====", "token present");
        // Asks for the page after those already held: with 25 items getPageCount gives 3, so page
        // 4 is requested.
        presenter.queryNewsPage(MyApplication.getCurrentUser().getToken(), getPageCount() + 1, PAGE_SIZE);
    }

    @OnClick(R.id.calendar)
    void showCalendar(){
        this.openPage(CalendarFragment.class, null);
    }

    @OnClick(R.id.daily)
    void dailyLockIn() {
        this.openPage(DailyLockInFragment.class, null);
    }

    @OnClick(R.id.honors)
    void showHonors(){
        this.openPage(HonorsFragment.class, null);
    }

    @OnClick(R.id.introduce)
    void showIntroduce(){
        this.openPage(SportsIntroduceFragment.class, null);
    }

    @OnClick(R.id.movement)
    void showMovement(){
        // Each of these handlers passes the caller's name under "from" in the Bundle it hands to
        // openPage.
        Bundle args = new Bundle();
        args.putString("from", "HomeFragment");
        this.openPage(WaitingFragment.class, args);
    }

    @OnClick(R.id.parenting)
    void showParenting(){
        Bundle args = new Bundle();
        args.putString("from", "HomeFragment");
        this.openPage(WaitingFragment.class, args);
    }

    @OnClick(R.id.movementmethod)
    void showMovementmethod(){
        Bundle args = new Bundle();
        args.putString("from", "HomeFragment");
        this.openPage(WaitingFragment.class, args);
    }

    @OnClick(R.id.selftest)
    void showSelftest(){
        Bundle args = new Bundle();
        args.putString("from", "HomeFragment");
        this.openPage(WaitingFragment.class, args);
    }

    @OnClick(R.id.queryScore)
    void queryScore(){
        Bundle args = new Bundle();
        args.putString("from", "HomeFragment");
        args.putString("title", "体测查询");
        args.putString("url", "https://app-server.example:1443/webapp/#/scoreSearch");
        this.openPage(WebPageFragment.class, args);
    }

    @Override
    public void onNewsClick(int index, NewsAdapter.NewsItem newsItem) {
        // A missing item or empty link gives nothing to open, so the click is ignored.
        if (null == newsItem || TextUtils.isEmpty(newsItem.link)) {
            Log.w(TAG, "onShowNews no invalid info");
            return;
        }

        Log.i(TAG, "title=" + newsItem.title + " url=" + newsItem.link );
        Bundle args = new Bundle();
        args.putString("title", newsItem.title);
        args.putString("url", newsItem.link);
        this.openPage(NewsWebFragment.class, args);
    }

    /**
     * Rounds the item count up to whole pages: 20 items give 20/10 = 2 with no remainder, 2 pages;
     * 25 items give 2 plus 1 for the remaining 5, 3 pages.
     */
    private int getPageCount() {
        if (null == newsItems || newsItems.size() <= 0) {
            return 0;
        }

        int total = newsItems.size();
        return total / PAGE_SIZE + (total % PAGE_SIZE == 0 ? 0 : 1);
    }

    /**
     * Starts at -1 so an empty list never counts as fully loaded; with 30 items and a server total
     * of 3 pages, 3 >= 3 returns true.
     */
    private boolean isPageLoaded(int pages) {
        int pageCount = -1;
        if (null != newsItems && newsItems.size() > 0) {
            int total = newsItems.size();
            pageCount = total / PAGE_SIZE + (total % PAGE_SIZE == 0 ? 0 : 1);
        }

        return pageCount > 0 && pageCount >= pages;
    }

    /**
     * Expects an object with code, msg and a data object holding pages and a list of news entries;
     * only code 200 is parsed further.
     */
    private void handleNewsResponse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)){
            Toast.makeText(this.getActivity(),"资讯获取响应空",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject rspObj = new JSONObject(jsonStr);
            int code = rspObj.optInt("code");
            if (code == 200) {
                JSONObject pageObj = rspObj.optJSONObject("data");
                // pages is the server's total page count, compared against what is already held to
                // decide whether anything is left to add.
                int pages = pageObj.optInt("pages");
                pageObj.optInt("pageNum");
                Log.i(TAG, "pages="+pages+" pageIndex="+getPageCount());
                // Once the held item count already covers every server page, the reply is dropped
                // and the list is left unchanged.
                if (isPageLoaded(pages)) {
                    ToastUtil.showToast(this.getActivity(), "已经全部加载!");
                    return;
                }
                JSONArray arrays = pageObj.optJSONArray("list");
                // A missing or empty list leaves the adapter untouched and shows nothing to the
                // user.
                if (null == arrays || arrays.length() < 1) {
                    Log.w(TAG, "no list data");
                    return ;
                }

                List<NewsAdapter.NewsItem> newsList = new ArrayList<>();
                for (int i = 0; i < arrays.length(); ++i) {
                    JSONObject newsObj = arrays.getJSONObject(i);
                    NewsAdapter.NewsItem newsInfo = new NewsAdapter.NewsItem();
                    newsInfo.id = newsObj.optString("id");
                    newsInfo.date = newsObj.optString("content");
                    newsInfo.imageUrl = newsObj.optString("image");
                    newsInfo.subtitle = newsObj.optString("subtitle");
                    newsInfo.title = newsObj.optString("title");
                    newsInfo.source = newsObj.optString("type");
                    newsInfo.link = newsObj.optString("url");
                    newsInfo.imageUrl = newsObj.optString("image");
                    newsList.add(newsInfo);
                }

                // New items are inserted at the front of newsItems, then the whole adapter is
                // redrawn.
                if (null != newsAdapter && newsList.size() > 0) {
                    newsItems.addAll(0, newsList);
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), rspObj.optString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(TAG, "processNewsPageSelect exp="+exp.getMessage());
            Toast.makeText(this.getActivity(), "资讯消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String jsonStr) {
        // Replies can arrive after the fragment has left its activity; getActivity would then be
        // null for the toasts below.
        if (!this.isAdded()) {
            return;
        }

        switch (id) {
            case ID_NEWS_PAGESELECT:
                // The spinner is stopped for both success and error so it never stays visible
                // after a reply.
                swiperefreshlayout.setRefreshing(false);//取消刷新
                if (error == null) {
                    handleNewsResponse(jsonStr);
                }
                else {
                    Toast.makeText(this.getActivity(),"获取资讯失败!",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the next page only when a token is present; unlike onRefresh it stays silent when
     * the token is missing.
     */
    @Override
    public void loadData() {
            if(MyApplication.getCurrentUser()==null||TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
                return;
            }
            presenter.queryNewsPage(MyApplication.getCurrentUser().getToken(),getPageCount() + 1, PAGE_SIZE);
    }
}
