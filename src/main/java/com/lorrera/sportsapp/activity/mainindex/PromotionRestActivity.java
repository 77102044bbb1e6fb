/*
 * Runs the rest screen shown between items of a five-minute exercise plan that arrives in the
 * launching Intent. A 20-second countdown on a Handler updates tvCompleted once a second. When it
 * reaches zero, or the right title button is tapped, the current item's sport screen is launched
 * for a result; for the last item a stretching video is played instead. When a screen returns
 * result code 1000, the item's flag is updated, the index advances and the countdown restarts, or
 * the plan is shown as complete. Each pass reloads the plan, and onResponse replaces the list
 * contents in place.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.LandscapeSportsActivity;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsActivity;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.activity.sportitem.spine.SpineActivity;
import com.lorrera.sportsapp.adapter.PromotionPlanAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.view.MaxRecyclerView;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 休息页，倒计时结束后自动开始下一项运动，最后一项时播放拉伸视频
 */
public class PromotionRestActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tvCompleted)
    TextView tvCompleted;
    @BindView(R.id.commondRecyclerView)
    MaxRecyclerView commondRecyclerView;
    @BindView(R.id.tipSportInfo)
    TextView tipSportInfo;
    /**
     * Position in planList of the item the countdown leads to; a value past the end means every
     * item is done.
     */
    int currentIndex = 0;
    PromotionPlanAdapter planAdapter;
    List<FMListBean.DataBean.PlanBean> planList;
    ApiClient requestManager;

    /**
     * Both come from the launching Intent and are forwarded unchanged to the sport and video
     * screens.
     */
    private String recordId;
    private String planId;

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_rest;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);
        EventBus.getDefault().register(this);
        recordId = getIntent().getStringExtra("recordId");
        planId = getIntent().getStringExtra("planId");
        int flag = getIntent().getIntExtra("flag", 0);
        currentIndex = getIntent().getIntExtra("currentId",0);
        planList = (List<FMListBean.DataBean.PlanBean>) getIntent().getSerializableExtra("sportList");
        // A flag extra of 1 marks the first item with flag 1 before the adapter is built.
        if (flag ==1){
            planList.get(0).setFlag(1);
        }
        planAdapter = new PromotionPlanAdapter(planList, this);
        planAdapter.setCurrent(currentIndex);
        // With 5 items and currentId 5, 5 > 4 gives the completed state without a countdown, and
        // handler stays null.
        if (currentIndex > (planList.size() - 1)) {
            planAdapter.setCurrent(-1);
            tvTitleRight.setVisibility(View.GONE);
            tvCompleted.setVisibility(View.GONE);
            tipSportInfo.setText("5M今日运动计划已完成");
        } else {
            // A delay of 0 shows the first value at once; countdownTask then reposts itself every
            // second.
            handler = new Handler();
            countdown = 20;
            handler.postDelayed(countdownTask, 0);
        }

        commondRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commondRecyclerView.setAdapter(planAdapter);

        // onResponse refills this same list object, which the adapter also holds, so
        // notifyDataSetChanged is enough to redraw.
        requestManager.queryFiveMinPlan(MyApplication.getCurrentUser().getToken());
    }

    /**
     * url receives recordId; the GameItem fields carry values to startVideoPlayer: imageUrl holds
     * recordId, score holds the last item's type and rank holds its id.
     */
    private void playVideo(String url) {
        FamilyGameAdapter.GameItem video = new FamilyGameAdapter.GameItem();
        video.detail = "http://203.0.113.10:1443/file/app/2021-06-10/1623285855390跳绳-v1.0.mp4";
        video.name = "拉伸运动";
        video.imageUrl = url;
        video.score = planList.get(planList.size() - 1).getType5m();
        video.rank = planList.get(planList.size() - 1).getId();
        video.id = 1;
        String localUrl = FileUtils.getCachedImagePath(this, video.detail);
        // Without a cached copy, the download dialog runs first and playback starts from its
        // completion callback; otherwise playback starts at once.
        if (TextUtils.isEmpty(localUrl)) {
            //先缓存视频，若无缓存
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(this, video);
            dialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem item) {
                    //缓存完成后立刻播放
                    startVideoPlayer(video);
                }
            });
            // Showing a dialog for an activity that is already finishing can fail, so the dialog
            // is skipped then.
            if (!isFinishing())
                dialog.show();
        } else
            startVideoPlayer(video);
    }

    private void startVideoPlayer(FamilyGameAdapter.GameItem video) {

        Intent intent = new Intent(PromotionRestActivity.this, VideoPlayerActivity.class);
        intent.putExtra("url", video.detail);
        intent.putExtra("title", video.name);
        intent.putExtra("isFirstIn", false);
        intent.putExtra("id", -1);
        // Passes the last index as currentId together with the whole plan list.
        intent.putExtra("currentId", planList.size() - 1);
        intent.putExtra("itemId", video.rank);
        intent.putExtra("type", video.score);
        intent.putExtra("recordId", video.imageUrl);
        intent.putExtra("planId", planId);
        intent.putExtra("sportList", (Serializable) planList);
        launchActivityForResult(intent, 0);
    }

    /**
     * Created only in initData when a countdown is due; otherwise it stays null.
     */
    Handler handler = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is handled; any other result leaves the index and the countdown
        // unchanged.
        if (resultCode == 1000) {
            //再开始循环检测，判断时间是否到了或者是结束
            if (data.hasExtra("status")) {
                int status = data.getIntExtra("status", 0);
                // The status is written to the item that just ran, before the index moves on.
                planList.get(currentIndex).setFlag(status);
            }
            // With 5 items, index 4 shows completion; index 2 becomes 3 and the countdown restarts
            // from 20.
            if (currentIndex == (planList.size() - 1)) {
                planAdapter.setCurrent(-1);
                tvTitleRight.setVisibility(View.GONE);
                tvCompleted.setVisibility(View.GONE);
                tipSportInfo.setText("5M今日运动计划已完成");
            } else {
                currentIndex++;
                planAdapter.setCurrent(currentIndex);
                countdown = 20;
                handler.postDelayed(countdownTask, 0);
            }
            requestManager.queryFiveMinPlan(MyApplication.getCurrentUser().getToken());
        }
    }

    /**
     * Each run shows the current value, decrements it and reposts after 1000 ms. From 20 it shows
     * 20 down to 1 over 20 seconds; the run at second 20 sees 0 and finishes.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                tvCompleted.setText(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(countdownTask, 1000); // 每秒刷新一次
            } else {
                onCountdownFinished();
            }
        }
    };

    /**
     * Shared between countdownTask and the places that restart it, which reset it to 20 before
     * posting.
     */
    int countdown = 20;

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only message code 1003 is acted on; it leaves the screen through the same path as the
        // back button.
        if (event.getMessageCode() == 1003) {
            handleBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.removeListener(this);
        EventBus.getDefault().unregister(this);
        // Removing the pending tick keeps a countdown from launching a sport screen after the
        // activity is destroyed.
        if (handler != null)
            handler.removeCallbacks(countdownTask);
    }

    private void onCountdownFinished() {
        //最后一项后播放拉伸视频，否则开始当前项目
        if (!isFinishing()) {
            if (currentIndex == (planList.size() - 1)) {
                playVideo(recordId);
            } else {
                startSportByItem(planList.get(currentIndex));
            }
        }

    }

    @OnClick(R.id.tvTitleRight)
    public void tvTitleRight() {
        onCountdownFinished();
        // Removes the tick that is still pending, so the skipped countdown does not fire
        // onCountdownFinished a second time.
        handler.removeCallbacks(countdownTask);
    }

    private void startSportByItem(FMListBean.DataBean.PlanBean item) {
        // The sport name is the text after the first "分钟", whose length is 2; for a name like
        // "3分钟X", indexOf gives 1, index is 3 and the name is "X". If the marker is missing,
        // indexOf is -1 and index is 1.
        int index = item.getItemName5m().indexOf("分钟") + 2;
        switch (SportUtils.toActionCode(item.getItemName5m().substring(index))) {
            case 2:
            case 3:
            case 7:
            case 17:
            case 19:
                //横屏页面
            {
                // Landscape screens get the sport mode, typeFrom 4, the current item's id and
                // type, the plan and record ids, and the item's time.
                Intent intent = new Intent(this, LandscapeSportsActivity.class);
                intent.putExtra("sportsMode", SportUtils.toActionCode(item.getItemName5m().substring(index)));
                intent.putExtra("typeFrom", 4);
                intent.putExtra("itemId", planList.get(currentIndex).getId());
                intent.putExtra("planId", planId);
                intent.putExtra("recordId",recordId);
                intent.putExtra("type", planList.get(currentIndex).getType5m());
                intent.putExtra("time", item.getTime5m());
                launchActivityForResult(intent, 0);
            }
            break;
            case 1:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                //竖屏
            {
                // Portrait screens receive the same extras as the landscape branch.
                Intent intent = new Intent(this, SportsActivity.class);
                intent.putExtra("sportsMode", SportUtils.toActionCode(item.getItemName5m().substring(index)));
                intent.putExtra("typeFrom", 4);
                intent.putExtra("itemId", planList.get(currentIndex).getId());
                intent.putExtra("planId", planId);
                intent.putExtra("recordId",recordId);
                intent.putExtra("type", planList.get(currentIndex).getType5m());
                intent.putExtra("time", item.getTime5m());
                launchActivityForResult(intent, 0);
            }
            break;
            case 20:
                //脊柱项目
            {
                // Started with no extras and through launchActivity rather than
                // launchActivityForResult.
                Intent intent = new Intent(this, SpineActivity.class);
                launchActivity(intent);
            }
            break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            {
                //篮球
                Intent intent = new Intent(this, BasketBallActivity.class);
                intent.putExtra("sportsMode", SportUtils.toActionCode(item.getItemName5m().substring(index)));
                intent.putExtra("recordId", recordId);
                intent.putExtra("time", item.getTime5m());
                launchActivityForResult(intent, 0);
            }
            break;
            case 27:
            case 28:
            {
                //足球
                Intent intent = new Intent(this, SoccerBall2Activity.class);
                intent.putExtra("sportsMode", SportUtils.toActionCode(item.getItemName5m().substring(index)));
                intent.putExtra("recordId",recordId);
                intent.putExtra("time", item.getTime5m());
                launchActivityForResult(intent, 0);
            }
            break;
            // For an unmatched code nothing is launched and nothing reposts the countdown.
            default: {

            }
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String json) {
        // Only the five-minute plan query is handled; other request ids are ignored.
        switch (id) {
            case ID_SEARCH_5M_LIST: {
                if (error == null) {
                    FMListBean userBean = JsonUtils.fromJson2(json, FMListBean.class);
                    if (userBean != null) {
                        // The response code is compared as the string "200"; any other code shows
                        // the server's message.
                        if ("200".equals(userBean.getCode())) {
                            // A null plan keeps the current list and the current highlight as they
                            // are.
                            if (userBean.getData().getPlan() != null) {
                                planList.clear();
                                planList.addAll(userBean.getData().getPlan());
                                planAdapter.notifyDataSetChanged();
                            }

                        } else {
                            showToast(userBean.getMsg());
                        }
                    } else {
                        showToast("数据格式异常");
                    }
                } else if (error == null || TextUtils.isEmpty(error.getMessage())) {
                    showNetworkError();
                } else {
                    showToast(error.getMessage());
                }
            }
            break;
        }
    }

}
