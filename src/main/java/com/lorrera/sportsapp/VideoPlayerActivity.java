/*
 * Plays a video whose url, title and id come from the launching Intent, in a VideoView with an
 * overlay bar holding a seek bar, a pause toggle and a "mm:ss/mm:ss" time label. A Runnable on the
 * shared Handler reposts itself every 50 ms, copies the player position into currentPosition and
 * refreshes the bar. A second Runnable hides the bar 3 seconds after a touch or a start. onStart
 * and onStop resume and pause playback, seeking back to currentPosition, which also survives
 * recreation through the saved state. When a video with an id above zero finishes, it is reported
 * through the ApiClient singleton and a reward dialog opens; onResponse writes the gold count into
 * that dialog.
 */
package com.lorrera.sportsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.gyf.barlibrary.ImmersionBar;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.NotifyDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONObject;

public class VideoPlayerActivity extends BaseSportActivity implements ResponseCallback {

    private String logTag = VideoPlayerActivity.class.getSimpleName();

    @BindView(R.id.goBack)
    ImageView         goBack;
    @BindView(R.id.title)
    TextView          title;
    @BindView(R.id.videoPlayer)
    VideoView         videoPlayer;
    @BindView(R.id.loading)
    ProgressBar       loading;
    @BindView(R.id.playTime)
    TextView          playTime;
    @BindView(R.id.seekbar)
    SeekBar           seekbar;
    @BindView(R.id.pause)
    ImageView         pause;
    @BindView(R.id.rl_bar)
    RelativeLayout    rl_bar;
    @BindView(R.id.tvJumpVedio)
    TextView          tvJumpVedio;

    /**
     * Total length in ms; it stays 0 until read from the player, and each "< 1" check uses that
     * for one-time setup of the seek bar maximum and the loading spinner.
     */
    private int videoDuration;
    /**
     * Set just before playback starts; finishWithStatus turns the time elapsed since then into
     * whole seconds.
     */
    private long startTimeMillis;
    private Handler  handler   = new Handler();
    private int      videoId;
    /**
     * Last known playback position in ms, written by progressTask and the info listener, saved
     * under "curPostion" and used by onStart to seek back.
     */
    private int      currentPosition;
    /**
     * Registered as listener in onCreate and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private ApiClient reportPresenter;
    /**
     * Set only by the completion listener; while false, leaving a video with a non-zero id goes
     * through the confirm dialog.
     */
    boolean completed = false;

    /**
     * Posted with a 3000 ms delay; each touch removes and reposts it, so the bar stays up for 3
     * seconds after the last touch.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            rl_bar.setVisibility(View.GONE);
        }
    };

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Removing first leaves at most one pending copy, even though onCreate and onStart
            // both post this task.
            handler.removeCallbacks(progressTask);
            // The loop ends here once the activity is finishing or onDestroy has nulled
            // videoPlayer, because nothing is reposted.
            if (!isFinishing() && videoPlayer != null) {
                // VideoView.getDuration returns -1 until the player is prepared, so this setup
                // runs again on each tick until a positive length arrives.
                if (videoDuration < 1) {
                    videoDuration = videoPlayer.getDuration();
                    rl_bar.setVisibility(View.VISIBLE);
                    seekbar.setMax(videoDuration);
                    loading.setVisibility(View.GONE);
                }
                currentPosition = videoPlayer.getCurrentPosition();
                seekbar.setProgress(currentPosition);
                playTime.setText(formatTime(videoDuration, currentPosition));
                // A 50 ms delay gives about 20 label and seek bar updates per second.
                handler.postDelayed(progressTask, 50);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");
        // API 24 and above only need the dark status bar font; older releases also get a white
        // status bar colour.
        if (Build.VERSION.SDK_INT > 23) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        }
        setContentView(R.layout.activity_videoplayer);
        // From API 19 the light status bar flag is added to the existing flags, and the status bar
        // is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // Restored position is not applied here; onStart seeks to it.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("curPostion");
        }
        reportPresenter = ApiClient.getInstance(this);
        reportPresenter.addListener(this);
        Intent intent = getIntent();
        String url = null;
        // Extras are read only when "id" is present; otherwise url stays null and playVideo
        // finishes the activity.
        if (intent != null && intent.hasExtra("id")) {
            url = intent.getStringExtra("url");
            title.setText(intent.getStringExtra("title"));
            // A missing id becomes -1, which differs from 0 and so takes the confirm-dialog path
            // in OnBackClicked.
            videoId = intent.getIntExtra("id", -1);
            if (videoId <= 0) {
                tvJumpVedio.setVisibility(View.GONE);
            }else{
                tvJumpVedio.setVisibility(View.GONE);
            }
        }
        videoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl_bar.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 3000);
                // Returning false leaves the touch for the VideoView to handle as well.
                return false;
            }
        });
        startTimeMillis = System.currentTimeMillis();
        playVideo(url);
        // The seek bar only shows progress; the user cannot drag it.
        seekbar.setEnabled(false);
        handler.postDelayed(progressTask, 50);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("curPostion", currentPosition);
            Log.i(logTag, "onSaveInstanceState curPostion=" + currentPosition);
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        // With id 0 the activity leaves at once; any other id, including -1, asks for confirmation
        // until playback has completed. Confirm finishes, cancel resumes playback.
        if (videoId == 0) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
            finish();
        }else{
            if(!completed){
                videoPlayer.pause();
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                int dialogVideoId = videoId;
                confirmDialog.setTitleAndMessage("温馨提示", "视频播放还未结束，确定离开?");
                confirmDialog.setButtonTexts("确定", "取消");
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.start();
                    }
                });
                confirmDialog.show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.removeCallbacks(hideControlsTask);
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 50);
        Log.i(logTag, "onStart curPostion=" + currentPosition);
        // Positions of 2000 ms or less, or exactly equal to the duration, skip the seek before
        // start.
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            if (currentPosition > 2000 && currentPosition != videoDuration) {
                videoPlayer.seekTo(currentPosition);
            }
            videoPlayer.start();
            pause.setImageResource(R.drawable.ic_vedio_stop);
        }
        // Each start shows the bar and schedules it to hide after 3 seconds.
        rl_bar.setVisibility(View.VISIBLE);
        handler.postDelayed(hideControlsTask, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        // Both tasks are cancelled so no UI updates run while stopped; onStart posts them again.
        handler.removeCallbacks(hideControlsTask);
        handler.removeCallbacks(progressTask);
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                pause.setImageResource(R.drawable.ic_vedio_play);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
        if (reportPresenter != null) {
            reportPresenter.removeListener(this);
        }
        // Listeners are cleared and the field nulled; progressTask and onStart check for null
        // before touching the player.
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
            videoPlayer.stopPlayback();
            videoPlayer.setOnCompletionListener(null);
            videoPlayer.setOnErrorListener(null);
            videoPlayer.setOnInfoListener(null);
            videoPlayer = null;
        }
    }

    @OnClick(R.id.pause)
    public void pauseVideo() {
        // When the player reports it cannot pause, only a toast is shown; otherwise the play state
        // toggles, with ic_vedio_play shown while paused and ic_vedio_stop while playing.
        if (!videoPlayer.canPause()) {
            ToastUtil.showToast(this, "该视频不支持暂停!");
        } else if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            pause.setImageResource(R.drawable.ic_vedio_play);
        } else {
            videoPlayer.start();
            pause.setImageResource(R.drawable.ic_vedio_stop);
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirm logic as the on-screen back button.
        OnBackClicked();
    }

    /**
     * Each ms value is rounded to the nearest second, with exactly 500 rounding down. For example,
     * duration 125600 gives 126 s and position 61500 gives 61 s, so the result is "01:01/02:06".
     * Minutes above 99 print wider, because %02d sets only a minimum width.
     */
    private String formatTime(int duration, int curTime) {
        int duaration = duration / 1000 + (duration % 1000 > 500 ? 1 : 0);
        int cur = curTime / 1000 + (curTime % 1000 > 500 ? 1 : 0);
        Log.v("dua====", duaration + "======" + cur);
        return String.format("%02d" + ":" + "%02d" + "/" + "%02d" + ":" + "%02d",
                (cur) / 60, // 分钟
                (cur) % 60,// 秒
                (duaration) / 60, // 分钟
                (duaration) % 60);// 秒
    }

    private void playVideo(String url) {
        // A null or empty url shows a toast and finishes before any listener is set.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "无效播放连接");
            finish();
            return;
        }
        // A non-empty path from FileUtils is played instead of the url itself.
        String localPath = FileUtils.getCachedImagePath(this, url);
        if (!TextUtils.isEmpty(localPath)) {
            videoPlayer.setVideoURI(Uri.parse(localPath));
        } else {
            videoPlayer.setVideoURI(Uri.parse(url));
        }
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // For ids above zero the view is reported and the reward dialog is built once,
                // then reused; dismissing it finishes the activity. Otherwise only the icon resets
                // to play.
                completed = true;
                if(videoId > 0){
                    reportPresenter.reportParentChildMovement(MyApplication.getCurrentUser().getToken(), videoId);
                    if (rewardDialog == null) {
                        rewardDialog = new NotifyDialog(VideoPlayerActivity.this);
                        rewardDialog.setMsgTip("观看视频每日最多获得60枚金币");
                        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        rewardDialog.setTexts("完成观看", "请同学们带爸爸妈妈一起练习哦!");
                    }
                    rewardDialog.show();
                }else{
                    pause.setImageResource(R.drawable.ic_vedio_play);
                }
            }
        });
        // Performs the same one-time setup and position update as progressTask; returning false
        // leaves the info event unhandled.
        videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (videoDuration < 1) {
                    videoDuration = mp.getDuration();
                    rl_bar.setVisibility(View.VISIBLE);
                    seekbar.setMax(videoDuration);
                    loading.setVisibility(View.GONE);
                }
                currentPosition = mp.getCurrentPosition();
                seekbar.setProgress(currentPosition);
                playTime.setText(formatTime(videoDuration, currentPosition));
                Log.i(logTag, "curPostion=" + currentPosition + " duaration=" + videoDuration);
                return false;
            }
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener after the toast and finish.
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(VideoPlayerActivity.this, "播放出错!");
                finish();
                return true;
            }
        });
        videoPlayer.start();
    }

    /**
     * Reads the plan, record, item and type extras (numbers default to 0) and truncates the
     * elapsed time to whole seconds, e.g. 95400 ms gives 95. It sends addFiveMinItem, sets result
     * code 1000 with "status", and finishes without waiting for the reply.
     */
    private void finishWithStatus(int status) {
        String planId = getIntent().getStringExtra("planId");
        String recordId = getIntent().getStringExtra("recordId");
        int itemId = getIntent().getIntExtra("itemId", 0);
        int type = getIntent().getIntExtra("type", 0);
        int second = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
        reportPresenter.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId, second, planId, recordId, type, extraFlag, second + "");
        Intent extra = new Intent();
        extra.putExtra("status", status);
        setResult(1000, extra);
        finish();
    }
    @OnClick(R.id.tvJumpVedio)
    public void tvJumpVedio(){
        finishWithStatus(0);
    }

    /**
     * Created by the completion listener; onResponse writes gold into it only while it is showing.
     */
    private NotifyDialog rewardDialog;

    @Override
    public void onResponse(RequestId id, VolleyError err, String response) {
        // Only the parent-child movement report is handled; replies for other request ids are
        // ignored.
        switch (id) {
            case ID_PARENTCHILDMOVEMENT_REPORT:
                if (err == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply with code 200 and non-null data fills the gold count; any other
                        // code shows the server's "msg" text. A parse failure is printed, and a
                        // network error shows a fixed toast.
                        if(jsonObject.optInt("code") == 200 && !jsonObject.isNull("data")){
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if(rewardDialog != null && rewardDialog.isShowing()){
                                rewardDialog.setGolds(dataObj.optInt("gold"));
                            }
                        }else{
                            ToastUtil.showToast(VideoPlayerActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(VideoPlayerActivity.this, "运动记录提交失败!");
                }
                break;
        }
    }

    /**
     * Passed to addFiveMinItem; no method in this class changes it from 0.
     */
    int extraFlag = 0;
}
