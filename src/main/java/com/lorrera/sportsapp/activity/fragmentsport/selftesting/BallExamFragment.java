/*
 * Shows items in a two-column grid that reloads through EventBus. Pulling to refresh posts code
 * 1110. The onEvent handler replaces the whole list when code 1000 arrives with JSON, and ends the
 * refresh as failed on code 1111. The fragment subscribes on each onCreateView and unsubscribes on
 * each onDestroyView. The inflated view is kept, so the adapter and listeners are set up only
 * once.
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

import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.BallFragmentExamAdapter;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NavIndexData;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BallExamFragment extends LazyFragment {
    BallFragmentExamAdapter adapter;
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.smartListSport)
    SmartRefreshLayout smartListSport;
    /**
     * Shared with the adapter and changed only in place, so notifyDataSetChanged sees the new
     * contents.
     */
    private List<NavIndexData.DataBean.ListBean> items = new ArrayList<>();


    @Override
    public void loadData() {

    }

    View rootView;

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

        Log.v("onEvent",event.getMessageCode()+"");

        // Replaces the full list with the parsed one, with no grouping or merging.
        if(event.getMessageCode()==1000){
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
    /**
     * Starting the fragment triggers no request, so this fragment asks for data only from
     * pull-to-refresh.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    private void requestData() {
        EventBus.getDefault().post(new MessageEvent(1110,""));
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup viewGroup, Bundle bundle) {

        // Registers without checking first. EventBus throws if the same subscriber is registered
        // twice, so this relies on onDestroyView always unregistering before the next
        // onCreateView.
        EventBus.getDefault().register(this);

        // The kept view is detached from its previous parent before reuse, because a view can have
        // only one parent.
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
        // The adapter gets the same list instance that onEvent refills.
        adapter = new BallFragmentExamAdapter(items,getActivity(),0);
        commondRecyclerView.setAdapter(adapter);

        smartListSport.setEnableLoadMore(false);
        smartListSport.setEnableRefresh(true);
        smartListSport.setOnRefreshListener(new OnRefreshListener() {@Override public void onRefresh(RefreshLayout refreshLayout) {requestData();}});


        if(MyApplication.getCurrentUser() == null){
            return;
        }


    }

}
