/*
 * Runs a home tab that shows a horizontal strip of sport items with a preview video player above
 * it, and a grid of parent-child videos. Both lists come from ApiClient: initViews, onStart or a
 * pull-to-refresh sends the two page queries, and onResponse passes each reply by RequestId to
 * handleSportList or handleParentList. Those handlers refill sportItems and parentItems in place
 * and then notify the adapters, which hold the same list objects. The root view is inflated and
 * bound once and reused when the view is recreated. Every screen launch goes through the host
 * activity's launchActivity, and an EventBus message can pause the preview video.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.mainindex.BaseSportActivity;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.mainindex.ParentChildActivity;
import com.lorrera.sportsapp.adapter.IndexSportItemAdapter;
import com.lorrera.sportsapp.adapter.ParentsandSchoolAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.data.SportItemInfo.DataBean.SportBeanInfo;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.MyVideoPlayer;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexHomeFragment extends LazyFragment implements ResponseCallback {

    /**
     * Built in initViews over parentItems, so it shows whatever handleParentList adds to that
     * list.
     */
    ParentsandSchoolAdapter parentsAdapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerViewListSport)
    RecyclerView recyclerViewListSport;
    @BindView(R.id.calendar)
    ImageView calendar;
    IndexSportItemAdapter sportAdapter;
    @BindView(R.id.myVideoPlay)
    MyVideoPlayer videoIndexPlayer;
    @BindView(R.id.refreshLayoutMainIndex)
    SmartRefreshLayout refreshLayoutMainIndex;
    /**
     * Shared with sportAdapter and with the click listeners, so it must be cleared and refilled
     * rather than replaced.
     */
    List<SportBeanInfo> sportItems;
    /**
     * Kept across onCreateView calls so the inflated layout and its ButterKnife bindings survive
     * view recreation.
     */
    View rootView;
    @BindView(R.id.gridviewNestingparent)
    GridViewNesting recyclerViewListParents;
    
    private List<FamilyGameAdapter.GameItem> parentItems;
    /**
     * Page size for the parent-child query; hasMorePages also uses it to turn the loaded item
     * count back into a page count.
     */
    private final int pageSize = 6;
    private ApiClient dataPresenter;

    @OnClick({R.id.daily_lock_in})
    public void dailyLockIn() {
        Intent intent = new Intent(getActivity(), DailyLockInActivity.class);
        ((MainMenuActivity) getActivity()).launchActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        dataPresenter = ApiClient.getInstance(getActivity());
        dataPresenter.addListener(this);
        // The layout is inflated only the first time; later calls return the cached view instead.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_mainindex, null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before the fragment manager adds it again.
            ViewGroup viewGroupParent = (ViewGroup) rootView.getParent();
            if (viewGroupParent != null) {
                viewGroupParent.removeView(rootView);
            }
        }
        // EventBus throws if the same subscriber registers twice, and this method can run more
        // than once for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if(dataPresenter == null){
            dataPresenter = ApiClient.getInstance(getActivity());
        }
        dataPresenter.addListener(this);

        // A null parentItems means initViews never ran, and a null sportAdapter means it stopped
        // before the adapters were set up. An empty list means the first load gave
        // nothing, so both queries are sent again, but only when a user is logged in.
        if (parentItems == null || sportAdapter == null){
            initViews();
        }else if(parentItems.size() == 0){
            if(MyApplication.getCurrentUser() == null){
                return;
            }
            dataPresenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(),1, pageSize);

            dataPresenter.queryItemPage(MyApplication.getCurrentUser().getToken(),1, 1000);

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only code 1 is handled here, and it stops the preview player.
        if (event.getMessageCode() == 1) {
            videoIndexPlayer.pausePlayback();
        }
    }

    /**
     * Creates both lists before the login check, so onStart later sees non-null parentItems even
     * when no user is logged in.
     */
    public void initViews() {
        sportItems = new ArrayList<>();

        parentItems = new ArrayList<>();

        // Without a user the method stops before the adapters exist, which leaves sportAdapter
        // null so that onStart calls initViews again.
        if(MyApplication.getCurrentUser() == null){
            return;
        }
        dataPresenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(),1, pageSize);

        // The page size of 1000 is meant to fetch every sport item in one request; handleSportList
        // replaces the whole list with that single page.
        dataPresenter.queryItemPage(MyApplication.getCurrentUser().getToken(),1, 1000);

        // Only pull-to-refresh is enabled, because loading further pages is not wired up.
        refreshLayoutMainIndex.setEnableLoadMore(false);
        refreshLayoutMainIndex.setEnableRefresh(true);

        sportAdapter = new IndexSportItemAdapter(getContext(), sportItems);
        sportAdapter.setOnGameClickListener(new IndexSportItemAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(int position, SportBeanInfo item) {
                // An adapter position of -1 opens the full sport list, passed as JSON in the
                // "listsport" extra.
                if (position == -1) {
                    Intent intent = new Intent(getActivity(), BaseSportActivity.class);
                    intent.putExtra("listsport", JsonUtils.toJson2(sportItems));
                    startActivity(intent);

                } else {
                    // An action code of 0 means the item name maps to no supported exercise, so
                    // only a toast is shown.
                    if (SportUtils.toActionCode(item.getItemName()) != 0) {
                        Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
                        intent.putExtra("typeFrom", 0);
                        intent.putExtra("itemId", item.getId());
                        intent.putExtra("sportItem", item);
                        intent.putExtra("sportsMode", SportUtils.toActionCode(item.getItemName()));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToastSafe(getActivity(), "还未增加的项目");
                    }
                }

            }
        });
        // An image tap loads that item into the preview player instead of opening a new screen.
        sportAdapter.setOnImageClickListener((sportBeanInfo, pos) -> {
            playVideoAt(sportBeanInfo, pos);
        });
        // Nested scrolling is turned off so the horizontal strip does not take over the outer
        // scroll.
        recyclerViewListSport.setNestedScrollingEnabled(false);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewListSport.setLayoutManager(categoryLayoutManager);
        DefaultItemAnimator defaultItemAnima = new DefaultItemAnimator();
        // Adds and removes are slowed to one second each so that list changes are visible.
        defaultItemAnima.setAddDuration(1000L);
        defaultItemAnima.setRemoveDuration(1000L);
        recyclerViewListSport.setItemAnimator(defaultItemAnima);
        recyclerViewListSport.setAdapter(sportAdapter);

        parentsAdapter = new ParentsandSchoolAdapter(getContext(), parentItems);
        recyclerViewListParents.setAdapter(parentsAdapter);

        refreshLayoutMainIndex.setOnRefreshListener(refreshLayout -> IndexHomeFragment.this.onRefresh(refreshLayout));

    }

    private void playVideoAt(SportBeanInfo sportBeanInfo, int pos) {
        // The video path is resolved from the tapped item's video URL, and the cover comes from
        // the list entry at pos.
        String videoPath = FileUtils.getFilePath(getActivity(), sportBeanInfo.getVideoUrl());
        videoIndexPlayer.setVideoAndCover(sportItems.get(pos).getImage(), videoPath);
    }

    /**
     * Reloads page 1 of both lists; the spinner is ended by handleParentList on success or by an
     * error branch in onResponse or handleParentList.
     */
    private void onRefresh(RefreshLayout refreshLayout) {

        dataPresenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), 1, pageSize);

        dataPresenter.queryItemPage(MyApplication.getCurrentUser().getToken(), 1, 1000);

    }

    @OnClick({R.id.gridviewNestingparent_layout})
    public void toParentsChildActivity() {
        Intent intent = new Intent(getActivity(), ParentChildActivity.class);
        startActivity(intent);
    }

    @OnItemClick({R.id.gridviewNestingparent})
    public void onGameItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The grid position i indexes straight into parentItems, the same list the adapter draws
        // from.
        FamilyGameAdapter.GameItem data = parentItems.get(i);

        // An empty cached path for the video URL means the file still has to be fetched, so a
        // download dialog is shown and the player opens from its callback.
        if (TextUtils.isEmpty(FileUtils.getCachedImagePath(getActivity(), data.detail))) {
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(getActivity(), data);
            dialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem item) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("url", item.detail);
                    intent.putExtra("title", item.name);
                    intent.putExtra("id",item.id);
                    startActivity(intent);
                }
            });
            // The dialog is shown only while the host activity exists and is not finishing.
            if(getActivity()!=null && !getActivity().isFinishing()){
                dialog.show();
            }
        } else {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("url", data.detail);
            intent.putExtra("title", data.name);
            intent.putExtra("id",data.id);
            startActivity(intent);
        }
    }


    /**
     * Every startActivity call in this fragment, including those in listeners, goes through the
     * host's launchActivity, so the host must be a BaseActivity.
     */
    @Override
    public void startActivity(Intent intent) {
        ((BaseActivity) getActivity()).launchActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches from ApiClient when the view goes away; onCreateView and onStart add this
        // fragment as a listener again.
        dataPresenter.removeListener(this);
    }

    @Override
    public void onResponse(RequestId requestId,VolleyError error,String data) {

        // Replies are told apart only by RequestId; a reply with any other id is ignored.
        if (RequestId.ID_PARENTCHILDMOVEMENT_PAGE.equals(requestId)) {

            if (error == null) {
                handleParentList(data);

            } else {
                // On a network error the refresh spinner ends as failed and a toast is shown.
                refreshLayoutMainIndex.finishRefresh(false);
                ToastUtil.showToast(getActivity(),"获取亲子课堂列表失败!");
            }

        } else if(RequestId.ID_ITEM_PAGE.equals(requestId)){

            if (error == null) {
                handleSportList(data);

            } else {
                refreshLayoutMainIndex.finishRefresh(false);
                ToastUtil.showToast(getActivity(),"获取项目列表失败!");
            }

        }

    }


    private void handleSportList(String data) {

        // An empty body shows a toast and returns without ending the refresh spinner.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(getActivity(),"运动项目响应为空!");
            return;
        }

        try {
            JSONObject json = new JSONObject(data);

            // Only a body whose "code" is 200 is mapped to SportItemInfo; any other code shows a
            // toast and leaves the current list unchanged.
            if (json.optInt("code") == 200) {
                SportItemInfo sportItemInfo = JsonUtils.fromJson2(data, SportItemInfo.class);
                sportItems.clear();
                sportItems.addAll(sportItemInfo.getData().getList());
                sportAdapter.notifyDataSetChanged();

                // The first item is preloaded into the player so the preview area is not blank
                // after loading.
                if(sportItems.size() != 0){

                    String videoPath = FileUtils.getFilePath(getActivity(), sportItems.get(0).getVideoUrl());
                    videoIndexPlayer.setVideoAndCover(sportItems.get(0).getImage(),videoPath);
                }

            } else {

                ToastUtil.showToast(getActivity(),"获取项目列表失败!");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 本地已加载的页数是否已达到总页数
     *
     * @param pageNum 服务端返回的总页数
     * @return true:已无更多数据
     */
    private boolean hasMorePages(int pageNum) {

        // Stays -1 when nothing is loaded, so an empty list always counts as having more pages.
        int totalPage = -1;
        if (parentItems != null && parentItems.size() > 0) {

            int count = parentItems.size();
            // Rounds the item count up to whole pages, for example 13 items at 6 per page gives 2
            // + 1 = 3 pages.
            totalPage = count / pageSize + (count % pageSize == 0 ? 0 : 1);
        }

        // If the pages already held cover the server's page total, for example 12 items (2 pages)
        // against pages = 2, the method returns true.
        if (totalPage > 0 && totalPage >= pageNum) {
            return true;
        }

        return false;
    }

    private void handleParentList(String data) {

        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(getActivity(),"获取亲子课堂响应为空!");
            return;
        }

        try {
            JSONObject json = new JSONObject(data);

            if (json.optInt("code") == 200) {

                // The spinner is marked successful as soon as the code is 200, before the list is
                // parsed.
                refreshLayoutMainIndex.finishRefresh(true);

                // A missing "data" object makes jo null, and the exception that follows is caught
                // below, which shows the format-error toast.
                JSONObject jo = json.optJSONObject("data");
                int pages = jo.optInt("pages");

                int pageNum = jo.optInt("pageNum");
                // Page 1 replaces the list, so a refresh starts from empty; that also makes
                // hasMorePages return false for page 1.
                if (pageNum == 1) {

                    parentItems.clear();
                }

                // When the local count already fills the reported pages, the list is left as it is
                // and loading more is marked as finished.
                if (hasMorePages(pages)) {

                    refreshLayoutMainIndex.finishLoadMoreWithNoMoreData();

                    return;
                }

                JSONArray jsonArray = jo.optJSONArray("list");

                // An empty or missing "list" array leaves the items unchanged and skips notifying
                // the adapter.
                if (jsonArray == null || jsonArray.length() < 1) {
                    return;
                }

                List<FamilyGameAdapter.GameItem> gList = new ArrayList<>();
                FamilyGameAdapter.GameItem gItem;
                JSONObject jsonItem;
                String strImgUrl;
                for (int i = 0; i < jsonArray.length(); i++) {

                    jsonItem = jsonArray.getJSONObject(i);

                    gItem = new FamilyGameAdapter.GameItem();
                    gItem.id = jsonItem.optInt("id");
                    gItem.name = jsonItem.optString("itemName");
                    // isNull is checked first because optString turns a JSON null into the text
                    // "null", which would look like a real URL.
                    strImgUrl = jsonItem.isNull("image") ? null : jsonItem.optString("image");
                    gItem.imageUrl = strImgUrl;
                    // detail holds the video URL that onGameItemClick checks in the cache and
                    // passes to the player.
                    gItem.detail = jsonItem.optString("videoUrl");

                    gItem.summary = jsonItem.optString("psychomotorShill");
                    gItem.category = jsonItem.optString("trainingEffect");
                    gItem.score = jsonItem.optInt("gold");
                    gItem.rank = jsonItem.optInt("experienceValue");

                    gList.add(gItem);

                }

                // Items are added only after the adapter exists, so a reply that arrives before
                // initViews has built it leaves the list empty.
                if (parentsAdapter != null) {
                    if (gList.size() > 0) {

                        parentItems.addAll(gList);

                        parentsAdapter.notifyDataSetChanged();

                    }
                }

            } else {
                refreshLayoutMainIndex.finishRefresh(false);
                ToastUtil.showToast(getActivity(),json.optString("msg"));
            }
        } catch (Exception exp) {
            // Any parse or lookup failure in the block above ends up here, and the refresh is
            // marked as failed.
            Log.e("IndexHomeFragment", "processNewsPageSelect exp=" + exp.getMessage());

            ToastUtil.showToast(getActivity(),"亲子课堂消息格式异常");

            refreshLayoutMainIndex.finishRefresh(false);
        }

    }


}
