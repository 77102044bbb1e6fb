/*
 * Shows a two-column grid of items split into six tabs, one tab per item type. Pulling to refresh
 * posts message code 1110 on EventBus. The onEvent handler then waits for code 1115, which carries
 * the list as JSON, or code 1111, which ends the refresh as failed. On 1115 the items are sorted
 * into per-type buckets and the first non-empty bucket is chosen on the first load. The chosen
 * bucket is copied into the list the adapter shows, and the tab row is rebuilt. Tapping a tab
 * scrolls it into view, swaps the shown items and redraws the tabs.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.BallFragmentExamAdapter;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NavIndexData;
import com.lorrera.sportsapp.utils.ContextUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AITeacherRoomFragment extends LazyFragment{
    BallFragmentExamAdapter adapter;
    @BindView(R.id.layoutRootTab)
    LinearLayout layoutRootTab;
    @BindView(R.id.recyclerViewAi)
    RecyclerView recyclerViewAi;
    @BindView(R.id.smartListAi)
    SmartRefreshLayout smartListAi;
    @BindView(R.id.horScrollView)
    HorizontalScrollView horScrollView;
    /**
     * Index of the highlighted tab. It is also the index into itemsByType and the title array, so
     * both must line up.
     */
    int selectedTab=0;
    List<NavIndexData.DataBean.ListBean> allItems = new ArrayList<>();
    /**
     * This same list instance is handed to the adapter, so it is only ever changed in place with
     * clear and addAll, never reassigned.
     */
    List<NavIndexData.DataBean.ListBean> items = new ArrayList<>();

    /**
     * Six buckets indexed by item type. The list is empty until the first 1115 event arrives and
     * is rebuilt from scratch on each one.
     */
    List<List<NavIndexData.DataBean.ListBean>> itemsByType = new ArrayList<>();

    /**
     * Auto-selection of a non-empty tab happens once only. Later refreshes keep the user's tab. If
     * every bucket comes back empty, the flag stays true and the next load tries again.
     */
    boolean isFirst=true;

    @Override
    public void loadData() {

    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup viewGroup, Bundle bundle) {

        // Registered on every onCreateView call unless already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The inflated view is kept across view re-creation. Before it is returned again, it must
        // be detached from its old parent, because a view added to a second parent throws
        // IllegalStateException.
        if (rootView != null) {
            // 防止fragment的重复加载
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // 是否具有父控件
                parent.removeView(rootView); // 清除父控件原本的view的ChilidView
            }
        } else {
            rootView = i.inflate(R.layout.fragment_ai_teacherroom, null);
            ButterKnife.bind(this, rootView);
            // Runs only on first inflation, so the adapter and refresh listener are created once
            // per fragment instance.
            initViews();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private void renderTabs() {


        // getResources needs the fragment attached to an activity, so tab rendering is skipped
        // while it is detached.
        if(!isAdded()){
            return;
        }



        String[] titles = getResources().getStringArray(R.array.AiTeacherRoom);

        // The whole row is rebuilt on each call, so the old tabs are cleared first to avoid
        // duplicates.
        layoutRootTab.removeAllViews();

        for (int i=0;i<titles.length;i++){
            Log.v("i=====",i+"==="+titles[i]);
            String title = titles[i];
            TextView tv = new TextView(getActivity());
            tv.setText(title);

            // Each TextView is new, so only the selected one needs styling. It gets the background
            // and col3 text, and the others keep no background and use col9.
            if(selectedTab==i){
                tv.setBackgroundResource(R.drawable.bg_ai_type);
                tv.setTextColor(getResources().getColor(R.color.col3));
            }else{
                tv.setTextColor(getResources().getColor(R.color.col9));
            }


            // Copies the loop index into an effectively final local so the click lambda can
            // capture it.
            int index=i;

            tv.setOnClickListener(vi->selectTab(index,vi));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin= ContextUtils.dpToPx(10.0F);
            lp.rightMargin= ContextUtils.dpToPx(10.0F);

            tv.setPadding(ContextUtils.dpToPx(9.0F),ContextUtils.dpToPx(7.0F),ContextUtils.dpToPx(9.0F),ContextUtils.dpToPx(7.0F));

            tv.setLayoutParams(lp);

            // Tabs whose bucket is empty are hidden. Before the first data arrives, the bucket
            // list is empty and every tab stays visible. Once buckets exist, the title array must
            // have at most six entries or get(i) throws.
            if(itemsByType.size()!=0){

                //是否该类型的数据为空
                if(itemsByType.get(i).size()==0){
                    tv.setVisibility(View.GONE);
                }else{
                    tv.setVisibility(View.VISIBLE);
                }
            }

            layoutRootTab.addView(tv);
        }
        // The grid is refreshed here because selectTab changes items and then relies on this call.
        adapter.notifyDataSetChanged();

    }


    private void selectTab(int position,View view){
        selectedTab=position;

        // Scrolls so the tapped tab sits about a third of the screen from the left. For example, a
        // tab at x=900 on a 1080-pixel-wide screen scrolls to 540.
        int pos = (int) (view.getX()-(ScreenUtils.getRealScreenWidth()/3));
        horScrollView.smoothScrollTo(pos,0);


        // The adapter holds this list, so it is refilled in place with the chosen bucket.
        items.clear();
        items.addAll(itemsByType.get(selectedTab));

        Log.v("selected======",selectedTab+"==="+itemsByType.get(selectedTab).size());
        renderTabs();
    }

    public void initViews() {


        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recyclerViewAi.setLayoutManager(manager);
        adapter = new BallFragmentExamAdapter(items,getActivity(),3);
        recyclerViewAi.setAdapter(adapter);

        smartListAi.setEnableLoadMore(false);
        smartListAi.setEnableRefresh(true);
        smartListAi.setOnRefreshListener(new OnRefreshListener() {@Override public void onRefresh(RefreshLayout refreshLayout) {requestRefresh(refreshLayout);}});
    }

    /**
     * Posts a refresh request with an empty message. The answer comes back through onEvent as code
     * 1115 or 1111.
     */
    private static void requestRefresh(RefreshLayout refreshLayout){
        EventBus.getDefault().post(new MessageEvent(1110,""));
    }

    /**
     * Uses EventBus's default delivery on the posting thread. Because the handler touches views,
     * events must be posted from the main thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

        Log.v("onEvent",event.getMessageCode()+"");

        if(event.getMessageCode()==1115){
            allItems.clear();
            itemsByType.clear();

            items.clear();

            smartListAi.finishRefresh(true);


            String json = event.getMessage();
            // A null parse result would throw at getList below.
            NavIndexData.DataBean data = JsonUtils.fromJson2(json,NavIndexData.DataBean.class);

            smartListAi.finishRefresh(true);

            //初始化6种类型的List
            for(int i=0;i<6;i++){

                List<NavIndexData.DataBean.ListBean> data2 = new ArrayList<>();

                itemsByType.add(data2);
            }


            for(int i=0;i<data.getList().size();i++){
                int type = data.getList().get(i).getAiType();
                // For example, an item with type 2 lands in bucket 2 and is shown under the third
                // tab.
                itemsByType.get(type).add(data.getList().get(i));

            }

            //首次加载的时候 找到一个有数据的list选中
            if(isFirst){
                // Picks the lowest-indexed bucket that has data.
                for(int i=0;i<itemsByType.size();i++){
                    if(itemsByType.get(i).size()!=0){
                        selectedTab=i;
                        isFirst=false;
                        break;
                    }
                }
            }
            items.addAll(itemsByType.get(selectedTab));
            adapter.notifyDataSetChanged();
            // Rebuilds the tabs so empty types are hidden and the selection is highlighted.
            renderTabs();


        }else if(event.getMessageCode()==1111){
            // Ends the pull-to-refresh animation in its failed state.
            smartListAi.finishRefresh(false);
        }
    }

}
