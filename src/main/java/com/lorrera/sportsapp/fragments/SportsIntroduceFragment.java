/*
 * Shows a pull-to-refresh list of sports-test introduction entries, loaded page by page from the
 * shared ApiClient. Tapping an entry opens its url in WebPageFragment. onStart registers this
 * fragment as a response listener and asks for the page after those already held, and onRefresh
 * asks for the next page the same way. onResponse stops the spinner and hands the body to
 * parseIntroducePage, which adds the new entries to the front of the items list behind the
 * adapter. onStop unregisters and empties that list, so each start begins again from page one.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.NewsAdapter2;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsIntroduceFragment extends BaseFragment 
    implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback, NewsAdapter2.OnIntroduceListener {
    
    private String logTag = "SportsIntroduce";
    
    @BindView(R.id.listView)                RecyclerView            listView;
    @BindView(R.id.swiperefreshlayout)      SwipeRefreshLayout      swiperefreshlayout;
    
    private NewsAdapter2        adapter;
    private Unbinder            unbinder;
    /**
     * Backing list passed by reference to the adapter, so changes made here show only after
     * notifyDataSetChanged; it is emptied in onStop.
     */
    private List<NewsAdapter2.NewsItem>		items;
    private ApiClient		    dataManager;
    /**
     * Items per page, used both in each request and to turn the item count back into a page count.
     */
    private final int           pageSize = 10;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_sports_introduce, null);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, controlView);
        dataManager = ApiClient.getInstance(getActivity());
        setupViews();
        return controlView;
    }
    
    private void setupViews() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
            android.R.color.holo_green_light);
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        swiperefreshlayout.setProgressViewOffset(true, 100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);
        swiperefreshlayout.setOnRefreshListener(this);

        // The adapter and list live on the fragment instance, so they are built only once; if the
        // view is recreated, setupViews skips attaching them and onStart does it instead.
        if(adapter == null) {
            if(items == null)
                items = new ArrayList<NewsAdapter2.NewsItem>();
            
            adapter = new NewsAdapter2(getContext(), items);
            adapter.setOnIntroduceListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if(listView != null) {
                listView.setLayoutManager(layoutManager);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");

        // Attaches the existing adapter to a freshly created RecyclerView that setupViews left
        // without one.
        if(listView != null && listView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(layoutManager);
            adapter.setOnIntroduceListener(this);
            listView.setAdapter(adapter);
        }

        // Registration comes before the query so its response reaches onResponse; it lasts until
        // onStop.
        dataManager.addListener(this);
        // Requests page countLoadedPages()+1, which is page 1 after onStop has emptied the list.
        if(MyApplication.getCurrentUser() != null
            && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken()))
            dataManager.querySportsIntroducePage(MyApplication.getCurrentUser().getToken(), countLoadedPages()+1, pageSize);
        else
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        
        if(dataManager != null)
            dataManager.removeListener(this);

        // Emptying the list here makes the next onStart ask for page 1 again rather than continue
        // from the held count.
        if(items != null) {
            items.clear();
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        launchFragment(MainMenuFragment.class, null);
    }

	@Override
	public void onRefresh() {
		// A pull loads the next page rather than reloading the first one. Without a token the
		// spinner is stopped here, because no response will arrive to stop it.
		if(MyApplication.getCurrentUser() != null
            && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken()))
            dataManager.querySportsIntroducePage(MyApplication.getCurrentUser().getToken(), countLoadedPages()+1, pageSize);
        else {
            Toast.makeText(getActivity(), "没有Token", Toast.LENGTH_SHORT).show();
            swiperefreshlayout.setRefreshing(false);
        }
	}

    @Override
    public void onIntroduceClick(int position, NewsAdapter2.NewsItem item) {
        // Entries without a url are only logged; otherwise their title and url go to
        // WebPageFragment in a Bundle.
        if(item != null && !TextUtils.isEmpty(item.url)) {
            Log.i(logTag, "title=" + item.title + " url=" + item.url);
            Bundle data = new Bundle();
            data.putString("title", item.title);
            data.putString("url", item.url);
            launchFragment(WebPageFragment.class, data);
        } else {
            Log.w(logTag, "onShowNews no invalid info");
        }
    }

    /**
     * Rounds the item count up to whole pages. For example, 23 items with pageSize 10 give 23/10 =
     * 2, plus 1 for the remainder of 3, so 3 pages, and the next request asks for page 4. A null
     * or empty list gives 0.
     */
    private int countLoadedPages() {
        int loadedPages = 0;
        if(items != null && items.size() > 0) {
            loadedPages = items.size();
            loadedPages = loadedPages/pageSize + (loadedPages%pageSize != 0 ? 1 : 0);
        }
        
        return loadedPages;
    }

    /**
     * Uses the same rounding as countLoadedPages, but an empty list yields -1, so the result is
     * false until something is loaded. It is true once the pages held reach the server total, for
     * example 3 held against pages=3.
     */
    private boolean isPageAvailable(int pages) {
        int pageCount = -1;
        if(items != null && items.size() > 0) {
            pageCount = items.size();
            pageCount = pageCount/pageSize + (pageCount%pageSize == 0 ? 0 : 1);
        }
        if(pageCount > 0 && pageCount >= pages)
            return true;
        else
            return false;
    }

    private void parseIntroducePage(String response) {
        if(TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "获取体测介绍响应为空!");
            return;
        }
            
        try {
            JSONObject jsonObjectData = new JSONObject(response);
            int code = jsonObjectData.optInt("code");
            if(code == 200) {
                JSONObject data = jsonObjectData.optJSONObject("data");
                int pages = data.optInt("pages");
                Log.i(logTag, "pages=" + pages + " pageIndex=" + countLoadedPages());
                // When the held pages already cover the server's page count, this response's list
                // is not added and a toast reports that everything is loaded.
                if(isPageAvailable(pages)) {
                    ToastUtil.showToast(getActivity(), "已经全部加载!");
                    return;
                }
                JSONArray list = data.optJSONArray("list");
                if(list == null || list.length() < 1) {
                    Log.w(logTag, "no list data");
                    return; // 没有更多数据
                }
                // Entries are gathered in a separate list first so the adapter is notified once
                // for the whole page.
                List<NewsAdapter2.NewsItem> items1 = new ArrayList<NewsAdapter2.NewsItem>();
                for(int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    NewsAdapter2.NewsItem item = new NewsAdapter2.NewsItem();
                    item.id = o.optInt("id");
                    item.date = o.optString("content");
                    item.imageUrl = o.optString("image");
                    item.subtitle = o.optString("subtitle");
                    item.title = o.optString("title");
                    item.content = o.optString("type");
                    item.url = o.optString("url");
                    item.imageUrl = o.optString("image");
                    items1.add(item);
                }
                if(adapter != null && items1.size() > 0) {
                    // New entries go to the front, so the most recently loaded page shows first.
                    items.addAll(0, items1);
                    adapter.notifyDataSetChanged();
                }
                
            } else {
                Toast.makeText(getActivity(), jsonObjectData.optString("msg"), Toast.LENGTH_SHORT).show();
            }
            
        } catch(Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processSportsIntroducePageSelect exp=" + exp.getMessage());
            Toast.makeText(getActivity(), "体测介绍消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onResponse(RequestId reqId, VolleyError error, String response) {
        // Responses that arrive after the fragment is detached are ignored, because the toasts and
        // views below need an attached fragment.
        if(!isAdded())
            return;
        
        switch(reqId) {
        case ID_SPORTSINTRODUCE_PAGESELECT: { // 获取分页体测介绍列表
            // The spinner is stopped whether this request succeeded or failed.
            swiperefreshlayout.setRefreshing(false);
            if(error == null) {
                parseIntroducePage(response);
            } else {
                ToastUtil.showToast(getActivity(), "获取体测介绍列表失败！");
            }
            } break;
        
        default:
            break;
        }
    }

    public boolean launchFragment(Class<? extends BaseFragment> fragmentClass, Bundle data) {
        return false;
    }
}
