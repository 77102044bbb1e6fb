/*
 * Shows items in a two-column grid, reloaded by posting code 1110 on EventBus. onEvent fills the
 * grid from the JSON in code 1001 and ends the refresh as failed on code 1111. Unlike
 * pull-to-refresh alone, every onStart also posts a request, so the list reloads each time the
 * fragment starts. The fragment also registers itself as a response listener on the shared
 * ApiClient instance and removes itself in onDestroyView.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.BallFragmentExamAdapter;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NavIndexData;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FascinatExamFragment extends LazyFragment implements ResponseCallback {
    BallFragmentExamAdapter adapter;

    /**
     * The shared client instance is fetched in onCreateView and again in onStart if still null.
     */
    private ApiClient dataManager;

    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;

    @BindView(R.id.smartListSport)
    SmartRefreshLayout smartListSport;

    private List<NavIndexData.DataBean.ListBean> items = new ArrayList<>();

    @Override
    public void loadData() {

    }

    View rootView;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataManager.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

        Log.v("onEvent",event.getMessageCode()+"");

        // Replaces the whole list with the parsed items, then ends the refresh as successful.
        if(event.getMessageCode()==1001){
            items.clear();
            String json = event.getMessage();
            NavIndexData.DataBean data = JsonUtils.fromJson2(json,NavIndexData.DataBean.class);
            items.addAll(data.getList());
            adapter.notifyDataSetChanged();
            smartListSport.finishRefresh(true);
        }else if(event.getMessageCode()==1111){
            smartListSport.finishRefresh(false);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        if(dataManager==null){
            dataManager = ApiClient.getInstance(getActivity());
            dataManager.addListener(this);
        }else{
            dataManager.addListener(this);
        }


        // onCreateView runs before onStart and has already registered on EventBus, so the reply to
        // this request can reach onEvent.
        requestData();
    }

    private void requestData() {
        EventBus.getDefault().post(new MessageEvent(1110,""));
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup viewGroup, Bundle bundle) {

        dataManager = ApiClient.getInstance(getActivity());


        // Registers without an isRegistered check. This is balanced only because onDestroyView
        // always unregisters, since EventBus throws on a duplicate registration.
        EventBus.getDefault().register(this);
        dataManager.addListener(this);

        if (rootView != null) {
            // 防止fragment的重复加载
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // 是否具有父控件
                parent.removeView(rootView); // 清除父控件原本的view的ChilidView
            }
        } else {
            rootView = i.inflate(R.layout.fragment_ballexam, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }

        return rootView;
    }

    public void initViews() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        commondRecyclerView.setLayoutManager(manager);
        // The adapter shares the items list, which onEvent refills in place.
        adapter = new BallFragmentExamAdapter(items,getActivity(),1);
        commondRecyclerView.setAdapter(adapter);

        smartListSport.setEnableLoadMore(false);
        smartListSport.setEnableRefresh(true);
        smartListSport.setOnRefreshListener(new OnRefreshListener() {@Override public void onRefresh(RefreshLayout refreshLayout) {requestData();}});


        // loadData2 runs only when MyApplication reports a current user.
        if(MyApplication.getCurrentUser() == null){
            return;
        }

        loadData2();

    }

    public void loadData2() {
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String json) {
    }

}
