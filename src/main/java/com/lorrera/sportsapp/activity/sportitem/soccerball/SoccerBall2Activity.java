/*
 * Runs a timed dribble count on a live Camera2 preview. Each preview update sends every fifth
 * frame to the pose processor and a downscaled copy of every frame to the cascade ball detector;
 * pose callbacks set eyeSpan, kneeHeight and the in-frame state, and side changes of the ball
 * raise totalCount. A person held steady in frame starts a thread that posts 5 down to 0 to
 * uiHandler, and message 0 starts the count-down chronometer, whose end submits the result.
 * onResponse shows the matching dialog, and leaving goes through exitSport or finishSportAndExit.
 * onResume builds the OpenCV mats and the camera thread before any camera opens, and onPause tears
 * the camera and the thread down again.
 */
package com.lorrera.sportsapp.activity.sportitem.soccerball;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.detection.BallDetector;
import com.lorrera.sportsapp.BaseSportActivity;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.callback.PoseDetectListener;
import com.lorrera.sportsapp.data.AddPlanResult;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.PoseDetectorProcessor;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.utils.homework.HomeworkManager;
import com.lorrera.sportsapp.view.CameraBgView;
import com.lorrera.sportsapp.view.CircleProgressView;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.HomeworkCompleteDialog;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * 足球原地盘球 (mode 28). The ball screen of BasketBallActivity for dribbling in place: the cascade
 * detector finds the ball below the knees on each frame, and every pass of the ball from one side
 * of the body to the other counts one. The pose detector reports through the landscape listener
 * (in frame, eye span and knee height). The result goes to /task/add, or to /5m/add inside a
 * 5-minute plan, which then continues with the next plan item.
 */
public class SoccerBall2Activity extends BaseSportActivity implements ResponseCallback {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backGroundOff)
    ImageView backGroundOff;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.shuttlecock)
    ImageView shuttlecock;
    @BindView(R.id.cover)
    RelativeLayout cover;
    @BindView(R.id.id_te_sf)
    ImageView mImgTeSf;
    @BindView(R.id.bg1)
    CameraBgView mCameraBgView;
    @BindView(R.id.id_tx_ksts)
    TextView idTxKsts;
    @BindView(R.id.id_tx_ksjs)
    TextView mTxksjs;
    @BindView(R.id.start_rope)
    LinearLayout startRopeLayout;
    @BindView(R.id.back_1)
    ImageView back1;
    @BindView(R.id.rope_timer)
    Chronometer sportTimer;
    @BindView(R.id.rope_time_and_count)
    LinearLayout ropeingLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * A translucent surface drawn over the preview; it only carries the ball rectangle from
     * drawBallRect, and cleared pixels let the camera show through.
     */
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    /**
     * Receives the camera preview; its bitmap is the frame that both detectors see.
     */
    @BindView(R.id.view_finder)
    TextureView mTextureView;
    @BindView(R.id.count_text)
    TextView btnNumber;
    @BindView(R.id.change_facing)
    ToggleButton changeFace;
    @BindView(R.id.layoutScoccer)
    LinearLayout layoutScoccer;
    @BindView(R.id.action_demonstration)
    LinearLayout actiondemonstration;
    /**
     * viewBallOne and viewBallTwo are selected to mark the side the ball was last seen on.
     */
    @BindView(R.id.viewBallOne)
    TextView viewBallOne;
    @BindView(R.id.viewBallTwo)
    TextView viewBallTwo;
    @BindView(R.id.graphic_overlay)
    GraphicOverlay graphicOverlay;
    @BindView(R.id.tvJumpVedio2)
    TextView tvJumpVedio2;
    @BindView(R.id.tvJumpVedio)
    TextView tvJumpVedio;
    @BindView(R.id.layoutBgSportItem)
    RelativeLayout layoutBgSportItem;
    @BindView(R.id.tvNumberName)
    TextView tvNumberName;

    private static final int CAMERA_REQUEST_CODE = 1;
    // 球所在的一侧：0 中间或未见，1 左侧 (viewBallOne)，2 右侧 (viewBallTwo)
    private static final int SIDE_NONE = 0;
    private static final int SIDE_ONE = 1;
    private static final int SIDE_TWO = 2;

    ApiClient sportApi;
    PoseDetectorProcessor poseDetector;
    BallDetector ballDetector;
    Mat grayMat;
    Mat rgbaMat;
    MatOfRect rectMat;
    SurfaceHolder surfaceHolder;
    Paint strokePaint;
    MediaPlayer bgmPlayer;
    private SoundPool soundPool;

    int typeFrom = 0;
    /**
     * Replaced from the intent in initSportViews before the pose processor and the intro read it.
     */
    int sportMode = 28;
    /**
     * In seconds; a value of 0 from the intent also falls back to 60.
     */
    int sportDuration = 60;
    int cameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
    /**
     * The ball detector works on frames scaled by this factor, and detectBall divides by it to get
     * back to view size: a frame 108 px wide maps to 1080.
     */
    float scaleFactor = 0.1f;
    /**
     * Counts preview updates for the pose throttle in sendFrameToPose.
     */
    int frameCounter = 0;
    int totalCount = 0;     // 盘球次数
    int sportCount = 0;     // 有效运动秒数
    /**
     * 1 means the next one-second tick counts an active second; the tick resets it to 0, and
     * onStepChanged sets it to 1 again.
     */
    int countState = 1;
    int lastSide = SIDE_NONE;
    long lastCountTime = 0;
    /**
     * With 4 the minimum gap is 250 ms, so at most four counts a second.
     */
    double timeScale = 4;   // 两次计数至少间隔 1000 / timeScale 毫秒
    float eyeSpan = 0;      // 眼距×3，约一个头宽
    /**
     * Both stay 0 until the pose listener reports; 0 turns the knee filter off and makes
     * onBallSeen use the ball width for its margin.
     */
    float kneeHeight = 0;   // 膝盖高度，球需在其下方
    /**
     * Widths of accepted boxes in view pixels; it only grows, and the average covers every entry.
     */
    List<Float> widthSamples = new ArrayList<>();

    boolean isBgmOn = true;
    boolean isPoseReady = false;
    boolean isSportRunning = false;
    boolean isSportFinished = false;
    boolean isTimerPaused = false;
    /**
     * Cleared by onPause during the sport, so resumeTimer will not restart the timer until
     * onResume sets it again.
     */
    boolean isPreviewActive = true;
    boolean isDialogOpen = false;
    boolean isResultShown = false;
    boolean isExiting = false;
    boolean isDownloadDialogShowing = false;
    boolean hasStartedCountdown = false;
    /**
     * Latches once the person has stayed in frame for over a second; hasStartedCountdown keeps the
     * countdown to one start.
     */
    boolean isPersonStable = false;
    /**
     * Limits the out-of-frame hint to one every 5 s.
     */
    boolean fullHintBlocked = false;
    /**
     * Milliseconds left on the chronometer when it was paused; resumeTimer sets the base that far
     * ahead again.
     */
    long pausedRemainingTime = 0;
    /**
     * -1 means no in-frame stretch is being timed.
     */
    long personDetectStartTime = -1;
    float progressValue = 0.0F;
    CircleProgressView progressView;
    Dialog resultDialog;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private String cameraId;
    private Size previewSize;
    private HandlerThread cameraThread;
    /**
     * Camera callbacks run on cameraThread's looper. Both are created in onResume and dropped in
     * onPause, and openCamera does nothing while the handler is null.
     */
    private Handler cameraHandler;

    /**
     * Message 0 starts the sport; 1 to 5 show the countdown digit, and 5 also shows the countdown
     * layout with its start cue.
     */
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The countdown thread sends 5, 4, 3, 2, 1, 0 one second apart, so the sport starts
            // about five seconds after message 5.
            if (msg.what == 0) {
                mCameraBgView.setVisibility(View.INVISIBLE);
                startRopeLayout.setVisibility(View.INVISIBLE);
                ropeingLayout.setVisibility(View.VISIBLE);
                isSportRunning = true;
                // With lastSide reset, the first side seen after the start only sets lastSide, and
                // nothing seen before the start can count.
                lastSide = SIDE_NONE;
                if (isBgmOn) {
                    playBgm("sound/bgm/bgm_fast_1.mp3");
                }
                uiHandler.postDelayed(countTickRunnable, 1000);
                // For a count-down chronometer the base is the end time: 60 s puts it 60000 ms
                // past now, and the tick listener ends the sport when elapsedRealtime reaches it.
                sportTimer.setBase(SystemClock.elapsedRealtime() + sportDuration * 1000);
                sportTimer.start();
            } else {
                mTxksjs.setText(String.valueOf(msg.what));
                if (msg.what == 5) {
                    startRopeLayout.setVisibility(View.VISIBLE);
                    playSound("sound/hint/drill_start_2.mp3", 6);
                }
            }
            return true;
        }
    });

    /**
     * Counts the seconds in which the body moved (armed by onStepChanged), as realDuration.
     */
    Runnable countTickRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops once the sport is finished, not running or paused; resumeTimer
            // starts it again.
            if (!isSportFinished && isSportRunning && !isTimerPaused) {
                // At most one active second per tick: several movement reports within one second
                // still add 1, and a second with no report of 1 adds nothing.
                if (countState == 1) {
                    sportCount++;
                    countState = 0;
                }
                uiHandler.postDelayed(countTickRunnable, 1000);
            }
        }
    };

    /**
     * Fills the result ring in about 15 s, then goes on to the next plan item.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops without further action once the activity is finishing.
            if (!isFinishing()) {
                if (progressValue < 100) {
                    // 0.5 every 75 ms takes 200 steps to reach 100, which is 200 × 75 = 15000 ms.
                    progressValue += 0.5F;
                    progressView.setCurrent(progressValue);
                    uiHandler.postDelayed(progressRunnable, 75);
                } else {
                    finishSportAndExit();
                }
            }
        }
    };

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            // Camera setup waits here when onResume found the surface not yet available.
            setupCameraOutputs(width, height);
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning false leaves releasing the SurfaceTexture to the app rather than to the
            // TextureView.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            // Frames are ignored until the intro ends, while the download dialog or a result is
            // up, while the timer is paused, and after onPause during the sport.
            if (!isPoseReady || isDownloadDialogShowing || isResultShown || isTimerPaused || !isPreviewActive) {
                return;
            }
            // getBitmap copies the current preview at the view's size on the main thread, so both
            // detectors work in view pixels.
            Bitmap frame = mTextureView.getBitmap();
            if (frame == null) {
                return;
            }
            sendFrameToPose(frame);
            // ballDetector stays null when OpenCV did not load, and then only the pose part runs.
            if (ballDetector != null) {
                detectBall(scaleBitmap(frame, scaleFactor));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The basketball layout is reused; initSportViews makes the soccer views in it visible.
        setContentView(R.layout.activity_basketball);
        ButterKnife.bind(this);
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
        }

        sportApi = ApiClient.getInstance(this);
        sportApi.addListener(this);

        surfaceHolder = surfaceview.getHolder();
        surfaceview.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(15);

        // This must run first: it reads sportMode from the intent, and both the processor below
        // and showSportIntro use that mode.
        initSportViews();
        poseDetector = new PoseDetectorProcessor(this,
                new com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions.Builder().setDetectorMode(1).build(),
                true, true, true, false, true, sportMode);
        poseDetector.setLandscapeSportsListener(poseListener);
        showSportIntro();

        // Without camera permission the request goes out here and the camera opens from
        // onRequestPermissionsResult; with permission, onResume opens it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    private void initSportViews() {
        typeFrom = getIntent().getIntExtra("typeFrom", 0);
        sportMode = getIntent().getIntExtra("sportsMode", 28);
        sportDuration = getIntent().getIntExtra("time", 60);
        if (sportDuration == 0) {
            sportDuration = 60;
        }
        // The skip views show only inside a 5-minute plan, where typeFrom is 4.
        int jumpVisibility = typeFrom == 4 ? View.VISIBLE : View.GONE;
        tvJumpVedio.setVisibility(jumpVisibility);
        tvJumpVedio2.setVisibility(jumpVisibility);
        layoutScoccer.setVisibility(View.VISIBLE);
        btnNumber.setText("0");

        sportTimer.setCountDown(true);
        sportTimer.setFormat("%s");
        sportTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Whole seconds left, truncated: 10.4 s left reads 10, and the warning plays on
                // any tick that reads 10.
                long remaining = (sportTimer.getBase() - SystemClock.elapsedRealtime()) / 1000;
                if (remaining == 10) {
                    playSound("sound/hint/time_will_up.mp3", 6);
                    sportTimer.setBackgroundResource(R.drawable.rope_count_time_bg_red);
                }
                // The end is reached when elapsedRealtime passes the base, and isSportFinished
                // keeps it to one submission; the full sportDuration is sent as the duration.
                if (SystemClock.elapsedRealtime() - sportTimer.getBase() >= 0 && !isSportFinished) {
                    sportTimer.stop();
                    playSound("sound/hint/adjust_end.mp3", 6);
                    isSportFinished = true;
                    isSportRunning = false;
                    // The processor is closed here and closed again in onDestroy.
                    poseDetector.close();
                    clearOverlay();
                    ropeingLayout.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);
                    submitSportResult(sportDuration);
                }
            }
        });
        mTextureView.post(new Runnable() {
            @Override
            public void run() {
                // JumpDetector's static frame size is set after layout, once the view has its real
                // width and height.
                JumpDetector.frameWidth = mTextureView.getWidth();
                JumpDetector.frameHeight = mTextureView.getHeight();
            }
        });
        // The switch flips between front and back, releases the current camera, and reopens now
        // only when the surface exists; otherwise the surface listener opens the camera later.
        changeFace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            releaseCamera();
            cameraFacing = cameraFacing == CameraCharacteristics.LENS_FACING_FRONT
                    ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
            if (mTextureView.isAvailable()) {
                setupCameraOutputs(mTextureView.getWidth(), mTextureView.getHeight());
                openCamera();
            }
        });
    }

    /**
     * Shows the item name for 2 s: in a plan the plan item's name, otherwise the sport's.
     */
    private void showSportIntro() {
        String title = SportUtils.getSportName(sportMode);
        // A missing list, or a position at or past its end, keeps the sport's own name.
        List<FMListBean.DataBean.PlanBean> sportList = (List<FMListBean.DataBean.PlanBean>) getIntent().getSerializableExtra("sportList");
        int currentSort = getIntent().getIntExtra("currentSort", 0);
        if (typeFrom == 4 && sportList != null && currentSort < sportList.size()) {
            // A line break is added after each 分钟 in the plan item's name.
            title = sportList.get(currentSort).getItemName5m().replace("分钟", "分钟\n");
        }
        tvNumberName.setText(title);
        playSound("sound/sportitem/item_" + sportMode + ".mp3", 5);
        layoutBgSportItem.setVisibility(View.VISIBLE);
        layoutBgSportItem.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_down1));
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutBgSportItem.startAnimation(AnimationUtils.loadAnimation(SoccerBall2Activity.this, R.anim.anim_down2));
                layoutBgSportItem.setVisibility(View.GONE);
            }
        }, 2000);
        // Frames start reaching the detectors 800 ms after the intro hides.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPoseReady = true;
                playSound("sound/hint/please_in_screen.mp3", 6);
            }
        }, 2800);
    }

    public void sendFrameToPose(Bitmap frame) {
        // The counter is incremented after the check, so the first processed frame is the sixth
        // and after that every fifth: 6, 11, 16, and so on.
        if (frameCounter == 5) {
            frameCounter = 0;
            graphicOverlay.updateImageSize(frame.getWidth(), frame.getHeight(), false);
            poseDetector.processBitmap(frame, graphicOverlay);
        }
        frameCounter++;
    }

    public Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // The bitmap is scaled through the matrix with filtering, so a ratio of 0.1 turns
        // 1080×1920 into 108×192.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * The ball is looked for in the bottom two thirds of the downscaled frame. Boxes are mapped
     * back to view coordinates; a box above the knees, or far off the usual ball width, is dropped.
     */
    private void detectBall(Bitmap frame) {
        // The top third is cut away: a frame 192 rows high keeps rows 64 to 191, which is 128
        // rows.
        float cropTop = frame.getHeight() / 3.0F;
        Bitmap bottom = Bitmap.createBitmap(frame, 0, (int) cropTop, frame.getWidth(), frame.getHeight() - (int) cropTop);
        // View size is recovered by dividing by scaleFactor: 192 / 0.1 gives 1920.
        float viewHeight = frame.getHeight() / scaleFactor;
        float viewWidth = frame.getWidth() / scaleFactor;
        Utils.bitmapToMat(bottom, rgbaMat);
        // Converted into the reused grayMat, since the detector works on gray.
        Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_BGRA2GRAY, 2);
        Rect[] ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.333f, 0.3f);
        boolean found = false;
        for (Rect item : ballRects) {
            float leftX = item.x / (float) bottom.getWidth() * viewWidth;
            float rightX = leftX + item.width / (float) bottom.getWidth() * viewWidth;
            // A y in the crop is mapped to the lower two thirds of the view and then shifted down
            // by the third that was cut: row 64 of 128 gives (0.5 × 2/3 + 1/3) × 1920 = 1280.
            float topY = (item.y / (float) bottom.getHeight() * 2 / 3 + 1 / 3f) * viewHeight;
            float bottomY = topY + item.height / (float) bottom.getHeight() * 2 / 3 * viewHeight;
            float centerX = (leftX + rightX) / 2;
            float centerY = (topY + bottomY) / 2;
            float ballWidth = rightX - leftX;
            // Boxes centred above the knee line are skipped; while kneeHeight is 0 this filter is
            // off.
            if (kneeHeight > 0 && centerY < kneeHeight) {
                continue;
            }
            // Once more than ten widths are stored, only widths within 30% of the mean pass: a
            // mean of 100 accepts 70 to 130.
            if (widthSamples.size() > 10 && (ballWidth < getAverageBallWidth() * 0.7f || ballWidth > getAverageBallWidth() * 1.3f)) {
                continue;
            }
            // Only accepted widths are added, so the mean follows the boxes that passed.
            widthSamples.add(ballWidth);
            found = true;
            drawBallRect(leftX, topY, rightX, bottomY);
            onBallSeen(centerX, viewWidth);
            // Only the first accepted box in a frame is used.
            break;
        }
        if (!found) {
            // With no accepted box the rectangle is cleared, and lastSide keeps its value.
            clearOverlay();
        }
    }

    /**
     * Marks the side the ball is on. Outside the strip in the middle (a head wide, or a ball wide
     * before the pose reports) it is on side one or two; each change of side counts one.
     */
    private void onBallSeen(float centerX, float viewWidth) {
        float middle = viewWidth / 2;
        // The margin is half a head (eyeSpan) or half a ball: a view 1080 wide with eyeSpan 200
        // gives a middle strip from 440 to 640.
        float margin = eyeSpan > 0 ? eyeSpan / 2 : getAverageBallWidth() / 2;
        int side = centerX < middle - margin ? SIDE_ONE : centerX > middle + margin ? SIDE_TWO : SIDE_NONE;
        viewBallOne.setSelected(side == SIDE_ONE);
        viewBallTwo.setSelected(side == SIDE_TWO);
        // In the middle strip lastSide is left alone, so one side, then the middle, then the other
        // side still counts as one change.
        if (side == SIDE_NONE) {
            return;
        }
        // A count needs a running, unpaused sport and an earlier side that is known and differs
        // from this one.
        if (isSportRunning && !isTimerPaused && lastSide != SIDE_NONE && side != lastSide) {
            long now = System.currentTimeMillis();
            // A change within 250 ms of the last count (timeScale 4) is not counted, but lastSide
            // still moves to the new side below.
            if (now - lastCountTime > 1000.0 / timeScale) {
                lastCountTime = now;
                totalCount++;
                btnNumber.setText(String.valueOf(totalCount));
                playCountAnnouncement(totalCount);
            }
        }
        lastSide = side;
    }

    /**
     * Before ten widths are known, a tenth of the view width stands in for the ball width.
     */
    public float getAverageBallWidth() {
        if (widthSamples.size() < 10) {
            // A view 1080 wide gives 108.
            return mTextureView.getWidth() / 10f;
        }
        float widthSum = 0;
        for (Float item : widthSamples) {
            widthSum += item;
        }
        // The mean covers every width stored since the screen opened.
        return widthSum / widthSamples.size();
    }

    public void drawBallRect(float leftX, float topY, float rightX, float bottomY) {
        Canvas canvas = surfaceHolder.lockCanvas();
        // lockCanvas returns null while the surface is not ready, and the draw is then skipped.
        if (canvas == null) {
            return;
        }
        // The whole overlay is cleared first so that only the current box shows.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRect(leftX, topY, rightX, bottomY, strokePaint);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    public void clearOverlay() {
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    private void submitSportResult(int duration) {
        // Inside a plan the item goes to addFiveMinItem with the active seconds and the count as a
        // string; otherwise it goes to addSportsRecord with a completion timestamp.
        if (typeFrom == 4) {
            int itemId = getIntent().getIntExtra("itemId", 0);
            int type = getIntent().getIntExtra("type", 0);
            String planId = getIntent().getStringExtra("planId");
            String recordId = getIntent().getStringExtra("recordId");
            sportApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId, duration, planId, recordId, type, sportCount, totalCount + "");
        } else {
            String completionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            sportApi.addSportsRecord(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getUId(),
                    sportMode, totalCount, duration, completionTime, sportCount);
        }
    }

    @Override
    public void onResponse(RequestId reqId, VolleyError error, String response) {
        // The shared ApiClient sends every request's response here; only the two submission ids
        // are handled.
        if (reqId == RequestId.ID_ADD_SPORTS) {
            if (error == null) {
                handleSubmitResponse(response);
            } else {
                ToastUtil.showToastSafe(this, "网络异常");
            }
        } else if (reqId == RequestId.ID_SEARCH_5M_ADD) {
            if (error == null) {
                AddPlanResult recordResult = JsonUtils.fromJson2(response, AddPlanResult.class);
                // The code is compared as the string "200", and a null parse result also leads to
                // the toast.
                if (recordResult != null && "200".equals(recordResult.getCode())) {
                    showPlanResultDialog(recordResult);
                } else {
                    ToastUtil.showToastSafe(this, "数据异常");
                }
            } else {
                ToastUtil.showToastSafe(this, "网络异常");
            }
        }
    }

    private void handleSubmitResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // A non-200 code shows the server's msg and leaves the screen open without a dialog;
            // missing data does the same, with no message.
            if (jsonObj.optInt("code") != 200) {
                Toast.makeText(this, jsonObj.optString("msg"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject jsonData = jsonObj.optJSONObject("data");
            if (jsonData == null) {
                return;
            }
            int todayGold = jsonData.optInt("gold");
            int extraGold = jsonData.optInt("extraGold");
            String level = jsonData.optString("level");
            // Homework launches get their own dialog, which exits and can open the next unfinished
            // homework; otherwise the normal result shows only while no result is shown.
            if (getIntent().getBooleanExtra("homework", false)) {
                HomeworkCompleteDialog dialog = new HomeworkCompleteDialog(this, totalCount, getIntent().getIntExtra("homeworkIndex", -1),
                        todayGold, extraGold, level, sportMode, 0, new HomeworkCompleteDialog.CompleteListener() {
                    @Override
                    public void onNextHomework(int finishedIndex) {
                        exitSport();
                        HomeworkManager.launchNextIncomplete(SoccerBall2Activity.this, finishedIndex);
                    }

                    @Override
                    public void onClose() {
                        exitSport();
                    }
                });
                dialog.show();
            } else if (!isResultShown) {
                showSportResultDialog(todayGold, extraGold, level);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The 5-minute plan result: a ring fills for 15 s (or the skip view is tapped), then the next
     * plan item opens.
     */
    private void showPlanResultDialog(AddPlanResult recordResult) {
        View view = getLayoutInflater().inflate(R.layout.sports_complete_dialog_group, null);
        TextView sportsNum = view.findViewById(R.id.sports_num);
        TextView goldNum = view.findViewById(R.id.gold_num);
        TextView duration = view.findViewById(R.id.duration);
        TextView kcal = view.findViewById(R.id.kcal);
        TextView level = view.findViewById(R.id.level);
        // The header with its back views is hidden while the result is up.
        headLayout.setVisibility(View.GONE);
        progressView = view.findViewById(R.id.circleProgress);
        progressView.setCurrent(0.0f);
        // Tapping skip ends things the same way the filled ring does.
        view.findViewById(R.id.circleProgressJump).setOnClickListener(v -> finishSportAndExit());
        sportsNum.setText(String.valueOf(totalCount));
        goldNum.setText(String.valueOf(recordResult.getData().getGold()));
        kcal.setText(recordResult.getData().getCaloric() + "cal");
        duration.setText(recordResult.getData().getDuration() + "秒");
        level.setText(recordResult.getData().getLevel());
        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(view);
        resultDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the dialog only closes through finishSportAndExit.
        resultDialog.setCancelable(false);
        // isResultShown stops frame processing and further skip taps.
        isResultShown = true;
        // On a finishing activity the dialog is not shown, but the progress chain still starts and
        // stops itself at its isFinishing check.
        if (!isFinishing()) {
            resultDialog.show();
        }
        uiHandler.postDelayed(progressRunnable, 0);
    }

    private void showSportResultDialog(int todayGold, int extraGold, String level) {
        View view = getLayoutInflater().inflate(R.layout.sports_complete_dialog_layout, null);
        ((TextView) view.findViewById(R.id.sports_num)).setText(String.valueOf(totalCount));
        ((TextView) view.findViewById(R.id.gold_num)).setText(String.valueOf(todayGold));
        ((TextView) view.findViewById(R.id.level)).setText(level);
        ((TextView) view.findViewById(R.id.duration)).setText(sportDuration + "秒");
        ((TextView) view.findViewById(R.id.extra_gold)).setText("+" + extraGold);
        headLayout.setVisibility(View.GONE);
        // The back view only dismisses the dialog; the dismiss listener below performs the exit.
        view.findViewById(R.id.back).setOnClickListener(v -> resultDialog.dismiss());
        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(view);
        resultDialog.setCanceledOnTouchOutside(false);
        // Closing the result leaves the screen.
        resultDialog.setOnDismissListener(dialog -> exitSport());
        isResultShown = true;
        if (!isFinishing()) {
            resultDialog.show();
        }
    }

    private void finishSportAndExit() {
        // The dialog is dismissed and the progress chain removed, so nothing from this screen
        // keeps running after finish.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        uiHandler.removeCallbacks(progressRunnable);
        // Opens the plan item after the current one (currentSort 1 leads to 2), using the intent's
        // dataBean.
        startPlanItem((FMListBean.DataBean) getIntent().getSerializableExtra("dataBean"), getIntent().getIntExtra("currentSort", 0) + 1);
        finish();
    }

    public void exitSport() {
        // Returns early only when an exit already ran and the activity is finishing; otherwise the
        // events are posted again.
        if (isExiting && isFinishing()) {
            return;
        }
        isExiting = true;
        if (typeFrom == 4) {
            EventBus.getDefault().post(new MessageEvent(1003, ""));
            uiHandler.removeCallbacks(progressRunnable);
        } else if (getIntent().getIntExtra("team", 0) != 0) {
            EventBus.getDefault().post("refreshList");
            EventBus.getDefault().post("REFRESH");
        }
        finish();
    }

    @OnClick({R.id.back, R.id.back_1})
    public void onBackBtnClicked() {
        // Before the start or after the end, back leaves at once with no dialog.
        if (!isSportRunning || isSportFinished) {
            exitSport();
            return;
        }
        // The timer is paused while the dialog is up.
        if (!isTimerPaused) {
            sportTimer.stop();
            isTimerPaused = true;
            // Saves the milliseconds left: a base 30 s ahead saves 30000, and resumeTimer puts the
            // base that far ahead again.
            pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
        }
        isDialogOpen = true;
        new CustomDialogBuilder(this).buildDialog()
                .setMessage("运动正在进行中，确定要退出吗?")
                .setPositiveButton("退出", v -> exitSport())
                .setNegativeButton("取消", v -> {
                    isDialogOpen = false;
                    resumeTimer();
                })
                .setOnDismissListener(dialog -> isDialogOpen = false)
                .setCancelable(false)
                .showDialog();
    }

    @OnClick({R.id.tvJumpVedio, R.id.tvJumpVedio2})
    public void tvJumpVedio() {
        // Skips the rest of a plan item: the time done so far is submitted.
        if (isResultShown) {
            return;
        }
        // Set before anything else, so a second tap and later frames are ignored.
        isResultShown = true;
        sportTimer.stop();
        int elapsed = 0;
        if (isSportRunning) {
            long remaining = isTimerPaused ? pausedRemainingTime : sportTimer.getBase() - SystemClock.elapsedRealtime();
            // Elapsed seconds come from the saved or the live remaining time: 60 s with 42.7 s
            // left gives 60 − 42 = 18. Before the start they stay 0.
            elapsed = sportDuration - (int) Math.max(0, remaining / 1000);
        }
        isSportRunning = false;
        isSportFinished = true;
        submitSportResult(elapsed);
    }

    @OnClick(R.id.backGroundOff)
    public void backGroundOff() {
        // isBgmOn flips after the branch; switching on only resumes a player that already exists,
        // and the start of the sport plays music only when it is on.
        if (isBgmOn) {
            backGroundOff.setImageResource(R.drawable.ic_music_close);
            ToastUtil.showToast(this, "背景音乐已关闭");
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        } else {
            backGroundOff.setImageResource(R.drawable.ts_yy);
            ToastUtil.showToast(this, "背景音乐已开启");
            if (bgmPlayer != null) {
                bgmPlayer.start();
            }
        }
        isBgmOn = !isBgmOn;
    }

    @OnClick(R.id.action_demonstration)
    public void action_demonstration() {
        String videoPath = getIntent().getStringExtra("videopath");
        // An empty cached path means the video is not downloaded yet; the download dialog opens
        // the player when it finishes and pauses frame processing while it is up.
        if (TextUtils.isEmpty(FileUtils.getCachedImagePath(this, videoPath))) {
            FamilyGameAdapter.GameItem gameItem = new FamilyGameAdapter.GameItem();
            gameItem.detail = videoPath;
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(this, gameItem);
            dialog.setOnDownloadListener(item -> openVideoPlayer(videoPath));
            dialog.setOnDownloadDismissListener(() -> isDownloadDialogShowing = false);
            isDownloadDialogShowing = true;
            dialog.show();
        } else {
            openVideoPlayer(videoPath);
        }
    }

    private void openVideoPlayer(String videoPath) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("title", "演示视频");
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    // ---- pose callbacks ----

    /**
     * The processor reports mode 28 through its landscape listener. A separate object keeps the
     * listener's onStart and onStop apart from the activity's own.
     */
    private final PoseDetectListener poseListener = new PoseDetectListener() {
        @Override
        public void onDetectingChanged(boolean isDetecting) {
            onPersonInFrame(isDetecting);
        }

        /**
         * For mode 28: the eye span times three and the knees' height, in view pixels.
         */
        @Override
        public void onCountUpdated(boolean isUp, int lcount, int rcount, int count) {
            // lcount and rcount are used here as pixel values, not as counts.
            eyeSpan = lcount;
            kneeHeight = rcount;
        }

        /**
         * A moving body (1) arms the next second of realDuration.
         */
        @Override
        public void onStepChanged(int step) {
            if (step == 1) {
                countState = 1;
            } else if (step == -1 && countState != 1) {
                countState = -1;
            }
        }

        /**
         * Nobody seen for a while: the timer waits until the person is back.
         */
        @Override
        public void onActionPaused() {
            // Only a running, unpaused timer is paused; the back button and onPause use the same
            // three steps.
            if (isSportRunning && !isTimerPaused) {
                sportTimer.stop();
                isTimerPaused = true;
                pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onPoseDetected(com.google.mlkit.vision.pose.Pose poseResult) {
        }

        @Override
        public void onStateChanged(boolean isDown) {
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onCountIncreased() {
        }
    };

    /**
     * The person held in frame for more than 1 s starts the 5 s countdown. During the sport,
     * leaving the frame shows the tip and its hint, and coming back resumes a waiting timer.
     */
    private void onPersonInFrame(boolean isDetecting) {
        if (isExiting) {
            return;
        }
        // Seen at time t and still seen on a report after t + 1000 ms latches isPersonStable; any
        // report of not seen in between restarts the wait.
        if (!isPersonStable) {
            if (!isDetecting) {
                personDetectStartTime = -1;
            } else if (personDetectStartTime == -1) {
                personDetectStartTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - personDetectStartTime > 1000) {
                isPersonStable = true;
            }
        }
        // Even once stability has latched, the countdown needs the person in frame on this report.
        if (!isSportRunning && !isSportFinished && isDetecting && isPersonStable && !hasStartedCountdown) {
            hasStartedCountdown = true;
            mImgTeSf.setVisibility(View.INVISIBLE);
            mCameraBgView.setBackgroundColor(0x4D000000);
            actiondemonstration.setVisibility(View.INVISIBLE);
            startCountdown();
        }
        if (isSportRunning) {
            if (isDetecting) {
                tvTip.setVisibility(View.INVISIBLE);
                if (!isDialogOpen) {
                    // Coming back into frame resumes a timer paused by onActionPaused, unless the
                    // exit dialog is holding it.
                    resumeTimer();
                }
            } else if (tvTip.getVisibility() != View.VISIBLE) {
                tvTip.setVisibility(View.VISIBLE);
                if (!fullHintBlocked) {
                    fullHintBlocked = true;
                    playSound("sound/hint/please_full_in_camera.mp3", 6);
                    uiHandler.postDelayed(() -> fullHintBlocked = false, 5000);
                }
            }
        }
    }

    private void startCountdown() {
        // A plain thread sleeps between messages and skips sending once the activity is finishing;
        // uiHandler was made on the main thread, so its messages run there.
        new Thread(() -> {
            for (int i = 5; i >= 0; i--) {
                if (!isFinishing()) {
                    uiHandler.sendEmptyMessage(i);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void resumeTimer() {
        // Both conditions are needed: after a return from the background, an in-frame report
        // cannot restart the timer before onResume sets isPreviewActive.
        if (isTimerPaused && isPreviewActive) {
            sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemainingTime);
            sportTimer.start();
            isTimerPaused = false;
            // The tick chain is removed before it is posted again, so two chains never run at
            // once.
            uiHandler.removeCallbacks(countTickRunnable);
            uiHandler.postDelayed(countTickRunnable, 1000);
        }
    }

    // ---- sounds ----

    private void playCountAnnouncement(int currentCount) {
        playSound("sound/hint/adjust_success.mp3", 2);
        // The tick sound plays on every count, and a spoken number at each multiple of ten, such
        // as num_20 at 20.
        if (currentCount % 10 == 0) {
            playSound("sound/count/num_" + currentCount + ".mp3", 6);
        }
    }

    private void playSound(String resFileName, int priority) {
        if (soundPool == null) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // The pool is built once per resume with a single stream, so only one sound plays at a
            // time.
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attrBuilder.build()).build();
        }
        try {
            AssetFileDescriptor afd = getAssets().openFd(resFileName);
            // Each call loads the asset again, and a single listener on the pool plays whichever
            // sample finishes loading.
            final int soundId = soundPool.load(afd, 1);
            afd.close();
            soundPool.setPriority(soundId, priority);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> pool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playBgm(String resFileName) {
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        }
        AssetManager am = getAssets();
        try (AssetFileDescriptor afd = am.openFd(resFileName)) {
            // reset lets the one player switch files, and prepare runs synchronously before start.
            bgmPlayer.reset();
            bgmPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            bgmPlayer.prepare();
            bgmPlayer.setVolume(0.2f, 0.2f);
            bgmPlayer.start();
        } catch (IOException e) {
            Log.d("SoccerBall2Activity", "IOException" + e);
        }
    }

    // ---- camera ----

    /**
     * Picks the camera facing cameraFacing (else the first one) and the preview size nearest the
     * view.
     */
    private void setupCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            cameraId = null;
            for (String id : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // The first camera is kept as a fallback, and a later one facing cameraFacing
                // replaces it and ends the search: with ids back then front and front wanted, back
                // is taken first, then front.
                if (cameraId == null || (lensFacing != null && lensFacing == cameraFacing)) {
                    cameraId = id;
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        previewSize = chooseOutputSize(map.getOutputSizes(SurfaceTexture.class), width, height);
                    }
                    if (lensFacing != null && lensFacing == cameraFacing) {
                        break;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera sizes are landscape and the view portrait, so the view's w/h is compared with each
     * size's h/w; among those within 0.1 the height nearest the view's wins.
     */
    private Size chooseOutputSize(Size[] choices, int width, int height) {
        if (choices == null || choices.length == 0) {
            return null;
        }
        double aspectRatio = (double) width / (double) height;
        Size bestSize = null;
        int bestGap = Integer.MAX_VALUE;
        for (Size item : choices) {
            // A view of 1080×1920 has a ratio of 0.5625; the size 1920×1080 gives 1080/1920 =
            // 0.5625 and passes, while 1440×1080 gives 0.75 and is skipped.
            if (Math.abs((double) item.getHeight() / item.getWidth() - aspectRatio) > 0.1) {
                continue;
            }
            // With a view height of 1920, the size 1920×1080 (gap 840) beats 1280×720 (gap 1200).
            if (Math.abs(item.getHeight() - height) < bestGap) {
                bestGap = Math.abs(item.getHeight() - height);
                bestSize = item;
            }
        }
        // When no size matches, the first listed size is used.
        return bestSize != null ? bestSize : choices[0];
    }

    private void openCamera() {
        // Nothing happens until a camera is chosen, the camera thread exists and permission is
        // granted; each of those paths calls this again later.
        if (cameraId == null || cameraHandler == null
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    cameraDevice = camera;
                    // The preview session starts as soon as the device opens.
                    createCameraPreviewSession();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void createCameraPreviewSession() {
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        if (surfaceTexture == null || cameraDevice == null) {
            return;
        }
        if (previewSize != null) {
            // The texture buffer takes the chosen size, and the TextureView scales it to the view.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        }
        Surface previewSurface = new Surface(surfaceTexture);
        try {
            CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // The repeating request keeps frames coming, and each frame triggers
                        // onSurfaceTextureUpdated.
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, cameraHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                }
            }, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        // The session is closed before the device, and both are nulled, so a second call does
        // nothing.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens here only when the surface is ready; otherwise the surface listener set
        // in onResume opens it.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mTextureView.isAvailable()) {
            setupCameraOutputs(mTextureView.getWidth(), mTextureView.getHeight());
            openCamera();
        }
    }

    // ---- lifecycle ----

    @Override
    protected void onResume() {
        super.onResume();
        // The cascade needs OpenCV; without the mode's model file the screen cannot detect balls.
        if (OpenCVLoader.initDebug()) {
            if (FileUtils.hasCascadeXml(this, sportMode)) {
                // The mats and the detector are created again on every resume.
                grayMat = new Mat();
                rgbaMat = new Mat();
                rectMat = new MatOfRect();
                ballDetector = new BallDetector(getApplicationContext(), sportMode, 1, 0.1f, 0.1f, new Scalar(255, 0, 255, 0));
            } else {
                // The return comes before the camera thread starts, so nothing else is set up.
                finish();
                ToastUtil.showToast(this, "请到运动详情页下载资源包");
                return;
            }
        } else {
            // Without OpenCV the screen goes on with pose only, and on a first resume ballDetector
            // stays null.
            Log.d("SoccerBall2Activity", "OpenCV library not found!");
        }
        isPreviewActive = true;
        // A new thread on each resume, paired with quitSafely in onPause.
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        if (mTextureView.isAvailable()) {
            setupCameraOutputs(mTextureView.getWidth(), mTextureView.getHeight());
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // The timer resumes unless the exit dialog is up.
        if (!isDialogOpen) {
            resumeTimer();
        }
        if (bgmPlayer != null && isBgmOn && isSportRunning) {
            bgmPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
        if (cameraThread != null) {
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        if (isSportRunning) {
            // Only during the sport does a pause mark the preview inactive, which holds
            // resumeTimer until onResume.
            isPreviewActive = false;
            if (!isTimerPaused) {
                sportTimer.stop();
                isTimerPaused = true;
                pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            }
        }
        if (soundPool != null) {
            soundPool.release();
            // Nulled so that playSound builds a new pool.
            soundPool = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // If the sport ended, this is the processor's second close; any pending countdown
        // messages, ticks and progress are dropped next.
        poseDetector.close();
        uiHandler.removeCallbacksAndMessages(null);
        sportApi.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, not a repeat, takes the same pause-and-confirm path as the back
        // views.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackBtnClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
