/*
 * Plays one plan item's follow-along video for the five-minute exercise flow. The plan and the
 * item index come from the launching Intent, a background sound clip starts at once, and the video
 * starts 2 seconds later. Both progressRunnable and the MediaPlayer info callback update the
 * shared duration and position fields, which drive the seek bar and the time label. When the video
 * completes or the skip button is pressed, submitRecord sends the elapsed seconds through
 * ApiClient. onResponse then finishes this screen, posts a MessageEvent and starts the next plan
 * item if one remains. onStop pauses playback, onStart reapplies the saved position, and onDestroy
 * releases the player and the SoundPool.
 */
package com.lorrera.sportsapp;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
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
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class VideoPlayerActivity5m extends BaseSportActivity implements ResponseCallback {

    /**
     * The hardware back key is ignored entirely, so the only way out is the goBack button, which
     * asks for confirmation while the video is unfinished.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @BindView(R.id.goBack)
    ImageView goBack;

    /**
     * Shown on every touch, on onStart and when the duration first becomes known, then hidden 3 s
     * later by hideBarRunnable.
     */
    @BindView(R.id.rl_bar)
    RelativeLayout rl_bar;
    /**
     * Disabled in onCreate, so it only displays progress: its max is the duration in ms and its
     * progress is the position in ms.
     */
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.playTime)
    TextView playTime;
    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.tvNumberName)
    TextView tvNumberName;
    /**
     * Covers the video until the delayed start hides it.
     */
    @BindView(R.id.layoutBgSportItem)
    RelativeLayout layoutBgSportItem;
    @BindView(R.id.tvJumpVedio)
    TextView tvJumpVedio;


    private String logTag = "VideoPlayerActivity";

    /**
     * Video length in ms, or 0 while unknown; progressRunnable or onInfo, whichever sees it below
     * 1 first, fills it once.
     */
    private int duration;
    /**
     * Last known playback position in ms; saved under "curPostion" across recreation and used by
     * submitRecord as the elapsed time.
     */
    private int position;

    /**
     * Main-thread handler shared by progressRunnable, hideBarRunnable and the completion delay, so
     * removeCallbacks on it cancels those posts.
     */
    private Handler handler = new Handler();

    /**
     * Index into sportData.getPlan() of the item being played; it must be a valid index or get
     * throws. 0 selects the warm-up label and first clip, any other value the stretching label and
     * second clip.
     */
    int planIndex = 0;

    FMListBean.DataBean sportData;


    private SoundPool soundPool = null;

    /**
     * Set on completion; once true, the goBack button does nothing.
     */
    boolean finished = false;  // 播放完成

    /**
     * Shared client: this activity registers as a listener in onCreate and removes itself in
     * onDestroy, and results come back through onResponse.
     */
    private ApiClient recordApi;


    /**
     * 开始播放视频的时间
     */
    private long startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");

        if (Build.VERSION.SDK_INT > 23) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        }

        setContentView(R.layout.activity_videoplayer_5m);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 浅色状态栏（深色图标）并使状态栏半透明
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Must run after setContentView and before any bound field is touched below, or those
        // fields are still null.
        ButterKnife.bind(this);

        // The restored position is only applied later, by the seekTo in onStart.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("curPostion");
        }

        recordApi = ApiClient.getInstance(this);
        recordApi.addListener(this);

        tvJumpVedio.setVisibility(View.VISIBLE);

        // Returning false leaves the touch unconsumed; removing the pending hide first keeps a
        // single timer queued, so each touch restarts the 3 s countdown.
        videoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl_bar.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideBarRunnable);
                handler.postDelayed(hideBarRunnable, 3000);
                return false;
            }
        });

        planIndex = getIntent().getIntExtra("currentSport", 0);
        sportData = (FMListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // Without a dataBean extra the activity finishes, and the return keeps the code below from
        // dereferencing null.
        if (sportData == null) {
            finish();
            return;
        }


        // Only sets the source and listeners; playback itself waits for startVideoDelayed.
        playVideo(sportData.getPlan().get(planIndex).getVideoUrl());

        seekbar.setEnabled(false);

        // Starts progress polling; onStart removes this post before reposting, so only one copy
        // stays queued.
        handler.postDelayed(progressRunnable, 1000);

        if (planIndex == 0) {
            tvNumberName.setText("热身运动 全程跟随");
            loadSound("sound/bgm/5m_01.mp3", 6);
        } else {
            tvNumberName.setText("拉伸运动 全程跟随");
            loadSound("sound/bgm/5m_02.mp3", 6);
        }

        startVideoDelayed();
    }


    /**
     * After 2000 ms it records startTime, starts playback and hides the cover layout; if onDestroy
     * has already nulled videoPlayer, it finishes instead. It uses its own Handler, so
     * removeCallbacks on the field handler cannot cancel it.
     */
    private void startVideoDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer != null) {
                    startTime = System.currentTimeMillis();
                    videoPlayer.start();
                    layoutBgSportItem.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * Plays an asset clip once: the pool is built on the first call with one stream of music
     * stream type, and each call loads the file and plays it when loading completes.
     */
    private void loadSound(String file, int priority) {

        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // 传入音频数量

            builder.setMaxStreams(1);
            // AudioAttributes是一个封装音频各种属性的方法

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适的属性

            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());

            soundPool = builder.build();
        }

        AssetManager assetManager = getAssets();

        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(file);
            if (afd != null) {
                final int soundId = soundPool.load(afd, 1);
                afd.close();
                soundPool.setPriority(soundId, priority);
                // Each call replaces the pool's load listener; the listener ignores sampleId and
                // status and plays the soundId captured here.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // play once, no loop, rate = 1
                        soundPool.play(soundId, 1, 1, 1, 0, 1);
                    }
                });
            }

        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the video continues without
            // sound.
            e.printStackTrace();
        }
    }


    /**
     * The key "curPostion" must match the key read back in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("curPostion", position);
            Log.i(logTag, "onSaveInstanceState curPostion=" + position);
        }
    }


    /**
     * Acts only while not finished: it pauses and opens a dialog whose confirm button finishes the
     * activity and whose cancel button resumes playback.
     */
    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        if (!finished) {
            videoPlayer.pause();
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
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


    @Override
    protected void onStart() {
        super.onStart();

        // Pending posts are removed before reposting so that repeated start/stop cycles never
        // queue the runnables twice.
        handler.removeCallbacks(hideBarRunnable);
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 1000);

        Log.i(logTag, "onStart curPostion=" + position);
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            // Seeks only past 2 s and short of the end: a saved 1500 ms restarts from 0, and
            // position == duration is not reapplied.
            if (position > 2000 && position != duration) videoPlayer.seekTo(position);
            pause.setImageResource(R.drawable.ic_vedio_stop);
        }

        rl_bar.setVisibility(View.VISIBLE);
        handler.postDelayed(hideBarRunnable, 3000);
    }

    /**
     * Stops polling and the hide timer, then pauses playback and switches the icon to
     * ic_vedio_play.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        handler.removeCallbacks(hideBarRunnable);
        handler.removeCallbacks(progressRunnable);

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            pause.setImageResource(R.drawable.ic_vedio_play);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
        if (recordApi != null) recordApi.removeListener(this);

        // Nulling videoPlayer makes the delayed start finish and makes progressRunnable stop
        // rescheduling, since both check for null.
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
            videoPlayer.stopPlayback();
            videoPlayer.setOnCompletionListener(null);
            videoPlayer.setOnErrorListener(null);
            videoPlayer.setOnInfoListener(null);
            videoPlayer = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }


    /**
     * Toggles playback; the icon is ic_vedio_play while paused and ic_vedio_stop while playing.
     */
    @OnClick(R.id.pause)
    public void pauseVideo() {

        if (!videoPlayer.canPause()) {
            ToastUtil.showToast(this, "该视频不支持暂停!");
            return;
        }

        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            pause.setImageResource(R.drawable.ic_vedio_play);
        } else {
            videoPlayer.start();
            pause.setImageResource(R.drawable.ic_vedio_stop);
        }
    }


    /**
     * Turns milliseconds into seconds, rounding up only when the remainder exceeds 500, then
     * prints position before duration as mm:ss. For example, position 65500 gives 65 s and
     * duration 300600 gives 301 s, so the label reads "01:05/05:01". Minutes are not capped.
     */
    private String formatTime(int duration, int positon) {
        int d = duration / 1000 + (duration % 1000 > 500 ? 1 : 0);   //时间单位是毫秒
        int p = positon / 1000 + (positon % 1000 > 500 ? 1 : 0);
        return String.format("%02d:%02d/%02d:%02d", (p / 60), p % 60, d / 60, d % 60);
    }


    private void playVideo(String url) {
        // An empty URL shows a toast and closes the screen.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "无效播放连接");
            finish();
            return;
        }
        // A non-empty cached path from FileUtils takes precedence over the remote URL.
        String filepath = FileUtils.getCachedImagePath(this, url);
        if (!TextUtils.isEmpty(filepath)) {
            videoPlayer.setVideoURI(Uri.parse(filepath));
        } else {
            videoPlayer.setVideoURI(Uri.parse(url));
        }
        // Marks the video finished, disables the skip button so it cannot submit a second time,
        // and submits 500 ms later.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                String itemName = sportData.getPlan().get(planIndex).getItemName5m();
                ToastUtil.showToast(VideoPlayerActivity5m.this, itemName + "结束!");
                finished = true;
                jumpEnabled = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitRecord();
                    }
                }, 500);

            }
        });
        // Mirrors progressRunnable: duration is set only once, and position updates on each info
        // event; returning false leaves the event unhandled.
        videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (duration < 1) {
                    duration = mp.getDuration();
                    rl_bar.setVisibility(View.VISIBLE);
                    seekbar.setMax(duration);
                    loading.setVisibility(View.GONE);
                }
                position = mp.getCurrentPosition();
                seekbar.setProgress(position);
                playTime.setText(formatTime(duration, position));
                Log.i(logTag, "curPostion=" + position + " duaration=" + duration);
                return false;
            }
        });
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener and no record is submitted.
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                ToastUtil.showToast(VideoPlayerActivity5m.this, "播放出错!");
                finish();
                return true;
            }
        });
    }

    private Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            rl_bar.setVisibility(View.GONE);
        }
    };

    /**
     * It removes itself first, so only one instance is ever pending, and it stops rescheduling
     * once the activity is finishing or the player is null.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(progressRunnable);
            if (!isFinishing() && videoPlayer != null) {
                if (duration < 1) {
                    duration = videoPlayer.getDuration();
                    rl_bar.setVisibility(View.VISIBLE);
                    seekbar.setMax(duration);
                    loading.setVisibility(View.GONE);
                }
                position = videoPlayer.getCurrentPosition();
                seekbar.setProgress(position);
                playTime.setText(formatTime(duration, position));
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    private void submitRecord() {
        String planId = sportData.getPlanId();
        String recordId = sportData.getRecordId();
        int itemId = sportData.getPlan().get(planIndex).getId();
        int type5m = sportData.getPlan().get(planIndex).getType5m();
        // Uses the same rounding as formatTime: position 299700 gives 299 + 1 = 300 seconds.
        int time = position / 1000 + ((position % 1000) > 500 ? 1 : 0);
        handler.removeCallbacks(hideBarRunnable);
        handler.removeCallbacks(progressRunnable);

        // Pausing keeps the video from advancing while the request is in flight.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            pause.setImageResource(R.drawable.ic_vedio_play);
        }

        // The result arrives in onResponse as ID_SEARCH_5M_ADD.
        recordApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId, time, planId, recordId, type5m, time, "" + time);
    }


    /**
     * jumpEnabled blocks duplicate submissions while a request is pending; onResponse sets it back
     * to true after either outcome.
     */
    @OnClick(R.id.tvJumpVedio)
    public void tvJumpVedio() {
        if (jumpEnabled) {
            jumpEnabled = false;
            submitRecord();
        }
    }


    int counter = 0;
    boolean jumpEnabled = true;

    /**
     * On success it finishes this screen, posts event 10321 and passes the next index to
     * startPlanItem while items remain. On failure it shows a toast and stays, and the re-enabled
     * skip button allows a retry.
     */
    @Override
    public void onResponse(RequestId requestID, VolleyError volleyError, String s) {

        switch (requestID) {
            case ID_SEARCH_5M_ADD:

                if (volleyError == null) {
                    finish();
                    EventBus.getDefault().post(new MessageEvent(10321, ""));
                    planIndex++;
                    if (planIndex < sportData.getPlan().size()) {
                        startPlanItem(sportData, planIndex);
                    }
                } else {
                    ToastUtil.showToast(this, "上传记录失败!");
                }
                jumpEnabled = true;
                break;
            default:
                break;
        }

    }
}
