/*
 * Shows a two-column grid of parent-child game videos fetched page by page from the server, and
 * plays a tapped video, downloading it first when no cached copy is found. Views are set up once,
 * and each page parsed in handleResponse is inserted into gameItems, the list given to
 * FamilyGameAdapter. Requests go through the shared ApiClient, which this fragment joins in
 * onCreateView and leaves in onDestroyView. Both pull-to-refresh and loadData ask for page
 * getPageCount()+1 with 20 items, and answers arrive in onResponse.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*亲子游戏fragment*/
public class FamilyGamesFragment extends LazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback
        , FamilyGameAdapter.OnGameClickListener
        , EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife.bind assigns both views, and they are null before the first pass of
     * onCreateView.
     */
    @BindView(R.id.fgList)
    RecyclerView fgList;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private FamilyGameAdapter gameAdapter;
    /**
     * The list backing the adapter, with the newest page first. Its size divided by the page size
     * of 20, rounded up, gives the number of pages already loaded.
     */
    private List<FamilyGameAdapter.GameItem> gameItems;
    View rootView;
    private ApiClient presenter;
    private String LOG_TAG="FamilyGames";
    private final int permissionRequestCode=0xFF01;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_family_games, null);
            ButterKnife.bind(this,rootView);
            setupViews();
        }
        // Pairs with removeListener in onDestroyView, so responses stop reaching this fragment
        // once its view is gone.
        presenter= ApiClient.getInstance(getActivity());
        presenter.addListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(LOG_TAG, "onStart");
        // If the RecyclerView has no adapter, this restores its layout manager and adapter,
        // reusing the existing gameAdapter and its items.
        if(fgList!=null && fgList.getAdapter()==null){
            GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            fgList.setLayoutManager(layoutManager);
            fgList.setAdapter(gameAdapter);
        }
        // Storage permissions are requested only for a logged-in user with a non-empty token;
        // otherwise a toast reports the missing token.
        if(MyApplication.getCurrentUser()!=null && ! TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            reqUsersPermissions();
        }else{
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.removeListener(this);
    }

    private void setupViews() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // With scaling on, the spinner grows while it moves from 100 to 200 pixels from the top. A
        // pull of 100 pixels starts a refresh.
        boolean bCan=true;
        int start=100,end=200;
        swiperefreshlayout.setProgressViewOffset(bCan,start,end);
        swiperefreshlayout.setDistanceToTriggerSync(100);
        swiperefreshlayout.setOnRefreshListener(this);

        // The adapter and list are created only once and survive view reuse, and a list that
        // already holds items is kept.
        if(gameAdapter==null){
            if(gameItems==null) {
                gameItems = new ArrayList<>();
            }
            gameAdapter = new FamilyGameAdapter(getContext(), gameItems);
            gameAdapter.setOnGameClickListener(this);
            GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            if(fgList!=null) {
                fgList.setLayoutManager(layoutManager);
                fgList.setAdapter(gameAdapter);
            }
        }
    }

    @Override
    public void onRefresh() {
        // With no user, no request is sent and no response would ever clear the spinner, so it is
        // stopped here.
        if(MyApplication.getCurrentUser()==null){
            swiperefreshlayout.setRefreshing(false);
            return;
        }
        // 请求服务器
        presenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(),getPageCount()+1,20);
    }

    /**
     * Rounds up items/20. For example, 45 items give 2 full pages plus 1 partial page, so 3, and
     * the next request asks for page 4. An empty or null list gives 0.
     */
    private int getPageCount(){
        int count=0;
        if(gameItems!=null && gameItems.size()>0){
            int tmp=gameItems.size();
            count=tmp/20;
            if(tmp%20 !=0){
                ++count;
            }
        }
        return count;
    }
    /**
     * Returns true once the loaded page count, computed the same way as getPageCount, reaches the
     * server's total. With 45 items (3 pages) and pages=3 it returns true, and handleResponse
     * stops adding. With no items, total stays -1, so the first page is always accepted.
     */
    private boolean hasMorePages(int pages){
        int total=-1;
        if(gameItems!=null && gameItems.size()>0){
            int tmp=gameItems.size();
            total=tmp/20;
            if(tmp%20 !=0){
                ++total;
            }
        }
        if(total > 0){
            if(total >= pages){
                // 已经全部加载
                return true;
            }
        }
        return false;
    }

    // 处理每个页面服务器反馈的数据帧
    private void handleResponse(String response) {
        if(TextUtils.isEmpty(response)){
            ToastUtil.showToast(getActivity(),"获取亲子课堂响应为空!");
            return;
        }
        try {
            // Any parse error, including a missing "data" object, lands in the catch below and
            // shows a format toast.
            JSONObject root=new JSONObject(response);
            int code=root.optInt("code");
            if(code==200){
                JSONObject object=root.optJSONObject("data");
                // 总页数
                int pages=object.optInt("pages");
                // 当前页面
                final int pageNum=object.optInt("pageNum");
                Log.i(LOG_TAG, "pages=" + pages + " pageIndex=" + getPageCount());
                // The check uses the item count before this page is added. A page that arrives
                // when the list already covers all server pages is discarded.
                if (hasMorePages(pages)) {
                    ToastUtil.showToast(getActivity(),"已经全部加载!");
                } else {
                    // 准备游戏数据
                    JSONArray array= object.optJSONArray("list");
                    if(array==null || array.length() < 1){
                        Log.w(LOG_TAG, "no list data");
                        return;
                    }
                    // 游戏链表
                    List<FamilyGameAdapter.GameItem> list = new ArrayList<>();
                    for(int i=0;i < array.length();++i){
                        JSONObject game=array.getJSONObject(i);
                        FamilyGameAdapter.GameItem item=new FamilyGameAdapter.GameItem();
                        item.id=game.optInt("id");
                        item.name=game.optString("itemName");
                        // optString turns a JSON null into a text value, so isNull is checked
                        // first to keep imageUrl null.
                        if(game.isNull("image")){
                            item.imageUrl=null;
                        }else{
                            item.imageUrl=game.optString("image");
                        }
                        item.detail = game.optString("videoUrl");
                        item.summary=game.optString("psychomotorShill");
                        item.category=game.optString("trainingEffect");
                        item.score=game.optInt("gold");
                        item.rank=game.optInt("experienceValue");

                        list.add(item);
                    }
                    if(gameAdapter!=null && list.size()>0){
                        // Inserted at index 0, so each newly loaded page appears above the earlier
                        // ones, and the adapter is notified of a full change.
                        gameItems.addAll(0,list);
                        gameAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                ToastUtil.showToast(getActivity(),root.optString("msg"));
            }
        }catch (Exception exp){
            Log.e(LOG_TAG,"processNewsPageSelect exp="+exp.getMessage());
            ToastUtil.showToast(getActivity(),"亲子课堂消息格式异常");
        }
    }

    @Override/*请求返回*/
    public void onResponse(RequestId id, VolleyError error, String response) {
        // A response can arrive after the fragment is detached, when getActivity and the bound
        // views are no longer usable, so it is dropped.
        if(! isAdded()){
            return;
        }
        switch (id){
            case ID_PARENTCHILDMOVEMENT_PAGE:{
                // The spinner is cleared on both success and failure, which covers requests from
                // both onRefresh and loadData.
                swiperefreshlayout.setRefreshing(false);
                if(error==null){
                    handleResponse(response);
                }else{
                    ToastUtil.showToast(getActivity(),"获取亲子课堂列表失败!");
                }
            }
            break;
        }
    }

    /*点击游戏*/
    @Override
    public void onGameClick(int position, FamilyGameAdapter.GameItem gameItem) {
        // 点击游戏
        if (TextUtils.isEmpty(FileUtils.getCachedImagePath(getActivity(),gameItem.detail))) {
            // 视频目标路径
            // 使用下载器对话框来下载视频，同时播放下载视频
            ProgressDownloadDialog progressDownloadDialog=new ProgressDownloadDialog(getActivity(),gameItem);
            // The dialog downloads the video first when no cached path is found for the item's
            // video URL. Its callback then starts the player with the same url, title and id
            // extras as the cached branch below.
            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem gameItem) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("url",gameItem.detail);
                    intent.putExtra("title", gameItem.name);
                    intent.putExtra("id", gameItem.id);
                    startActivity(intent);
                }
            });
            progressDownloadDialog.show();
        }else{
            // 播放游戏,启动视频播放器
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("url",gameItem.detail);
            intent.putExtra("title", gameItem.name);
            intent.putExtra("id", gameItem.id);
            startActivity(intent);
        }
    }
    /*
     *请求存储访问权限
     */
    @AfterPermissionGranted(permissionRequestCode)
    private void reqUsersPermissions(){
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Requests the permissions only when they are not already held. When they are held, the
        // method does nothing, so calling it again after a grant has no further effect.
        if(!EasyPermissions.hasPermissions(getActivity(),permissions) && !EasyPermissions.hasPermissions(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)){
            // 动态获取外存读写权限,需要用户授权
            EasyPermissions.requestPermissions(this,
                    "需要访问媒体存储权限才能正常工作",permissionRequestCode,permissions);
        }
    }
    // 用户授权对话框的返回消息回掉，要使用EasyPermission库的方法处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted or
        // onPermissionsDenied and triggers the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(LOG_TAG,"onPermissionsGranted");
        // Runs the check again: if a permission is still missing, the prompt shows again;
        // otherwise nothing happens.
        reqUsersPermissions();
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(LOG_TAG,"onPermissionsDenied");
        // A denial only shows a toast, and the next onStart asks again.
        ToastUtil.showToast(getActivity(),"需要访问媒体存储权限才能正常工作");
    }

    @Override
    public void loadData() {
        // Makes the same page request as onRefresh, but with no user it returns without touching
        // the spinner.
        if(MyApplication.getCurrentUser()==null){
            return;
        }
        // 请求服务器
        presenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(),getPageCount()+1,20);
    }
}
