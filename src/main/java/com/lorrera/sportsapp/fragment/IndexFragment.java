package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.NewsAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFragment extends ListenerHostFragment implements  SwipeRefreshLayout.OnRefreshListener, ResponseCallback {
        Unbinder unbinder;

        @BindView(R.id.swiperefreshlayout)
        SwipeRefreshLayout swiperefreshlayout;
        @BindView(R.id.title)
        TextView textView;
        @BindView(R.id.calendar)
        ImageView calendar;

        @BindView(R.id.newsList)
        RecyclerView newsList;

        private List<NewsAdapter.NewsItem> newsItems;

        private NewsAdapter newsAdapter;

        private String TAG = "IndexFragment";

        /**
         * 请求管理器的实例
         */
        private ApiClient newsManager;
        private int currentPage;
        private int pageSize;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.index_fragment_layout, null);
        unbinder= ButterKnife.bind(this,rootView);
        textView.setText("\u9996\u9875");
        calendar.setVisibility(View.VISIBLE);

        newsManager = ApiClient.getInstance(getActivity());
        currentPage=0;
        pageSize=10;
        setupRefresh();
        return rootView;
    }

    private void setupRefresh(){
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,android.R.color.holo_green_light);
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        swiperefreshlayout.setProgressViewOffset(true, 100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);// 在少于100个像素上滑动的距离时, 释放无法刷新。(The swipe distance in pixels before releasing will result in a refresh.)
        swiperefreshlayout.setOnRefreshListener(this);
        if(newsAdapter==null) {
            if (newsItems == null) {
                newsItems = new ArrayList<NewsAdapter.NewsItem>();
            }
            newsAdapter = new NewsAdapter(getContext(), newsItems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (newsList != null) {//首页适配布局文件中newslist
                newsList.setLayoutManager(linearLayoutManager);
                newsList.setAdapter(newsAdapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        if(newsList!=null&&newsList.getAdapter()==null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            newsList.setLayoutManager(linearLayoutManager);
            newsList.setAdapter(newsAdapter);
        }
        /**注册监听器*/
        newsManager.addListener(this);

        String token = PreferenceUtils.getPreference(getContext(), "sp_token", null);
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getActivity(), "\u6ca1\u6709Token", Toast.LENGTH_SHORT).show();
        } else {
            newsManager.queryNewsPage( token, currentPage, pageSize);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        /**取消监听器*/
        newsManager.removeListener(this);
        currentPage=0;
        newsItems.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {

        String token = PreferenceUtils.getPreference(getContext(), "sp_token", null);
        if (TextUtils.isEmpty(token)) {
            swiperefreshlayout.setRefreshing(false);
            Toast.makeText(getActivity(), "\u6ca1\u6709Token", Toast.LENGTH_SHORT).show();
        } else {
            newsManager.queryNewsPage( token, currentPage, pageSize);
        }
    }

    /**
     * 解析资讯分页数据
     * @param response 返回数据
     */
    private void parseNewsPage(String response) {
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(getActivity(), "\u8d44\u8baf\u83b7\u53d6\u54cd\u5e94\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // 判断请求是否成功
            int code = jsonObject.optInt("code");
            if (code == 200) {
                /*填充资讯列表数据*/
                JSONObject data=jsonObject.optJSONObject("data");
                int pageCount = data.optInt("pages");
                int pageIndex = data.optInt("pageNum");
                //更新当前页码
                Log.i(TAG, "pages=" + pageCount + " mPageIndex=" + currentPage + " pageIndex=" + pageIndex);
                if (currentPage >= pageCount) {
                    Toast.makeText(getActivity(), "\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d!", Toast.LENGTH_SHORT).show();
                    return;
                }
                currentPage++;

                /* 解析资讯列表 */
                JSONArray arrayList = data.optJSONArray("list");
                if (arrayList == null || arrayList.length() < 1) {
                    Log.w(TAG, "no list data");
                    return;
                }
                for (int i = 0; i < arrayList.length(); i++) {
                    JSONObject item = arrayList.getJSONObject(i);
                    NewsAdapter.NewsItem newsItem = new NewsAdapter.NewsItem();
                    newsItem.id = item.optString("id");
                    newsItem.date=item.optString("content");
                    newsItem.imageUrl=item.optString("image");
                    newsItem.subtitle=item.optString("subtitle");
                    newsItem.title=item.optString("title");
                    newsItem.source=item.optString("type");
                    newsItem.link=item.optString("url");
                    newsItem.imageUrl=item.optString("image");
                    newsItems.add(newsItem);
                }
                if (newsAdapter!=null){
                    newsAdapter.notifyDataSetChanged();
                }

            } else {
                //错误提示
                String errorMessage = jsonObject.optString("msg");
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "processNewsPageSelect exp=" + e.getMessage());
            Toast.makeText(getActivity(), "\u8d44\u8baf\u6d88\u606f\u683c\u5f0f\u5f02\u5e38!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(final RequestId requestId, final VolleyError error,
                  final String response) {
        if (!isAdded()) {
            return;
        }
        switch (requestId) {
            case ID_NEWS_PAGESELECT: {//查看资讯列表
                swiperefreshlayout.setRefreshing(false);
                if(error == null) {
                    parseNewsPage(response);
                } else {
                    Toast.makeText(getActivity(), "\u83b7\u53d6\u8d44\u8baf\u5931\u8d25!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.calendar)
    public  void OnCalendarBtnClicked(){
        if(listener!=null){
            listener.onItemSelected(11);
        }
    }
    /// 启动打卡界面
    @OnClick(R.id.clock_in)
    public void  OnClockInClicked(){
        if(listener!=null){
            listener.onItemSelected(14);
        }
    }

    /// 启动荣誉界面
    @OnClick(R.id.honor)
    public void OnHonorClicked(){
        if(listener!=null){
            listener.onItemSelected(13);
        }
    }

    }
