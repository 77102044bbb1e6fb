/*
 * Runs one timed exercise session in landscape, watched by the camera. CameraX frames pass through
 * a pose detector, and its callbacks drive rep counts, hold timers, voice hints and, in AI mode, a
 * comparison with a demonstration clip. Startup is a chain of steps: camera permission; the camera
 * provider arriving and triggering showSportIntro; onIntroFinished binding preview and analysis
 * and letting frames through one second later; and a person held fully in frame for over a second
 * starting a five-second countdown whose last message starts the sport. A count-down Chronometer
 * carries the session, and on reaching zero it stops detection, scores and uploads the record,
 * whose server reply reaches onResponse and opens a result dialog. Flags such as isStarted,
 * isPause, isExitDialog, isResume, finished and countEnabled are shared by the analyzer, the
 * detector callbacks, the handlers and the timers.
 */
package com.lorrera.sportsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.defaults.PoseDetectorOptions;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.adapter.MoleAdapter;
import com.lorrera.sportsapp.adapter.TextureVideoViewOutlineProvider;
import com.lorrera.sportsapp.callback.PoseDetectListener;
import com.lorrera.sportsapp.data.AddPlanResult;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.PoseDetector;
import com.lorrera.sportsapp.posedetector.PoseDetectorProcessor;
import com.lorrera.sportsapp.service.MediaRecordService;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.ImageUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.utils.PoseAngleCalculator;
import com.lorrera.sportsapp.utils.ShoulderDetector2;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.utils.VideoCacheUtils;
import com.lorrera.sportsapp.utils.bitmap.BitmapUtils;
import com.lorrera.sportsapp.utils.homework.HomeworkManager;
import com.lorrera.sportsapp.utils.sp.SpUtils;
import com.lorrera.sportsapp.view.CameraBgView;
import com.lorrera.sportsapp.view.CircleProgressView;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.HomeworkCompleteDialog;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LandscapeSportsActivity extends BaseSportActivity implements CompoundButton.OnCheckedChangeListener, PoseDetectListener,ResponseCallback {

    private static final String TAG = "LandscapeSportsActivity";
    /**
     * Passed as the priority argument of playSoundAsset for the time warnings and the countdown
     * start sound; it is not a SoundPool sound id.
     */
    private static final int COUNTDOWN_SOUND_ID = 6;

    /**
     * Starts on the front camera. onCheckedChanged flips it, and the analyzer reads it to tell the
     * overlay whether frames are mirrored.
     */
    private int lensFacing = CameraSelector.LENS_FACING_FRONT;

    /**
     * Counts analyzed frames after the sport has started and stops rising at 3.
     */
    int frontFrameCount =0;

    private int backClickCount = 0;

    private PreviewView previewView;
    @BindView(R.id.graphic_overlay)
    GraphicOverlay graphicOverlay;
    @BindView(R.id.head_layout)
    FrameLayout headLayout;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.change_facing)
    ToggleButton changeFace;
    @BindView(R.id.rope_timer)
    Chronometer sportTimer;
    @BindView(R.id.rope_time_and_count)
    FrameLayout ropeingLayout;
    @BindView(R.id.id_te_sf)
    ImageView mImgTeSf;
    @BindView(R.id.id_tx_ksjs)
    TextView countTime;
    @BindView(R.id.start_countdown)
    LinearLayout startRopeLayout;
    @BindView(R.id.layoutBgSportItem)
    RelativeLayout layoutBgSportItem;
    @BindView(R.id.camera_view)
    CameraBgView cameraBgView;


    @BindView(R.id.layoutAiSport)
    RelativeLayout layoutAiSport;
    @BindView(R.id.ivAiTeacher)
    ImageView ivAiTeacher;

    /**
     * 示范视频每帧的关节角度
     */
    List<List<Integer>> sampleAngles;

    /**
     * Single-thread executor created only by initAiSport. In AI mode the analyzer hands frames to
     * it so detection runs off the main thread. The timer's end and onDestroy shut it down, and
     * from then on frames are closed without detection.
     */
    ExecutorService poseExecutor;
    /**
     * 示范动作帧图片解析
     */
    ExecutorService bitmapExecutor;

    private String[] beepAudioFilePaths = new String[3];

    /**
     * Stays false until one second after onIntroFinished has bound the camera; until then the
     * analyzer closes every frame without detecting.
     */
    private boolean readyForPose = false;
    private MediaPlayer backgroundMediaPlayer = null;
    private SoundPool soundPool = null;

    /**
     * Set only when the countdown's final message (what 0) reaches uiHandler; before that,
     * detector callbacks do not count or record angles.
     */
    private boolean isStarted = false;//运动是否已经开始
    /**
     * Latches true the first time updateFullPersonTimer reports a full body held for over one
     * second, and is never reset afterwards.
     */
    private boolean isFirstSeeFullPerson = false;
    /**
     * Guards startCountdownTimer so the five-second countdown thread is launched at most once.
     */
    private boolean isStartHover = false;//开始提醒
    /**
     * Wall-clock time of the last frame without a full person while the tip was showing; -1 until
     * that first happens.
     */
    private long lastCameraOutTime = -1;//上次离开画面提示的时间

    /**
     * Holds different things by mode: reps from detector callbacks, seconds held in mode 7 (via
     * countRunnable), or, after computeAiScore, the 0–100 AI score. The same value is uploaded and
     * shown in the result dialogs.
     */
    private int count = 0;
    private int msgWhat = 0;

    /**
     * Wall-clock start of the current unbroken run of full-body detections; -1 whenever the run is
     * broken.
     */
    private long fullPersonSingleTime = -1;//本次全身开始时间

    private long fullPersonLastTime = -1;//最新一次全身时间

    /**
     * Taken from the intent, with 3 when absent. It chooses the wireframe image, whether the
     * detector classifies, the counting style, the intro sound and the upload values.
     */
    private int sportsMode = -1;//运动编码
    private boolean isPause = false;
    /**
     * Milliseconds still on the count-down when it was paused, computed as base minus now.
     * Resuming sets base to now plus this value, so the paused interval is not counted.
     */
    private long pauseTime;

    private ApiClient uploadPresenter;

    /**
     * Score sent with a regular sports record: the held seconds in mode 7, otherwise the session
     * length in seconds.
     */
    private int recordScore;

    /**
     * Set once a result dialog has been built, so handleAddSportsResult does not open a second
     * one.
     */
    private boolean isResultDialog = false;

    /**
     * Session length from the intent extra "time" (60 by default). AI mode replaces it with the
     * demonstration clip's length, and plan uploads in mode 7 overwrite it with the parsed hold
     * time.
     */
    private int durationSeconds;//时长，秒为单位

    /**
     * Selects the upload path: 0 sends a sports record; 4 sends a plan item and shows the two skip
     * buttons; any other value sends a self-test entry.
     */
    private int sourceType;

    private Pose lastPose;

    private CameraSelector cameraSelector;

    private ProcessCameraProvider cameraProvider;

    private Preview previewUseCase;

    private ImageAnalysis analysisUseCase;

    private PoseDetectorProcessor poseDetector;

    /**
     * Set on every analysis bind so the first frame that gets through updates the overlay's source
     * size and mirroring; cleared after that one update.
     */
    private boolean needUpdateGraphicOverlayImageSourceInfo;

    private WindowInsetsControllerCompat insetsController;

    /**
     * Shared by the preview and the overlay so both are clipped to the same rounded outline, sized
     * from the 10dp dimension.
     */
    private TextureVideoViewOutlineProvider outlineProvider;

    /**
     * 1 when the intent's "AISport" extra is 1. AI mode replaces rep counting with angle
     * recording, frame playback of the demonstration and a final similarity score.
     */
    int aiMode = 0;

    /**
     * True while the demonstration download dialog is open; the analyzer closes frames instead of
     * detecting during that time.
     */
    boolean downloading = false;

    /**
     * True between onResume and onPause; while false the analyzer discards every frame at once.
     */
    boolean isResume = false;

    private boolean isBackgroundMusic = true;

    /**
     * Built only for mode 19.
     */
    Paint paint;

    SurfaceHolder surfaceHolder;

    MoleAdapter moleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The chain continues later through the camera provider observer, not in this method:
        // nothing here starts the camera or the sport.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Below API 21 the activity only shows a toast and returns before any layout is set, so
        // nothing else runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(
                    getApplicationContext(),
                    "This app only supported on sdk version >= 21,and current SDK version is"
                            + Build.VERSION.SDK_INT,
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横向
        }

        // Hides the system bars with the flag API that matches the SDK level; the insets
        // controller below hides them again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

        Window window = getWindow();

        // Today's count of saved snapshots. savePoseCountTodaySp starts from it, so
        // saveSplendidMoment can add at most five more per session, numbered after the ones
        // already saved today.
        cacheCount = (Integer) SpUtils.get(this, DateUtils.getToday() + "_ImageCache", 0);

        savePoseCountTodaySp = cacheCount;

        insetsController = ViewCompat.getWindowInsetsController(findViewById(android.R.id.content));

        insetsController.hide(WindowInsetsCompat.Type.systemBars());

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // sportsMode, duration and source are read before setContentView because setupIntentState
        // and the dialogs depend on them.
        sportsMode = getIntent().getIntExtra("sportsMode", 3);
        durationSeconds = getIntent().getIntExtra("time", 60);
        sourceType = getIntent().getIntExtra("typeFrom", 0);
        Log.d(TAG, "onCreate: sportsMode" + sportsMode + durationSeconds);

        setContentView(R.layout.activity_landscape_sports);

        // Views must be bound before setupIntentState, because it and initAiSport change bound
        // views.
        ButterKnife.bind(this);

        setupIntentState();

        // The two skip buttons exist only for plan items (sourceType 4).
        if(sourceType == 4){
            tvJumpVedio.setVisibility(View.VISIBLE);
            tvJumpVedio2.setVisibility(View.VISIBLE);
        }else{
            tvJumpVedio.setVisibility(View.GONE);
            tvJumpVedio2.setVisibility(View.GONE);
        }

        previewView = findViewById(R.id.preview_view);
        // Built from lensFacing; onCheckedChanged replaces it when the user switches cameras.
        cameraSelector =
                new CameraSelector.Builder()
                        .requireLensFacing(lensFacing)
                        .build();

        outlineProvider = new TextureVideoViewOutlineProvider(getResources().getDimension(R.dimen.dimen_size_10dp));

        changeFace.setOnCheckedChangeListener(this);


        // Clips preview and overlay to the same rounded outline so landmark drawings line up with
        // the visible picture.
        previewView.setOutlineProvider(outlineProvider);
        previewView.setClipToOutline(true);

        graphicOverlay.setOutlineProvider(outlineProvider);
        graphicOverlay.setClipToOutline(true);


        if (previewView == null || graphicOverlay == null) {
            Log.d(TAG, "previewView or graphicOverlay is null");
        }

        // store screen size
        previewView.post(new Runnable() {
            @Override
            public void run() {

                // Runs after layout so the preview has its measured size, which JumpDetector and
                // ShoulderDetector2 receive through static fields; read directly in onCreate the
                // size would still be zero.
                JumpDetector.frameWidth = previewView.getWidth();
                JumpDetector.frameHeight = previewView.getHeight();

                ShoulderDetector2.screenHeight = previewView.getHeight();
                ShoulderDetector2.screenWidth = previewView.getWidth();


                Log.d(TAG, "RopeCount.preview_width:" + JumpDetector.frameWidth);

            }
        });

        // This branch and the permission result both observe the same view model's provider
        // LiveData. Each delivery stores the provider and runs showSportIntro, which is what
        // eventually binds the camera.
        if (hasCameraPermission()) {
            new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(PoseDetector.class)
                    .getProcessCameraProvider().observe(this, provider -> {
                        cameraProvider = provider;
                        showSportIntro();
                    });

        } else {
            // The positive button requests the permission, whose answer arrives in
            // onRequestPermissionsResult with request code 1; the negative one closes the
            // activity.
            new CustomDialogBuilder(this)
                    .buildDialog()
                    .setTitle("温馨提示")
                    .setMessage("应用将获取手机摄像权限")
                    .setPositiveButton("", view -> requestCameraPermission())
                    .setNegativeButton("退出", view -> finish())
                    .showDialog();
        }


        // Count-down display needs API 24; below that the Chronometer counts up, while the finish
        // check further down still compares against the base.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sportTimer.setCountDown(true);
        }

        sportTimer.setFormat("%s");
        sportTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 每秒调用一次
                String time = chronometer.getText().toString();

                // Only text without a minus sign and in two-digit mm:ss form is parsed. s1 is the
                // seconds still remaining, so durationSeconds - s1 is the seconds elapsed. For
                // example, "00:50" with a 60-second session gives s1 = 50 and 10 seconds elapsed.
                if(time.indexOf("-") == -1){
                    String[] times = time.split(":");

                    if(times[1].length() == 2&&times[0].length() == 2){

                        int s1 = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);

                        // Ten seconds before the end: plays the warning once and turns the timer
                        // background red.
                        if (s1 == 10) {
                            playSoundAsset("sound/hint/time_will_up.mp3", COUNTDOWN_SOUND_ID);//时间快到
                            sportTimer.setBackgroundResource(R.drawable.rope_count_time_bg_red);
                        }

                        // In AI mode, feedback comes every ten elapsed seconds. With
                        // durationSeconds 60 it fires at 10, 20, 30 and 40 seconds; 50 is skipped
                        // because s1 would be 10, and 60 because s1 would be 0.
                        if(aiMode == 1&&(durationSeconds - s1)%10==0&&s1!=0&&s1!=10&&(durationSeconds - s1) !=0){
                            showAiFeedback(durationSeconds - s1);
                        }


                        if(aiMode == 1&&(durationSeconds - s1)%5==0&&s1!=0&&(durationSeconds - s1) !=0){
                            // Every five elapsed seconds, decodes the next five-second slice of
                            // demonstration frames. With frameIntervalMs 40, each second covers
                            // 1000/40 + 2 = 27 frames, so at 5 seconds elapsed frames 270 to 405
                            // are decoded. This continues exactly where the initial preload of 0
                            // to 270 stopped.
                            int start = ((1000/frameIntervalMs+2)*(durationSeconds - s1+5));
                            int end = ((1000/frameIntervalMs+2)*(durationSeconds - s1+10));
                            preloadFrameRange(start,end ) ;
                        }

                    }
                }

                // The count-down has reached zero once elapsed real time passes the base; finished
                // keeps this block from running on later ticks.
                if (SystemClock.elapsedRealtime() - sportTimer.getBase() >= 0 && !finished) {
                    finished = true;
                    sportTimer.stop();
                    playSoundAsset("sound/hint/adjust_end.mp3", COUNTDOWN_SOUND_ID);//时间到
                    // Closing the detector and shutting down the AI executor makes the analyzer
                    // close any later frames unprocessed.
                    if(poseDetector !=null){
                        poseDetector.close();
                    }

                    if(poseExecutor !=null&&!poseExecutor.isShutdown()){
                        poseExecutor.shutdown();
                    }


                    // The demonstration timer is stopped before scoring, so computeAiScore can
                    // overwrite count before saveSportRecord uploads it.
                    if(aiMode == 1){
                        demoTimer.cancel();

                        computeAiScore();
                    }

                    saveSportRecord();
                    ropeingLayout.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Chooses the wireframe outline shown before the start for the posture-based modes; mode
        // 19 gets a paint instead.
        if(sportsMode == 2){
            mImgTeSf.setImageResource(R.drawable.wireframe_push_up2);
        }else if(sportsMode == 3||sportsMode == 17){
            mImgTeSf.setImageResource(R.drawable.wireframe_abdominalcurl);
        }else  if(sportsMode == 7){
            mImgTeSf.setImageResource(R.drawable.wireframe_platesupport);
        }else  if(sportsMode == 19){
            // Of the two setStrokeWidth calls, the second one wins, leaving a width of 5.
            paint =new Paint();
            //画笔颜色
            paint.setColor(Color.RED);
            //抗锯齿
            paint.setAntiAlias(true);
            //画笔样式
            paint.setStyle(Paint.Style.FILL);
            //画笔宽度
            paint.setStrokeWidth(10f);
            paint.setStrokeWidth(5f);
        }

        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Puts the SurfaceView above the camera, and the translucent format keeps its
                // default opaque background from hiding the preview.
                surfaceview.setZOrderOnTop(true);
                // 将SurfaceView原本的背景设置为透明，否则它会覆盖在相机图像上
                surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                                       int arg3) {
            }
        });

        // Registers for request results delivered to onResponse; onDestroy removes the listener
        // again.
        uploadPresenter = ApiClient.getInstance(this);
        uploadPresenter.addListener(this);
    }

    private void setupIntentState() {
        // initAiSport must run here, before the camera starts, because it loads the demonstration
        // data that the tick listener and the analyzer expect in AI mode.
        aiMode = getIntent().getIntExtra("AISport", 0);
        if (aiMode == 1) {
            initAiSport();
            countText.setVisibility(View.INVISIBLE);
            changeFace.setVisibility(View.INVISIBLE);
        }
        String url = getIntent().getStringExtra("videopath");


        // The demonstration button appears only when the intent carries a video path.
        if (!TextUtils.isEmpty(url)) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCountIncreased() {
        // Rep reported by the detector; onCountTurn plays the sounds and, for modes 17, 18 and 19,
        // updates the count text.
        count++;

        onCountTurn();
    }

    @BindView(R.id.action_demonstration)
            LinearLayout actionLayout;


    @OnClick(R.id.action_demonstration)
    public void action_demonstration(){
        String url = getIntent().getStringExtra("videopath");

        // Plays at once from cache. Otherwise it downloads first and sets downloading, so frames
        // are skipped until the download dialog is dismissed.
        String cachedPath = FileUtils.getCachedImagePath(this, url);
        if (TextUtils.isEmpty(cachedPath)) {

            FamilyGameAdapter.GameItem item = new FamilyGameAdapter.GameItem();

            item.detail = url;

            ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(this, item);

            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem item) {
                    playDemoVideo(url);
                }
            });

            progressDownloadDialog.setOnDownloadDismissListener(new ProgressDownloadDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    downloading = false;
                }
            });
            downloading = true;
            progressDownloadDialog.show();

        } else {
            playDemoVideo(url);
        }
    }

    private void playDemoVideo(String url) {
        // The video player receives the remote URL, not the cached path.
        Intent intent = new Intent(this, VideoPlayerActivity.class);

        intent.putExtra("url", url);
        intent.putExtra("title", "演示视频");
        intent.putExtra("id", 0);

        startActivity(intent);
    }



    /**
     * Before the start or after the end it exits at once. During a session it pauses first, so the
     * dialog's cancel can resume from the saved remaining time.
     */
    @OnClick({2131296354, 2131296356})
    public void onBackBtnClicked() {

        if (!isStarted || finished) {
            exitSport();
            return;
        }
        backState();
        // While true, the analyzer closes frames and onResume and onDetectingChanged do not
        // restart the timer.
        isExitDialog = true;

        new CustomDialogBuilder(this)
                .buildDialog()
                .setMessage("运动正在进行中，确定要退出吗?")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitSport();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isExitDialog = false;
                        if (isPause) {
                            // Resumes only if backState actually paused. The AI demonstration
                            // timer is recreated because backState cancelled the old one.
                            sportTimer.setBase(SystemClock.elapsedRealtime() + pauseTime);
                            sportTimer.start();
                            isPause = false;
                            if (aiMode == 1) {
                                startAiTeacherTimer();
                            }
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.v("111", "onDismiss");
                        isExitDialog = false;
                    }
                })
                .setCancelable(false)
                .showDialog();
    }

    public void backState() {
        // Runs only during an unpaused session, so repeated calls keep the first saved remaining
        // time.
        if (isStarted && !isPause) {
            sportTimer.stop();
            isPause = true;
            pauseTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            // In mode 7, countEnabled false freezes the hold-seconds counter in countRunnable.
            if (sportsMode == 7) {
                countEnabled = false;
            }
            if (aiMode == 1) {
                demoTimer.cancel();
            }
        }
    }

    public void exitSport() {
        // Plan items post MessageEvent 1003 and stop the result progress ring, so it cannot run
        // finishSportWithResult after this exit.
        if(sourceType ==4){
            EventBus.getDefault().post(new MessageEvent(1003,""));
            uiHandler.removeCallbacks(progressRunnable);

            finish();
        }else{
            // A non-zero "team" extra posts the two refresh strings on EventBus before closing.
            int team = getIntent().getIntExtra("team", 0);
            if (team == 0) {
                finish();
            } else {
                EventBus.getDefault().post("refreshList");
                EventBus.getDefault().post("REFRESH");

                finish();
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is routed to onBackBtnClicked; key repeats are ignored. Every
        // key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackBtnClicked();
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged: ");
        // Ignored until the camera provider has arrived.
        if (cameraProvider == null) {
            return;
        }

        int newLensFacing =
                lensFacing == CameraSelector.LENS_FACING_FRONT
                        ? CameraSelector.LENS_FACING_BACK
                        : CameraSelector.LENS_FACING_FRONT;
        CameraSelector newCameraSelector =
                new CameraSelector.Builder()
                        .requireLensFacing(newLensFacing)
                        .build();

        // Switches only if the device reports a camera for the new facing. A
        // CameraInfoUnavailableException is handled like a missing camera and ends in the toast.
        try {
            if (cameraProvider.hasCamera(newCameraSelector)) {
                Log.d(TAG, "Set facing to " + newLensFacing);
                lensFacing = newLensFacing;
                cameraSelector = newCameraSelector;
                rebindCameraUseCases();
                return;
            }
        } catch (CameraInfoUnavailableException e) {
            // Falls through
        }

        Toast.makeText(
                        getApplicationContext(),
                        "This device does not have lens with facing: " + newLensFacing,
                        Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Releases players, detector, executors and timers before super so no callback touches
        // views after destruction.
        if (backgroundMediaPlayer != null) {
            backgroundMediaPlayer.stop();
            backgroundMediaPlayer.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (poseDetector != null) {
            poseDetector.close();
        }

        if (poseExecutor != null) {
            poseExecutor.shutdownNow();
        }
        demoTimer.cancel();
        timer.cancel();

        // Stops the mode-7 per-second tick and drops every pending hint message and runnable.
        uiHandler.removeCallbacks(tickRunnable);
        hintHandler.removeCallbacksAndMessages(null);

        stopRecordingService();

        // Frame bitmaps are cleared only after the decoding executor has been stopped, so it
        // cannot add to a cleared list.
        if(frameBitmaps !=null){
            if(bitmapExecutor !=null){
                bitmapExecutor.shutdownNow();
                bitmapExecutor =null;
            }

            frameBitmaps.clear();
            frameBitmaps = null;
        }

        if(poseImagesBytes !=null){
            poseImagesBytes.clear();
            poseImagesBytes = null;
        }

        uploadPresenter.removeListener(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (backgroundMediaPlayer != null && backgroundMediaPlayer.isPlaying()) {
            backgroundMediaPlayer.pause();
        }
        // The pool is released on every pause; playSoundAsset builds a new one on the next sound.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        isResume = false;

        pausePoseDetection();
    }

    public void pausePoseDetection() {
        // Setting isResume false makes the analyzer discard frames, and backState stops the
        // count-down.
        isResume = false;
        backState();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        if (backgroundMediaPlayer != null) {
            if (isBackgroundMusic) {
                backgroundMediaPlayer.start();
            } else {
                backgroundMediaPlayer.pause();
            }

        }
        isResume = true;
        // Not resumed while the exit dialog is open; that dialog's cancel button resumes instead.
        if (isPause && !isExitDialog) {
            sportTimer.setBase(SystemClock.elapsedRealtime() + pauseTime);
            sportTimer.start();

            isPause = false;

            if (aiMode == 1){
                startAiTeacherTimer();
            }
        }
    }

    @BindView(R.id.backGroundOff)
    ImageView backGroundOff;

    @OnClick(R.id.backGroundOff)
    public void backGroundOff() {
        // Switches the icon, the toast and the player, then flips the flag. onResume and the
        // complete dialog read that flag.
        if (isBackgroundMusic) {
            backGroundOff.setImageResource(R.drawable.ic_music_close);
            ToastUtil.showToast(this, "背景音乐已关闭");
            if (backgroundMediaPlayer != null && backgroundMediaPlayer.isPlaying()) {
                backgroundMediaPlayer.pause();
            }

        } else {
            backGroundOff.setImageResource(R.drawable.ts_yy);
            ToastUtil.showToast(this, "背景音乐已开启");
            if (backgroundMediaPlayer != null) {
                backgroundMediaPlayer.start();
            }
        }

        isBackgroundMusic = !isBackgroundMusic;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request from requestCameraPermission.
        if (requestCode == 1) {
            boolean granted = true;
            for (int result : grantResults) {
                // Every result must be granted; an empty result array leaves granted true.
                granted = granted & result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                        .get(PoseDetector.class).getProcessCameraProvider().observe(this, provider -> {
                    cameraProvider = provider;
                    showSportIntro();
                });
            } else {
                ToastUtil.showToast(this, "获取摄像权限失败");
                finish();
            }
        } else {
            // Other codes go to EasyPermissions, which reruns the method annotated with
            // @AfterPermissionGranted(65281) once its permissions are granted.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }


    /**
     * Step state for the mode-7 round counter: 1 after onStepChanged(1), 0 after a round is
     * counted, -1 after step -1 while not armed.
     */
    int numberState = 1;

    /**
     * 设置动作次数
     */
    private void countRepetition() {
        // Called every second by tickRunnable. It adds a round only when a step 1 has come in
        // since the last count, and then disarms.
        Log.v("setNumber", numberState + "");

        if (numberState == 1) {
            roundCount++;
            numberState = 0;
        }
    }

    int roundCount = 0;
    @Override
    public void onStepChanged(int step) {
        // Step 1 arms the counter. Step -1 overrides only a non-armed state, so a pending 1
        // survives until counted.
        if (step == 1) {
            numberState = step;
        } else if (step == -1) {
            if (numberState != 1) {
                numberState = -1;
            }
        }
    }

    private void rebindCameraUseCases() {
        if (cameraProvider != null) {
            // unbindAll drops both old use cases before they are rebuilt for the current
            // cameraSelector.
            cameraProvider.unbindAll();

            bindPreviewUseCase();
            bindAnalysisUseCase();

            // One second later it asks for screen capture, which happens only if
            // screenPermissionGranted is already set.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestScreenCapture();

                }
            }, 1000);
        }
    }

    private void bindPreviewUseCase() {
        if (cameraProvider == null) {
            return;
        }
        // The previous preview is unbound before a new one replaces it, so rebinding never leaves
        // two preview use cases.
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        previewUseCase =
                new Preview.Builder()
                        .build();

        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase);
    }


    private void bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return;
        }
        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }


        PoseDetectorOptions options =
                new PoseDetectorOptions.Builder()
                        .setDetectorMode(PoseDetectorOptions.STREAM_MODE)
                        .build();

        // Classification is turned off for modes 10, 17, 18 and 19 and for all AI sessions.
        boolean runClassification = sportsMode != 10 && sportsMode != 17 && sportsMode != 19
                && sportsMode != 18 && aiMode != 1;

        int sportsMode1;

        // AI sessions pass 10000 to the processor in place of the real sport code.
        if(aiMode == 0){
            sportsMode1 = sportsMode;
        }else{
            sportsMode1 = 10000;
        }

        // A rebind creates a fresh processor, so the old one is closed first.
        if (poseDetector != null) {
            poseDetector.close();
        }
        poseDetector =new PoseDetectorProcessor(
                this,
                options,
                true,
                true,
                true,
                runClassification,
                true,
                sportsMode1);
        poseDetector.setLandscapeSportsListener(this);

        analysisUseCase = new ImageAnalysis.Builder().build();

        needUpdateGraphicOverlayImageSourceInfo = true;
        // The analyzer runs on the main thread. Every branch either closes the frame or passes it
        // to processImageProxy, since CameraX delivers no further frames while one stays open.
        analysisUseCase.setAnalyzer(ContextCompat.getMainExecutor(this), image -> {

            if(!isResume){
                image.close();
                return;
            }

            if (readyForPose&&!isExitDialog) {

                    // Done once per bind. With rotation 90 or 270 the overlay gets height and
                    // width swapped; for example, a 640x480 frame at 90 degrees is described as
                    // 480 wide and 640 high.
                    if (needUpdateGraphicOverlayImageSourceInfo) {
                        boolean isImageFlipped = (lensFacing == CameraSelector.LENS_FACING_FRONT);

                        int rotationDegrees = image.getImageInfo().getRotationDegrees();

                        if (rotationDegrees == 0 || rotationDegrees == 180) {
                            graphicOverlay.setImageSourceInfo(image.getWidth(), image.getHeight(), isImageFlipped);
                        } else {
                            graphicOverlay.setImageSourceInfo(image.getHeight(), image.getWidth(), isImageFlipped);
                        }

                        needUpdateGraphicOverlayImageSourceInfo = false;
                    }

                    if (readyForPose&&!downloading) {
                        // Normal mode detects on the main thread. AI mode queues the frame on
                        // poseExecutor and closes it when that executor has already been shut
                        // down.
                        if(aiMode == 0){
                            poseDetector.processImageProxy(image, graphicOverlay);

                        }else{
                            if (!poseExecutor.isShutdown()) {
                                poseExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        poseDetector.processImageProxy(image, graphicOverlay);
                                    }
                                });
                            } else {
                                image.close();
                            }

                        }
                    }else{
                        image.close();
                    }

                    // Counts at most three frames after the start.
                    if(isStarted){
                        if(frontFrameCount<3){
                            frontFrameCount++;
                        }
                    }


                } else{
                    // Frames that arrive before detection is ready, or while the exit dialog is
                    // open, stop the mode-7 hold counter.
                    if (sportsMode == 7) {
                        countEnabled = false;
                    }

                    image.close();
                }
        });

        cameraProvider.bindToLifecycle(this, cameraSelector, analysisUseCase);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, "android.permission.CAMERA");
    }

    private void requestCameraPermission() {
        // Below API 23 no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    /**
     * 播放提示音
     *
     * @param assetId
     * @param priority
     */
    private void playSoundAsset(String assetId, int priority) {

        // Built lazily because onPause releases it. A single stream means a new sound can cut off
        // one that is still playing.
        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attributes = new AudioAttributes.Builder();
            attributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributes.build());
            soundPool = builder.build();
        }
        AssetManager mAssetManager = getAssets();//资源管理器
        try {
            AssetFileDescriptor assetFileDescriptor = mAssetManager.openFd(assetId);
            if (assetFileDescriptor == null) {
                return;
            }
            // Loading is asynchronous: the completion listener plays the sample once and unloads
            // it.
            int soundId = soundPool.load(assetFileDescriptor, 1);
            assetFileDescriptor.close();
            soundPool.setPriority(soundId, priority);

            // The listener is replaced on each call, and whichever load completes is played by the
            // listener set last.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                    soundPool.unload(sampleId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放背景音乐
     */
    private void playBgm(String assetId) {
        if (backgroundMediaPlayer == null) {
            backgroundMediaPlayer = new MediaPlayer();
        }

        AssetManager mAssetManager = getAssets();//资源管理器
        try {
            AssetFileDescriptor assetFileDescriptor = mAssetManager.openFd(assetId);

            // reset lets the same player be reused when a new track is started.
            backgroundMediaPlayer.reset();
            backgroundMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // prepare is synchronous, so start follows directly at a fifth of full volume.
            backgroundMediaPlayer.prepare();
            backgroundMediaPlayer.setVolume(0.2f, 0.2f);
            backgroundMediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "IOException" + e.toString());
        }
    }


    @Override
    public void onProgressChanged(int progress) {
        // Ignored before the start. The count is raised before the sound so that every tenth count
        // plays its number clip.
        if (isStarted) {
            playCountAudio(++count);
            saveSplendidMoment();

            countText.setText(String.valueOf(count));
        }
    }

    private boolean isFullPerson = false;//检测到的人体是否全身

    @Override
    public void onDetectingChanged(boolean isDetected) {
        // Stored for onStateChanged, which changes countEnabled only while a full person is in
        // view.
        isFullPerson = isDetected;
        Log.d(TAG, "OnPoseClassificationPoint: isFullPerson " + isDetected);

        // Once the latch is set, updateFullPersonTimer is no longer called.
        if(!isFirstSeeFullPerson){
            isFirstSeeFullPerson = updateFullPersonTimer(isDetected);
        }

        // After a skip button sets isTaskOver, detection changes start nothing further.
        if(isTaskOver){
            return;
        }


        // The first time a full person has been held long enough, this hides the wireframe, header
        // and demonstration button, dims the camera background and starts the countdown once.
        if (!isStarted&&isFirstSeeFullPerson&&!isStartHover) {
            isStartHover = true;

            mImgTeSf.setVisibility(View.INVISIBLE);

            cameraBgView.setBackgroundColor(0x4d000000);
            headLayout.setVisibility(View.INVISIBLE);

            actionLayout.setVisibility(View.INVISIBLE);


            startCountdownTimer();
        }


        if (isStarted){
            // During the sport, a person reappearing restarts a paused timer, but only when no
            // exit dialog is open and the activity is resumed.
            checkCameraAlert(isDetected);
            if (isDetected && isPause && !isExitDialog && isResume) {
                sportTimer.setBase(SystemClock.elapsedRealtime() + pauseTime);
                sportTimer.start();

                isPause = false;

                if(aiMode == 1)
                    startAiTeacherTimer();
            }
        }

    }

    /**
     * 人体未完整入镜时显示提示，离开提示后1.5秒内不再提示
     */
    private void checkCameraAlert(boolean isDetected) {
        // Each miss while the tip is visible refreshes lastCameraOutTime. The tip stays up and no
        // new hint is sent; after the person returns, a miss within 1.5 s of that time shows
        // nothing.
        if (!isDetected && tvTip.getVisibility() == View.VISIBLE) {
            lastCameraOutTime = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        boolean canShowTip = true;
        if (lastCameraOutTime != -1 && currentTime - lastCameraOutTime <= 1500) {
            canShowTip = false;
        }

        // Runs only before the countdown starts or during the sport. When allowed, a miss shows
        // the tip and asks hintHandler for the full-body voice hint.
        if (isStarted || !isStartHover) {
            if (!isDetected && canShowTip) {
                tvTip.setVisibility(View.VISIBLE);
                hintHandler.sendEmptyMessage(4);
            } else if (isDetected) {
                tvTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 全身持续入镜超过1秒才算检测到
     *
     * @param isFullPerson 本次是否检测到全身
     */
    private boolean updateFullPersonTimer(boolean isFullPerson) {
        // A run counts only after more than 1000 ms of unbroken detections. Detections at 0 ms and
        // 1001 ms return true; a miss in between resets both times to -1.
        if (isFullPerson && fullPersonSingleTime == -1) {
            fullPersonSingleTime = System.currentTimeMillis();
        }
        if (isFullPerson) {
            fullPersonLastTime = System.currentTimeMillis();
        } else {
            fullPersonSingleTime = -1;
            fullPersonLastTime = -1;
        }
        return isFullPerson && (fullPersonLastTime - fullPersonSingleTime) > 1_000;
    }


    public void showSportIntro() {
        // Slides in the sport title banner, which hides itself two seconds later and continues to
        // onIntroFinished.
        layoutBgSportItem.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_down1);
        layoutBgSportItem.startAnimation(mAnimation);




        // Plan items split the title after "分钟" onto a new line; AI sessions use the intent's
        // name; other sessions use the name for sportsMode.
        if(sourceType == 4){
            String sportName = getIntent().getStringExtra("5MTitle");
            tvNumberName.setText(sportName.replace("分钟", "分钟\n"));
        }else if(aiMode == 1){
            String sportName = getIntent().getStringExtra("sportsName");
            tvNumberName.setText(sportName);
        }else{
            tvNumberName.setText(SportUtils.getSportName(sportsMode));
        }

        // The intro clip is chosen by sportsMode, so every mode needs a matching asset; openFd
        // failures are only printed.
        playSoundAsset("sound/sportitem/item_" + sportsMode + ".mp3", 5);//运动项目介绍
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim_down = AnimationUtils.loadAnimation(LandscapeSportsActivity.this, R.anim.anim_down2);
                layoutBgSportItem.startAnimation(anim_down);
                layoutBgSportItem.setVisibility(View.GONE);

                onIntroFinished();
            }
        }, 2000);
    }

    private void onIntroFinished() {
        // Stops here if the activity is closing during the two-second intro, so no camera is
        // bound.
        if (isFinishing()) {
            return;
        }
        rebindCameraUseCases();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Frames are let through only one second after binding, together with the prompt
                // to step into view.
                readyForPose = true;
                playSoundAsset("sound/hint/please_in_screen.mp3", 2);
            }
        }, 1000);
    }

    //开始倒计时
    public void startCountdownTimer() {
        // A background thread sends messages 5 down to 0, one per second, to uiHandler: 5 to 1
        // update the countdown text (5 also shows the layout and sound), and 0 starts the sport.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i =5;
                while (i>=0){
                    if (!isFinishing()) {
                        uiHandler.sendEmptyMessage(i);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    i--;
                }
            }
        }).start();
    }

    @Override
    public void onActionPaused() {
        // A pause reported by the detector. It stores the remaining time like backState and queues
        // hint 5.
        if (isStarted && !isPause) {
            sportTimer.stop();
            isPause = true;
            pauseTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            hintHandler.sendEmptyMessage(5);
            if (sportsMode == 7) {
                countEnabled = false;
            } else if (aiMode == 1) {
                lastPose = null;
                demoTimer.cancel();
            }
        }
    }

    private boolean wrongActionHinted = false;

    @Override
    public void onStateChanged(boolean isCorrect) {
        if (isStarted) {
            // The wrong-action hint is sent at most once per five seconds; the shared timer clears
            // the flag.
            if (!isCorrect && !wrongActionHinted) {
                wrongActionHinted = true;
                hintHandler.sendEmptyMessage(3);
                countEnabled = false;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        wrongActionHinted = false;
                    }
                }, 5000);
            }
            // Counting follows the correctness signal only once a full person has been latched and
            // is currently in view.
            if (isFirstSeeFullPerson && isFullPerson) {
                if (isCorrect) {
                    Log.v("runnable2", "" + countEnabled);
                    countEnabled = true;
                } else {
                    countEnabled = false;
                }
            }
        }
    }

    private void onCountTurn() {
        if (isStarted) {
            saveSplendidMoment();
            if (sportsMode != 19 && sportsMode != 18) {
                playSoundAsset("sound/hint/adjust_success.mp3", 2);
            } else {
                playSoundAsset("sound/hint/diglett_hit.mp3", 2);
            }
            // Every tenth rep also plays its number; count 30 plays sound/count/num_30.mp3.
            if (count % 10 == 0) {

                playSoundAsset("sound/count/num_" + count + ".mp3", 6);
            }
            // Modes 17, 18 and 19 show the count here; other modes update the text in
            // onProgressChanged.
            if (sportsMode == 19 || sportsMode == 17 || sportsMode == 18) {
                countText.setText(String.valueOf(count));
            }
        }
    }

    private void playCountAudio(int count) {
        playSoundAsset("sound/hint/adjust_success.mp3", 2);

        if (count % 10 == 0) {
            playSoundAsset("sound/count/num_" + count + ".mp3", 6);
        }
    }


    /**
     * 在线提交运动数据
     */
    public void saveSportRecord() {
        String saveTime;
        // The record time is the local time of upload, in yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        saveTime = formatter.format(curDate);
        String userUID = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().getUId() : null;


        // Nothing is uploaded without a logged-in user with a token and uid, or with a
        // non-positive sportsMode.
        if (MyApplication.getCurrentUser() != null
                && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())
                && !TextUtils.isEmpty(userUID)
                && sportsMode > 0) {
            // Recording stops before upload so its toast appears at the end of the session.
            stopRecordingService();

            if(sourceType ==0){

                // In mode 7 the held seconds serve as both score and round count; other modes send
                // the session length as score.
                if(sportsMode == 7){
                    recordScore = count;
                    roundCount = recordScore;
                }else{
                    recordScore = durationSeconds;
                }

                uploadPresenter.addSportsRecord(MyApplication.getCurrentUser().getToken(), userUID, sportsMode, count, recordScore, saveTime, roundCount);
            }else if(sourceType ==4){
                int itemId = getIntent().getIntExtra("itemId",0);
                int type = getIntent().getIntExtra("type",0);
                String planId = getIntent().getStringExtra("planId");
                String recordId = getIntent().getStringExtra("recordId");
                String counttext = countText.getText().toString();
                // Mode 7 converts the shown mm:ss hold time to seconds: "01:25" becomes 85, and an
                // untouched "0" becomes 0. The count text is then sent empty.
                if(sportsMode == 7){
                    if(counttext.equals("0")){
                        durationSeconds = 0;
                    }else{
                        String [] times = counttext.split(":");
                        durationSeconds = Integer.parseInt(times[0])*60+Integer.parseInt(times[1]);
                    }
                    counttext = "";
                }
                // Set here as well so a back press after the upload exits without the in-progress
                // dialog.
                finished = true;

                uploadPresenter.addFiveMinItem(MyApplication.getCurrentUser().getToken(),
                        itemId,
                        durationSeconds,
                        planId,
                        recordId,
                        type,
                        roundCount,
                        counttext);
            }else{
                // Other sources send a self-test entry with the session length and count; the
                // reply opens showCalculateResultDialog.
                String itemId = getIntent().getStringExtra("itemId");
                uploadPresenter.addSelfTestHistory(MyApplication.getCurrentUser().getToken(), DateUtils.getCurrentDateTime(), durationSeconds, "", "", count, itemId);
            }

        }
    }

    MediaProjectionManager projectionManager;
    Intent projectionIntent;

    private final int permissionRequestCode = 65281;//录屏权限请求码

    /**
     * EasyPermissions calls this again after code 65281 is granted. Once audio and storage are
     * allowed, it sets screenPermissionGranted and asks for capture a second later.
     */
    @AfterPermissionGranted(65281)
    private void reqUsersPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] reqPerms = {
                    "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

            if (EasyPermissions.hasPermissions(this, reqPerms)) {

                screenPermissionGranted = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestScreenCapture();

                    }
                }, 1000);
            } else if (!EasyPermissions.hasPermissions(this, reqPerms)) {
                EasyPermissions.requestPermissions(this, "需要录音权限进行录屏", permissionRequestCode, reqPerms);
            }
        } else {

            screenPermissionGranted = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestScreenCapture();

                }
            }, 1000);
        }
    }

    int projectionRequestCode = 10003;

    boolean screenPermissionGranted = false;

    public void requestScreenCapture() {
        // Only after permission has been granted does this launch the system capture consent
        // screen; the answer comes back in onActivityResult with code 10003.
        if (screenPermissionGranted) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, projectionRequestCode);
        }
    }

    boolean recording = false;

    public void stopRecordingService() {
        // Stops only a recording this activity has started.
        if (screenPermissionGranted && recording) {
            Intent stopIntent = new Intent(this, MediaRecordService.class);
            stopService(stopIntent);
            Toast.makeText(this, "训练视频已保存至" + FileUtils.getExternalCacheDirPath(this, "video-cache") + "目录下", Toast.LENGTH_SHORT).show();
        }

    }

    public void startRecordingService() {
        if (projectionIntent != null && screenPermissionGranted) {
            Intent startIntent = new Intent(this, MediaRecordService.class);

            // -1 is Activity.RESULT_OK. The stored consent intent is passed along so the service
            // can open the projection.
            startIntent.putExtra("resultCode", -1);
            startIntent.putExtra("sportItem", SportUtils.getSportName(sportsMode));

            startIntent.putExtra("data", getProjectionIntent());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
            recording = true;
        }
    }

    public Intent getProjectionIntent() {
        return projectionIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Consent stores the result intent for startRecordingService. A refusal clears
        // screenPermissionGranted, so requestScreenCapture stops asking.
        if (projectionRequestCode == requestCode && resultCode == RESULT_OK) {
            projectionIntent = data;
        } else if (projectionRequestCode == requestCode && resultCode == RESULT_CANCELED) {
            screenPermissionGranted = false;
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String jsonMsg) {
        // Replies are routed by request id. Errors are shown only for sports records and self-test
        // entries; plan uploads with an error show nothing.
        if (error == null) {
            if (id == RequestId.ID_ADD_SPORTS) {
                handleAddSportsResult(jsonMsg);
            } else if (id ==RequestId.ID_SELFTEST_HISTORY_ADD) {
                try {
                    JSONObject object = new JSONObject(jsonMsg);
                    int status = object.optInt("code");
                    if (status == 200) {
                        JSONObject dataObject = object.optJSONObject("data");
                        if (dataObject != null) {
                            showCalculateResultDialog(dataObject.optString("evaluate"));
                        }
                    } else {
                        Toast.makeText(LandscapeSportsActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (id == RequestId.ID_SEARCH_5M_ADD) {
                Log.v("onNetResult", jsonMsg);
                if (error == null) {
                    AddPlanResult addPlanResult = JsonUtils.fromJson2(jsonMsg, AddPlanResult.class);
                    if (addPlanResult != null) {
                        // The plan reply's code is compared as the string "200". Success posts
                        // MessageEvent 10321 and opens the complete dialog with its countdown
                        // ring.
                        if ("200".equals(addPlanResult.getCode())) {
                            EventBus.getDefault().post(new MessageEvent(10321, ""));

                            showCompleteDialog(addPlanResult, 1);
                        }else if(!TextUtils.isEmpty(addPlanResult.getMsg())){
                            ToastUtil.showToast(this, addPlanResult.getMsg());
                        }else{
                            ToastUtil.showToast(this, "记录上传失败");
                        }
                    }else{
                        ToastUtil.showToast(this, "记录上传失败");
                    }
                }else{
                    ToastUtil.showToast(this, "记录上传失败");
                }
            }
        } else if(id == RequestId.ID_ADD_SPORTS||id ==RequestId.ID_SELFTEST_HISTORY_ADD){
            // The Volley error message is appended to the failure toast.
            Toast.makeText(LandscapeSportsActivity.this, "上传运动数据失败" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void handleAddSportsResult(String jsonMsg) {
        try {
            JSONObject object = new JSONObject(jsonMsg);
            // code 200 with a data object opens a dialog. Any other code shows an error toast, and
            // malformed JSON is only printed.
            int status = object.optInt("code");
            if (status == 200) {
                JSONObject dataObject = object.optJSONObject("data");
                if (dataObject != null) {
                    int gold = dataObject.optInt("gold");
                    int extraGold = dataObject.optInt("extraGold");
                    dataObject.optInt("evaluate");
                    String level = dataObject.optString("level");

                    // Homework sessions use their own dialog. Its next and close actions call
                    // onBackBtnClicked, which exits because finished is already true.
                    if (getIntent().getBooleanExtra("homework", false)) {
                        new HomeworkCompleteDialog(this, count,
                                getIntent().getIntExtra("homeworkIndex", -1),
                                gold, extraGold, level, sportsMode, aiMode,
                                new HomeworkCompleteDialog.CompleteListener() {
                                    @Override
                                    public void onNextHomework(int nextIndex) {
                                        onBackBtnClicked();
                                        HomeworkManager.launchNextIncomplete(LandscapeSportsActivity.this,
                                                nextIndex);
                                    }

                                    @Override
                                    public void onClose() {
                                        onBackBtnClicked();
                                    }
                                }).show();
                    } else if (!isResultDialog) {
                        // Arguments map to the dialog as count, gold, extra gold, recordScore as
                        // duration, and level.
                        showSportResultDialog(count, gold, extraGold, recordScore, level);
                    }
                }
            } else {
                Toast.makeText(this, "运动奖励数据有误！", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress of the plan result ring in percent.
     */
    private float progressValue = 0.0f;

    CircleProgressView circleProgress;

    /**
     * Adds 0.5 every 75 ms. After 200 steps, about 15 seconds, it reaches 100 and moves on to the
     * next plan item, unless the activity is finishing first.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                if (progressValue < 100) {
                    progressValue += 0.5f;
                    circleProgress.setCurrent(progressValue);
                    uiHandler.postDelayed(progressRunnable, 75);
                } else {
                    finishSportWithResult();
                }
            }
        }
    };

    @BindView(R.id.WhackaMole)
    LinearLayout WhackaMole;

    @BindView(R.id.tvJumpVedio)
    TextView tvJumpVedio;

    @BindView(R.id.tvJumpVedio2)
    TextView tvJumpVedio2;

    @BindView(R.id.gridMole)
    GridView gridMole;

    /**
     * Both skip buttons ignore taps that come within 500 ms of the previous one.
     */
    int clickIntervalMs = 500;

    long lastClickTime = 0;

    @OnClick(R.id.tvJumpVedio)
    public void tvJumpVedio() {


        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Skipping marks the task over and closes the detector, so no countdown or counting starts
        // afterwards.
        isTaskOver = true;
        int itemId = getIntent().getIntExtra("itemId",0);
        String planId = getIntent().getStringExtra("planId");
        String recordId = getIntent().getStringExtra("recordId");
        int type = getIntent().getIntExtra("type",0);
        String counttext;
        // Mode 7 sends an empty count text, other modes send "0", and duration 0 is sent in both
        // cases.
        if(sportsMode == 7){
            counttext = "";
        }else{
            counttext = "0";
        }

        if(poseDetector !=null){
            poseDetector.close();
        }

        finished = true;
        // jump makes the complete dialog show a duration of 0 seconds.
        jump = true;

        uploadPresenter.addFiveMinItem(MyApplication.getCurrentUser().getToken(),
                itemId,
                0,
                planId,
                recordId,
                type,
                roundCount,
                counttext);
    }

    @OnClick(R.id.tvJumpVedio2)
    public void tvJumpVedio2() {

        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        isTaskOver = true;

        // Ends a plan item early and reports the seconds actually done.
        if(sportTimer !=null){
            sportTimer.stop();
        }


        if(poseDetector !=null){
            poseDetector.close();
        }

        int currentMinutes =0;
        int itemId = getIntent().getIntExtra("itemId",0);
        int type = getIntent().getIntExtra("type",0);
        String planId = getIntent().getStringExtra("planId");
        String recordId = getIntent().getStringExtra("recordId");

        // Remaining time is read from the timer text. With durationSeconds 300 and "03:20" shown,
        // 200 seconds remain and 100 have elapsed.
        String [] times = sportTimer.getText().toString().split(":");

        int remainingSeconds =Integer.parseInt(times[0])*60+Integer.parseInt(times[1]);

        int elapsedSeconds = durationSeconds- remainingSeconds;

        String counttext = countText.getText().toString();

        // Mode 7 reports the held mm:ss count in seconds instead of the elapsed time.
        if(sportsMode == 7){
            if(!counttext.equals("0")){
                String [] times1 = counttext.split(":");
                currentMinutes = Integer.parseInt(times1[0])*60+Integer.parseInt(times1[1]);
            }
            counttext = "";
        }else{
            currentMinutes = elapsedSeconds;
        }
        finished = true;
        uploadPresenter.addFiveMinItem(MyApplication.getCurrentUser().getToken(),
                itemId,
                currentMinutes,
                planId,
                recordId,
                type,
                roundCount,
                counttext);
    }

    private void finishSportWithResult() {
        // Dismisses the dialog and stops the ring before starting the next plan item, so the
        // runnable cannot fire again.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        uiHandler.removeCallbacks(progressRunnable);

        // The next item is the current sort index plus one from the same plan data in the intent.
        startPlanItem((FMListBean.DataBean)getIntent().getSerializableExtra("dataBean"),
                getIntent().getIntExtra("currentSort",0)+1);

        finish();
    }

    private void closeResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        // Returns result code 1002 to the caller before closing.
        setResult(1002);
        finish();
    }

    /**
     * While true, the analyzer skips detection and resumes are held back.
     */
    private boolean isExitDialog = false;

    private void showCompleteDialog(AddPlanResult msg, int num) {
        // Plan result dialog: shows the server's values and starts a ring that moves on
        // automatically when it is full.
        View rootView = getLayoutInflater().inflate(R.layout.sports_complete_dialog_group_land, null);
        TextView tvCount = rootView.findViewById(R.id.sports_num);
        TextView tvGold = rootView.findViewById(R.id.gold_num);
        TextView tvDuration = rootView.findViewById(R.id.duration);
        TextView tvKal = rootView.findViewById(R.id.kcal);

        TextView tvLevel = rootView.findViewById(R.id.level);

        TextView tvDurationUtils = rootView.findViewById(R.id.durationUtils);

        tvJumpVedio.setVisibility(View.GONE);

        tvJumpVedio2.setVisibility(View.GONE);


        circleProgress =rootView.findViewById(R.id.circleProgress);
        circleProgress.setCurrent(0);
        // Starts the 15-second ring at 0; the circleProgressJump view skips straight to the next
        // item.
        uiHandler.postDelayed(progressRunnable,0);

        tvLevel.setText(msg.getData().getLevel());

        if(sportsMode == 7){
            tvDurationUtils.setText("秒");
        }

        View jumpTextView = rootView.findViewById(R.id.circleProgressJump);
        jumpTextView.setOnClickListener(v -> finishSportWithResult());

        ImageView imgYY = rootView.findViewById(R.id.backGroundOff);
        // The dialog's music and camera icons copy the activity's current toggle states.
        if(isBackgroundMusic){
            imgYY.setImageResource(R.drawable.ts_yy);
        }else{
            imgYY.setImageResource(R.drawable.ic_music_close);
        }


        tvJumpVedio.setVisibility(View.GONE);
        tvJumpVedio2.setVisibility(View.GONE);

        ImageView imgCamera = rootView.findViewById(R.id.change_facing);
        if(changeFace.isChecked()){
            imgCamera.setImageResource(R.drawable.ic_qh_jz);
        }else{
            imgCamera.setImageResource(R.drawable.ic_qh_student);
        }

        View back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeResultDialog();
            }
        });



        tvCount.setText(String.valueOf(count));

        tvGold.setText(String.valueOf(msg.getData().getGold()));
        tvKal.setText(String.valueOf(msg.getData().getCaloric() + "cal"));

        if(jump){
            tvDuration.setText("0秒");
        }else{
            tvDuration.setText(msg.getData().getDuration() + "秒");
        }


        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(rootView);
        resultDialog.setCanceledOnTouchOutside(false);
        // Any dismissal, including by back, closes the activity with result 1002.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                closeResultDialog();
            }
        });
        isResultDialog = true;

        // The dialog is not shown while the activity is finishing, but it is still built and
        // configured.
        if (!isFinishing())
            resultDialog.show();
        resultDialog.setCancelable(true);

        // Hides navigation now and reapplies full immersive flags whenever the system bars come
        // back.
        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
        headLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Parameters keep their names but receive count, gold, extra gold, recordScore and level from
     * handleAddSportsResult.
     */
    private void showSportResultDialog(int currentPoints, int pointLogs, int strictDegree,int duration,String level) {
        View rootView = getLayoutInflater().inflate(R.layout.sports_complete_dialog_layout, null);
        TextView tvCount = rootView.findViewById(R.id.sports_num);
        TextView tvGold = rootView.findViewById(R.id.gold_num);
        TextView tvLevel = rootView.findViewById(R.id.level);
        TextView tvDuration = rootView.findViewById(R.id.duration);
        TextView extraGold = rootView.findViewById(R.id.extra_gold);

        LinearLayout levelLayout = rootView.findViewById(R.id.level_layout);
        LinearLayout extraLayout = rootView.findViewById(R.id.extra_layout);

        TextView tvDurationUtils = rootView.findViewById(R.id.durationUtils);
        if(sportsMode == 7){
            tvDurationUtils.setText("秒");
        }




        ImageView imgCamera = rootView.findViewById(R.id.back);
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });

        tvCount.setText(String.valueOf(count));
        tvGold.setText(String.valueOf(pointLogs));


        tvLevel.setText(level);
        tvDuration.setText(duration+"秒");

        extraGold.setText("+"+strictDegree);




        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(rootView);
        resultDialog.setCanceledOnTouchOutside(false);
        // Dismissal runs onBackBtnClicked, which exits directly because the session has finished.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onBackBtnClicked();
            }
        });
        isResultDialog = true;
        if (!isFinishing())
            resultDialog.show();

        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * Self-test result dialog: confirm closes the activity, and the history tip opens
     * BMIHistoryActivity for this item.
     */
    public void showCalculateResultDialog(String strictDegree) {
        View rootView = View.inflate(this, R.layout.dialog_sportcalculate_result, null);
        TextView tvContentNumber = rootView.findViewById(R.id.contentNumber);
        TextView tvContentMsgSub = rootView.findViewById(R.id.contentMsgSub);
        tvContentNumber.setText(String.valueOf(count));
        tvContentMsgSub.setText(strictDegree);

        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        rootView.findViewById(R.id.tvHistorySportTip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHistory();
            }
        });


        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this)
                .buildDialog()
                .setContentView3(rootView);
        dialogBuilder.setBackgroundRes(R.color.transparent);
        dialogBuilder.showDialog();
    }

    private void openHistory(){
        Intent intent = new Intent(this, BMIHistoryActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("itemId"));
        intent.putExtra("sportMode", sportsMode);
        intent.putExtra("typefrom", sourceType);
        startActivity(intent);
    }

    Dialog resultDialog;

    @BindView(R.id.tvNumberName)
    TextView tvNumberName;

    private boolean jump =false;
    private boolean isTaskOver = false;
    /**
     * Prepares everything AI mode needs before the camera starts: executors, clip timing, cached
     * frame images, demonstration angles and empty angle lists.
     */
    private void initAiSport() {

        poseExecutor = Executors.newSingleThreadExecutor();

        // The session lasts as long as the demonstration clip, whose duration is given in
        // milliseconds.
        durationSeconds = VideoCacheUtils.getVideoDuration(this,sportsMode)/1000;

        layoutAiSport.setVisibility(View.VISIBLE);


        // Milliseconds per demonstration frame. A 60000 ms clip with 1500 frames gives 40 ms, that
        // is 25 frames a second, which the tick listener and showAiFeedback rely on.
        frameIntervalMs = VideoCacheUtils.getVideoDuration(this,sportsMode)/VideoCacheUtils.getVideoFrameCount(this,sportsMode);

        poseData= new HashMap<>();

        loadPoseCache();

        // One row of joint angles per demonstration frame; computeAiScore and showAiFeedback
        // transpose it into per-joint series.
        sampleAngles = PoseAngleCalculator.computeJointAngles(VideoCacheUtils.getPosePointData(this,sportsMode));

        // Both lists hold nine series in the joint order noted below. sessionAngles keeps the
        // whole session for the final score; angleSamples holds the current ten-second window for
        // feedback.
        sessionAngles = new ArrayList<>();
        angleSamples = new ArrayList<>();
        //左肘--右肘--左膝--右膝--左肩--右肩--胯--左腰--右腰
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());
        sessionAngles.add(new ArrayList<Integer>());

        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        angleSamples.add(new ArrayList<Integer>());
        poseImagesBytes = new ArrayList<>();
        frameBitmaps = new ArrayList<>();

        // Frame images are copied into a list in the map's iteration order, and the map is then
        // dropped so only the list holds the bytes.
        for (Map.Entry<Integer, byte[]> entry : poseData.entrySet()) {
            poseImagesBytes.add(entry.getValue());
        }

        poseData.clear();
        poseData = null;

        String filePath = FileUtils.getExternalFilesDirPath(this, "CachePoseData");

        File targetFile = new File(filePath, sportsMode + ".ser");

        // Cache file size in whole megabytes, divided by 1000 twice: 45,600,000 bytes gives 45. It
        // selects the scaling factor for decoded frames.
        poseCacheSizeMb = (int) (targetFile.length() / 1000)/1000;

        bitmapExecutor = Executors.newSingleThreadExecutor();
        // After half a second, decodes the first ten seconds of frames: at 40 ms that is 27 × 10 =
        // 270 frames.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadFrameRange(0,  (1000/frameIntervalMs+2)*10);
            }
        },500);
    }

    /**
     * 解码指定范围内的示范动作帧
     */
    private void preloadFrameRange(int start,int end) {

        Log.v("bitmapStart",start+","+end);
        // Recycles frames more than two behind the one being shown before decoding more.
        this.recycleOldFrames();

        bitmapExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(poseImagesBytes == null){
                    return;
                }
                // The end is clamped to the number of images, and a start past the end decodes
                // nothing. Bitmaps are appended, so contiguous ranges keep list positions equal to
                // frame numbers.
                int count = end>poseImagesBytes.size()?poseImagesBytes.size():end;
                if(start<poseImagesBytes.size()){
                    for(int i = start;i<count; i++){

                        // Stops decoding when onDestroy has nulled or shut down the executor.
                        if(bitmapExecutor !=null){
                            if(!bitmapExecutor.isShutdown()){
                                Bitmap bitmap = BitmapUtils.fromByteArray(poseImagesBytes.get(i));

                                Bitmap bitmap2 = BitmapUtils.removeGreenBackground(bitmap);

                                Bitmap bitmap3= BitmapUtils.scaleBitmap(bitmap2,VideoCacheUtils.getAngleWeight( poseCacheSizeMb));

                                // The intermediate bitmaps are recycled once the scaled copy
                                // exists; only the scaled bitmap is kept.
                                bitmap2.recycle();
                                bitmap.recycle();

                                // Adds under the list's lock, which recycleOldFrames also takes,
                                // so appends and recycling do not overlap.
                                if(frameBitmaps !=null)
                                    synchronized (frameBitmaps) {
                                        frameBitmaps.add(bitmap3);
                                    }
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Frame number to image bytes read by loadPoseCache; nulled once copied into poseImagesBytes.
     */
    Map<Integer,byte[]> poseData = null;


    List<List<Integer>> angleSamples;

    List<List<Integer>>  sessionAngles;



    /**
     * Position of the demonstration frame currently shown. It only moves forward, and
     * recycleOldFrames frees frames more than two positions behind it.
     */
    private int frameIndex = 0;

    List<byte[]>   poseImagesBytes = null;
    List<Bitmap> frameBitmaps = null;

    /**
     * Milliseconds between demonstration frames, set in initAiSport and used as the playback
     * period and in frames-per-second arithmetic.
     */
    private int frameIntervalMs = 0;

    //进行中 循环播放示范动作
    private void startAiTeacherTimer() {

        // A new Timer is created on each start or resume, since backState and onActionPaused
        // cancel the previous one.
        demoTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                // Moves on only when a later frame has been decoded. Otherwise the current image
                // stays until preloading catches up, and the index is only logged.
                if (frameIndex < frameBitmaps.size()-1) {

                    frameIndex++;

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ivAiTeacher.setImageBitmap(frameBitmaps.get(frameIndex));
                        }
                    });

                } else {
                    Log.v("onRestartTimer", frameIndex + "," + frameBitmaps.size());
                }
            }

        };
        // Starts immediately and repeats every frameIntervalMs.
        demoTimer.schedule(timerTask, 0L, (long) frameIntervalMs);
    }


    /**
     * Starts as a daemon timer so the cancel calls in onDestroy and elsewhere work before any AI
     * playback has run.
     */
    Timer demoTimer = new Timer(true);

    public void recycleOldFrames() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Entries are set to null rather than removed so later list positions still match
                // frame numbers.
                synchronized (frameBitmaps) {
                    for (int i = 0; i < frameBitmaps.size(); i++) {
                        if (i < frameIndex - 2) {
                            Bitmap bitmap = frameBitmaps.get(i);
                            frameBitmaps.set(i, null);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }

                        }
                    }
                }
            }
        }).start();

    }

    int cacheCount = 0;

    int savePoseCountTodaySp = 0;

    /**
     * Fixed when the activity is created, so all snapshots of one session share a single folder.
     */
    private final String sessionTime = DateUtils.getCurrentDateTime();

    /** The first five counts of a session keep the camera's picture, one folder a session. */
    private void saveSplendidMoment() {
        // Numbering continues from today's count. With cacheCount 7, the images are saved as 8.jpg
        // to 12.jpg and the stored count becomes 12.
        if (savePoseCountTodaySp - cacheCount < 5) {
            ImageUtils.saveBitmap(previewView.getBitmap(), FileUtils.getExternalCacheDirPath(this, "image-cache/" + sessionTime) + "/" + ++savePoseCountTodaySp + ".jpg");
            SpUtils.put(this, DateUtils.getToday() + "_ImageCache", savePoseCountTodaySp);
        }
    }

    int poseCacheSizeMb = 0;

    /**
     * The only class names the pose cache stream may contain: standard maps, Integer with its
     * Number superclass, and "[B", the binary name of byte[].
     */
    private static final Set<String> POSE_CACHE_CLASSES = new HashSet<>(Arrays.asList(
            "java.util.HashMap",
            "java.util.LinkedHashMap",
            "java.util.TreeMap",
            "java.lang.Integer",
            "java.lang.Number",
            "[B"));

    /**
     * Reads the map saved as <sportsMode>.ser under the app's CachePoseData folder into poseData.
     */
    public void loadPoseCache() {
        try {
            String filePath = FileUtils.getExternalFilesDirPath(this, "CachePoseData");
            File file = new File(filePath, sportsMode + ".ser");
            try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(file.getAbsolutePath())) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Any class outside the set stops deserialization with InvalidClassException
                    // before that class is resolved.
                    if (!POSE_CACHE_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in pose cache");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are always refused, since no interface list is accepted.
                    throw new InvalidClassException("Unexpected proxy class in pose cache");
                }
            }) {
                // The unchecked cast assumes Integer keys and byte[] values; a different top-level
                // type ends in ClassCastException.
                Map<Integer, byte[]> map = (Map<Integer, byte[]>) input.readObject();
                poseData = null;
                poseData = map;
            }
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            // Every failure is only printed, and poseData keeps whatever it held before.
            e.printStackTrace();
        }
    }


    /**
     * Final AI score. Each of the nine joint series is compared with the matching demonstration
     * series by DTW distance, each distance is mapped to a weight, and the average weight is taken
     * as a percentage.
     */
    private void computeAiScore() {


        List<List<Integer>> swappedList = VideoCacheUtils.transposeColumns(sampleAngles);

        List<Object> scoreList = new ArrayList<>();

        for(int i=0;i<swappedList.size();i++){

            // The inner loop only pairs equal indices, so series i of the session is matched with
            // series i of the demonstration.
            for(int j=0;j<sessionAngles.size();j++){
                if(i == j){
                    List<Integer> targetList = sessionAngles.get(j);
                    List<Integer> sampleList = swappedList.get(i);

                    int[] arr1 =VideoCacheUtils.toIntArray(targetList);

                    int[] arr2 =VideoCacheUtils.toIntArray(sampleList);

                    double v = VideoCacheUtils.dtwDistance(arr2,arr1);

                    scoreList.add(v);
                    break;
                }
            }
        }


        double all = 0;

        for(int i=0;i<scoreList.size();i++){
            double score =(double) scoreList.get(i);

            double score2 = VideoCacheUtils.getDistanceWeight(score);

            all+= score2;
        }


        // Assumes nine series. For example, weights adding up to 7.2 give 7.2 / 9 × 100 = 80.
        int finalScore = (int)(all/9*100);

        // The score replaces the count, so saveSportRecord uploads it and the count text shows it.
        count = finalScore;

        countText.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(count));

    }

    @Override
    public void onCountUpdated(boolean resetCount, int newPoseCount, int newFrameCount, int score) {

    }

    @BindView(R.id.tv_tip)
    LinearLayout tvTip;

    /**
     * Cell of the whack-a-mole grid given to MoleAdapter; randomized at the start.
     */
    int moleIndex = 4;

    boolean hasUploadedData =false;

    boolean adjustHintCooldown = false;

    /**
     * Created on the main thread with the activity. Posted runnables bypass this callback, so only
     * sendEmptyMessage values reach it.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            // Message 0 ends the countdown and starts the sport: timers, music, recording and the
            // mode-specific counting.
            if (message.what == 0) {//倒计时结束
                cameraBgView.setVisibility(View.INVISIBLE);
                startRopeLayout.setVisibility(View.INVISIBLE);
                ropeingLayout.setVisibility(View.VISIBLE);
                isStarted = true;

                if(isBackgroundMusic)
                    playBgm("sound/bgm/bgm_fast_1.mp3");

                // Recording starts only if capture consent was stored earlier.
                startRecordingService();

                // The count-down base is set to now plus the session length; for 60 seconds it
                // reads "01:00" and reaches zero a minute later.
                sportTimer.setBase(SystemClock.elapsedRealtime()+durationSeconds*1000);
                sportTimer.start();


                // Mode 7 starts the once-a-second hold counter and, for sources 0 and 4, the round
                // counter; modes 18 and 19 show the mole grid.
                if(aiMode == 0){
                    if(sportsMode == 7){
                        hintHandler.postDelayed(countRunnable, 0);

                        if(sourceType ==4||sourceType ==0){
                            uiHandler.postDelayed(tickRunnable, 0);
                        }
                    }else if(sportsMode == 19||sportsMode == 18){
                            WhackaMole.setVisibility(View.VISIBLE);

                            // Random cell from 0 to 8 in the nine-cell grid.
                            moleIndex = (int)(Math.random()*9);

                            moleAdapter = new MoleAdapter(LandscapeSportsActivity.this,moleIndex);

                            gridMole.setAdapter(moleAdapter);
                    }
                }else{
                    startAiTeacherTimer();
                }


            } else {
                // Values 5 to 1 show the seconds left; 5 also shows the countdown layout and plays
                // its sound.
                if(countTime !=null)
                    countTime.setText(String.valueOf(message.what));
                if(message.what == 5){
                    showStartCountdown();
                }
            }

            return false;
        }
    });

    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling on finish or pause, so a resume does not restart it.
            if (!finished && isStarted && !isPause) {
                countRepetition();
                uiHandler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    Handler.Callback hintHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // Three hints with five-second cooldowns in priority order. An adjust hint blocks the
            // other two, and a full-body hint blocks the correction hint.
            if(message.what == 5){//动作调整提示
                if(!adjustHintCooldown){
                    adjustHintCooldown = true;

                    playSoundAsset("sound/hint/adjust_5.mp3", 6);

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            adjustHintCooldown = false;
                        }
                    }, 5000 );
                }

            }else if(message.what == 4){//全身提示
                // The full-body hint is skipped while its own or the adjust cooldown is running.
                if(!adjustHintCooldown&&!fullInCameraCooldown){
                    fullInCameraCooldown = true;

                    playSoundAsset("sound/hint/please_full_in_camera.mp3", 6);

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            fullInCameraCooldown = false;
                        }
                    }, 5000 );

                }


            }else if(message.what == 3){//动作错误提示
                // The correction hint plays only when none of the three cooldowns is running.
                if(!adjustHintCooldown&&!fullInCameraCooldown&&!correctHintCooldown){
                    correctHintCooldown = true;

                    playSoundAsset("sound/hint/please_act_correct.mp3", 6);

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            correctHintCooldown = false;
                        }
                    }, 5000 );

                }

            }

            // Every message counts as handled.
            return true;
        }
    };

    private Handler hintHandler = new Handler(hintHandlerCallback);

    boolean fullInCameraCooldown = false;

    boolean correctHintCooldown = false;

    /**
     * Set when the count-down reaches zero, when a plan upload starts or when a skip is used; it
     * stops the runnables and sends back presses straight to exit.
     */
    boolean finished = false;

    Runnable countRunnable = new Runnable() {

        @Override
        public void run() {
            Log.v("runnable",countEnabled+"");

            // Adds one held second while counting is allowed. The text goes through
            // DateUtils.formatMinutesSeconds and is later split on ':' by saveSportRecord and
            // tvJumpVedio2.
            if(countEnabled){
                count++;
                countText.setText(DateUtils.formatMinutesSeconds(count));
            }

            // Stops at finish; while paused it keeps running but adds nothing, because
            // countEnabled is false.
            if(finished){
                return;
            }

            hintHandler.postDelayed(countRunnable, 1000);
        }

    };

    /**
     * Cleared by pauses, by wrong posture and by frames arriving before detection is ready; set
     * again by onStateChanged when the posture is correct.
     */
    private boolean countEnabled = true;

    /**
     * Shared by the hint cooldowns and the wrong-action flag; each cooldown is a one-shot task
     * five seconds later.
     */
    private Timer timer = new Timer();

    private void showStartCountdown() {

        // Shows the countdown overlay and plays the start sound when countdown message 5 arrives.
        startRopeLayout.setVisibility(View.VISIBLE);

        playSoundAsset("sound/hint/drill_start_2.mp3", COUNTDOWN_SOUND_ID);
    }

    @Override
    public void onPoseDetected(Pose pose) {

        // Poses before the start are ignored, so angle series cover only the session itself.
        if (isStarted) {
            lastPose = pose;

            //捕捉角度
            recordPoseAngles(pose);

        }

    }

    private void recordPoseAngles(Pose pose) {
        if(pose == null){
            return;
        }
        // Landmarks are taken by their numeric ML Kit index and named after the joint they hold.
        PointF leftWristPoint = pose.getPoseLandmark(15).getPosition();

        PointF rightWristPoint = pose.getPoseLandmark(16).getPosition();

        PointF leftElbowPoint = pose.getPoseLandmark(13).getPosition();

        PointF rightElbowPoint = pose.getPoseLandmark(14).getPosition();

        PointF leftShoulderPoint = pose.getPoseLandmark(11).getPosition();

        PointF rightShoulderPoint = pose.getPoseLandmark(12).getPosition();

        //腰
        PointF leftHipPoint = pose.getPoseLandmark(23).getPosition();

        PointF rightHipPoint = pose.getPoseLandmark(24).getPosition();

        // Mid-point of the two hips, the vertex of the angle between the knees.
        PointF hip = new PointF();

        hip.set(new PointF((leftHipPoint.x + rightHipPoint.x)/2,(leftHipPoint.y + rightHipPoint.y)/2));

        // ---------- 腿部 ----------
        PointF leftKneePoint = pose.getPoseLandmark(25).getPosition();
        PointF rightKneePoint = pose.getPoseLandmark(26).getPosition();

        PointF leftAnklePoint = pose.getPoseLandmark(27).getPosition();
        PointF rightAnklePoint = pose.getPoseLandmark(28).getPosition();


        // Each angle is measured at the middle point of its triple, passed with the same two
        // trailing arguments, 1 and 1.
        int leftElbowAngle = PoseAngleCalculator.angleAt(leftWristPoint, leftElbowPoint, leftShoulderPoint, 1, 1);

        int rightElbowAngle = PoseAngleCalculator.angleAt(rightWristPoint, rightElbowPoint, rightShoulderPoint, 1, 1);

        int leftKneeAngle = PoseAngleCalculator.angleAt(leftHipPoint, leftKneePoint, leftAnklePoint, 1, 1);
        int rightKneeAngle= PoseAngleCalculator.angleAt(rightHipPoint, rightKneePoint, rightAnklePoint, 1, 1);

        int leftShoulderAngle= PoseAngleCalculator.angleAt(leftHipPoint, leftShoulderPoint, leftElbowPoint, 1, 1);
        int rightShoulderAngle= PoseAngleCalculator.angleAt(rightHipPoint, rightShoulderPoint, rightElbowPoint, 1, 1);

        int hipAngle = PoseAngleCalculator.angleAt(leftKneePoint,  hip,rightKneePoint, 1, 1);

        int leftHipAngle = PoseAngleCalculator.angleAt(leftShoulderPoint,  leftHipPoint,leftKneePoint, 1, 1);

        int rightHipAngle = PoseAngleCalculator.angleAt(rightShoulderPoint, rightHipPoint,rightKneePoint, 1, 1);

        Log.v("leftElbowAngle", "1,1," + leftElbowAngle+","+rightElbowAngle+","+leftKneeAngle+","+rightKneeAngle+","+leftShoulderAngle+","+rightShoulderAngle+","+hipAngle+","+leftHipAngle+","+rightHipAngle);

        // Appends to both lists in the same nine-joint order that initAiSport set up and
        // computeAiScore expects.
        sessionAngles.get(0).add(leftElbowAngle);
        sessionAngles.get(1).add(rightElbowAngle);
        sessionAngles.get(2).add(leftKneeAngle);
        sessionAngles.get(3).add(rightKneeAngle);
        sessionAngles.get(4).add(leftShoulderAngle);
        sessionAngles.get(5).add(rightShoulderAngle);
        sessionAngles.get(6).add(hipAngle);
        sessionAngles.get(7).add(leftHipAngle);
        sessionAngles.get(8).add(rightHipAngle);


        angleSamples.get(0).add(leftElbowAngle);
        angleSamples.get(1).add(rightElbowAngle);
        angleSamples.get(2).add(leftKneeAngle);
        angleSamples.get(3).add(rightKneeAngle);
        angleSamples.get(4).add(leftShoulderAngle);
        angleSamples.get(5).add(rightShoulderAngle);
        angleSamples.get(6).add(hipAngle);
        angleSamples.get(7).add(leftHipAngle);
        angleSamples.get(8).add(rightHipAngle);
    }

    /**
     * 按最近10秒的动作与示范动作的相似度播放语音反馈
     */
    private void showAiFeedback(int currentStartMs) {

        // Receives elapsed seconds and compares the last ten seconds of the session with the same
        // span of the demonstration.
        List<List<Integer>> arraySample = new ArrayList<>();

        List<Object> scoreList = new ArrayList<>();

        // Converts the window to frame rows. With frameIntervalMs 40 and 20 seconds elapsed, the
        // rows run from 250 up to 498, since the loop stops one short of 500.
        int start = currentStartMs-10;

        start = (1000/frameIntervalMs)*start;
        currentStartMs = (1000/frameIntervalMs)*(currentStartMs);

        for(int i =start;i<currentStartMs-1;i++){
            arraySample.add(sampleAngles.get(i));
        }

        // The demonstration rows are transposed into per-joint series so each can be paired with
        // the matching series of angleSamples.
        List<List<Integer>> swappedList = VideoCacheUtils.transposeColumns(arraySample);

        for(int m=0;m<swappedList.size();m++){

            for(int n=0;n<angleSamples.size();n++){

                List<Integer> secod  = null;
                if(m == n){
                    secod  = angleSamples.get(n);

                    int[] arr1 =VideoCacheUtils.toIntArray(secod);

                    int[] arr2 =VideoCacheUtils.toIntArray(swappedList.get(m));

                    double weight = VideoCacheUtils.dtwDistance(arr2,arr1);

                    scoreList.add(weight);

                    break;
                }




            }

        }

        double tempTotal = 0;

        for(int i = 0 ;i<scoreList.size();i++){
            double score = (double) scoreList.get(i);

            double score2 = VideoCacheUtils.getDistanceWeight(score);

            tempTotal+= score2;
        }


        // The average weight as a percentage chooses one of three voice clips: at least 80, at
        // least 50, or below 50.
        int tempTotal3 = (int)((tempTotal*100)/9);

        if(tempTotal3>=80){
            playSoundAsset("sound/hint/ai_tip_80.mp3", 2);
        }else if(tempTotal3>=50){
            playSoundAsset("sound/hint/ai_tip_50.mp3", 2);
        }else{
            playSoundAsset("sound/hint/ai_tip_50_below.mp3", 2);
        }

        // All nine window series are emptied so the next feedback uses only new angles;
        // sessionAngles keeps everything for the final score.
        for(int index=0;index<angleSamples.size();index++){
            angleSamples.get(0).clear();
            angleSamples.get(1).clear();
            angleSamples.get(2).clear();
            angleSamples.get(3).clear();
            angleSamples.get(4).clear();
            angleSamples.get(5).clear();
            angleSamples.get(6).clear();
            angleSamples.get(7).clear();
            angleSamples.get(8).clear();
        }
    }

}
