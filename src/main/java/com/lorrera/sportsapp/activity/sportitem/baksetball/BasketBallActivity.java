/*
 * Runs a timed ball drill driven by the camera. A camera2 preview fills a TextureView. Each
 * preview update copies the frame, sends some frames to an ML Kit pose processor and runs an
 * OpenCV cascade ball detector on scaled-down crops chosen by sportMode. Accepted detections are
 * mapped back to view pixels, boxed on a transparent SurfaceView overlay and queued in
 * ballRecords, and the counting methods turn an up or down pattern in those records into
 * increments of totalCount. Pose callbacks supply anchor points, a baseline and person presence,
 * which start the five-second countdown, pause the countdown timer and feed the filters. When the
 * Chronometer reaches zero the result is posted through ApiClient and the reply opens a result
 * dialog; frame work needs onResume to have built the Mats and ballDetector and the intro to have
 * set isPoseReady.
 */
package com.lorrera.sportsapp.activity.sportitem.baksetball;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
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
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.detection.BallDetector;
import com.lorrera.sportsapp.BaseSportActivity;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.callback.PoseDrawListener;
import com.lorrera.sportsapp.data.AddPlanResult;
import com.lorrera.sportsapp.data.BallPlayingInfo;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.PoseDetectorProcessor;
import com.lorrera.sportsapp.service.MediaRecordService;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.utils.RepCounter;
import com.lorrera.sportsapp.utils.ScreenUtils;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for one drill session. Its state is held in plain fields shared by the frame listener,
 * the UI handlers and the pose and network callbacks, while camera device and session callbacks
 * run on the cameraHandler thread. Several interface methods are implemented with empty bodies.
 */
public class BasketBallActivity extends BaseSportActivity implements PoseDrawListener, ResponseCallback, EasyPermissions.PermissionCallbacks {
    private final int permissionRequestCode = 0xff01;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_1)
    ImageView back1;
    @BindView(R.id.rope_timer)
    Chronometer sportTimer;
    @BindView(R.id.count_text)
    TextView btnNumber;
    @BindView(R.id.change_facing)
    ToggleButton changeFace;
    @BindView(R.id.bg1)
    CameraBgView mCameraBgView;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    /**
     * Holder of the overlay SurfaceView, taken in onCreate; drawBallRect and clearOverlay lock its
     * canvas and return without drawing while the surface does not exist yet.
     */
    SurfaceHolder surfaceHolder;
    @BindView(R.id.cover)
    RelativeLayout cover;
    @BindView(R.id.graphic_overlay)
    GraphicOverlay graphicOverlay;
    @BindView(R.id.tvJumpVedio)
    TextView tvJumpVedio;
    @BindView(R.id.tvJumpVedio2)
    TextView tvJumpVedio2;
    @BindView(R.id.shuttlecock)
    ImageView shuttlecock;
    @BindView(R.id.tvNumberName)
    TextView tvNumberName;
    @BindView(R.id.id_te_sf)
    ImageView mImgTeSf;
    @BindView(R.id.id_tx_ksjs)
    TextView mTxksjs;
    @BindView(R.id.id_tx_ksts)
    TextView idTxKsts;
    @BindView(R.id.start_rope)
    LinearLayout startRopeLayout;
    @BindView(R.id.rope_time_and_count)
    LinearLayout ropeingLayout;
    @BindView(R.id.view_finder)
    TextureView mTextureView;
    @BindView(R.id.action_demonstration)
    LinearLayout actiondemonstration;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.layoutBgSportItem)
    RelativeLayout layoutBgSportItem;
    PoseDetectorProcessor poseDetector;
    MediaProjectionManager projectionManager;
    Intent projectionIntent;
    MediaPlayer bgmPlayer;
    Paint strokePaint;
    Paint fillPaint;
    /**
     * Read again from the intent in initSportViews; 4 turns on the skip buttons, the five-minute
     * item submission and the next-plan-item flow, and either 0 or 4 starts the per-second
     * countTickRunnable.
     */
    int typeFrom = 0;              //跳转方式的类型
    /**
     * Read from the sportsMode extra, 21 when absent; the detection path, the crop settings, the
     * counting rules and the tuning values all branch on it.
     */
    int sportMode;                 //运动类型
    /**
     * Session length in seconds; replaced by the intent's time extra, with 0 turned back into 60.
     */
    int sportDuration = 60;
    /**
     * Compared with CameraCharacteristics.LENS_FACING, where 1 is LENS_FACING_BACK, so the rear
     * camera opens first; the changeFace toggle flips it between back and front.
     */
    int cameraFacing = 1;
    /**
     * Starts the preview session once the device is ready; on disconnect or error the device is
     * closed and the field set to null so later code sees no camera.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // releaseCamera can run while openCamera is still pending, so a device that arrives
            // after a release is closed here instead of starting a session on a paused screen.
            if (cameraReleased) {
                camera.close();
                return;
            }
            cameraDevice = camera;//开启相机成功之后会回调此方法，然后将camera赋值给 cameraDevice
            createCameraPreviewSession();//创建预览会话
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();//相机断开连接时关闭相机，释放资源
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };
    /**
     * True while the demo video download dialog is up; the frame listener skips all pose and ball
     * work in that time.
     */
    private boolean isDownloadDialogShowing=false;
    /**
     * Registered only when the TextureView was not yet available in onResume; its first callback
     * then sizes the outputs and opens the camera.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Must come before openCamera, because createCameraPreviewSession reads previewSize
            // and imageReader, which this call fills in.
            setupCameraOutputs(width, height);//选择合适的相机输出大小
            openCamera();//开启相机
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        /**
         * 监听这里拿到每帧的 surfaceTexture ；进行处理
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // ballDetector exists only after onResume loaded OpenCV and found the cascade file,
            // isPoseReady turns on 2.8 s after the intro starts, and isResultShown stops all frame
            // work once a result dialog or the skip button has begun.
            if (ballDetector != null&&isPoseReady&&!isDownloadDialogShowing&&!isResultShown) {
                if(isTimerPaused){
                    return;
                }
                // isPreviewActive is cleared by pauseSport during a running session and set again
                // in onResume.
                if(!isPreviewActive){
                    return;
                }
                // getBitmap copies the displayed frame at view size; the full-size copy goes to
                // the pose processor and a scaled copy to ball detection, so detection coordinates
                // must be divided by scaleFactor to return to view pixels.
                Bitmap temp = mTextureView.getBitmap();
                sendFrameToPose(temp);
                // Modes 25 and 26 take the volley path at 0.15 and mode 27 the soccer path at 0.1;
                // mode 22 takes the side crops and every other mode the bottom crops at the
                // field's starting 0.1. At 0.15 a 1080x1920 view becomes 162x288 before detection.
                if (sportMode==26||sportMode==25){
                    scaleFactor = 0.15f;
                    detectBallVolley(scaleBitmap(temp, scaleFactor));
                }else if (sportMode==27){
                    scaleFactor = 0.1f;
                    detectBallSoccer(scaleBitmap(temp,scaleFactor));
                }else if (sportMode==22){
                    detectBallSideRegions(scaleBitmap(temp, scaleFactor));
                }else {
                    detectBallBottomRegions(scaleBitmap(temp, scaleFactor));
                }
            }
        }
    };

    /**
     * Ratio between the detection bitmap and the view; the detect methods divide by it to rebuild
     * view pixels, so a 192-pixel-high bitmap at 0.1 maps back to 1920.
     */
    float scaleFactor = 0.1f;
    /**
     * One third, the fraction of frame height above crops that begin one third down; added to the
     * crop-relative y fraction before scaling to view pixels.
     */
    float regionOffset = 0.3333333F;
    BallDetector ballDetector;
    /**
     * Per-detection distances from the ball centre to anchorPointA; the counting methods test them
     * and clear them with each count.
     */
    List<Double> distancesToCenter = new ArrayList<>();
    /**
     * Per-detection distances from the ball centre to anchorPointB, read alongside
     * distancesToCenter by the counting rules.
     */
    List<Double> distancesToPrev = new ArrayList<>();
    /**
     * Distance between anchorPointA and anchorPointB, appended for each volley detection while the
     * anchors are known.
     */
    List<Double> distancesToAnchor = new ArrayList<>();
    boolean ballFound = false;
    MatOfRect rectMat;
    MatOfInt indexMat;
    MatOfDouble weightMat;

    /**
     * Created in openCvLoaderCallback and reused for every crop; rgbaMat receives the crop pixels
     * and grayMat its grey copy for the detector.
     */
    Mat grayMat = null;
    Mat workMat = null;
    Mat rgbaMat = null;
    int modeFlag = 0;
    /**
     * Counts preview updates so sendFrameToPose forwards only some of them to the pose processor.
     */
    int frameCounter = 0;
    /**
     * Widths in view pixels of accepted boxes; they drive the size filters and the travel
     * threshold through getAverageBallWidth. Nothing in this class clears the list, so it spans
     * the whole session.
     */
    List<Float> widthSamples = new ArrayList<>();
    /**
     * Counted repetitions, shown in btnNumber and sent with the result.
     */
    int totalCount = 0;
    /**
     * Accepted detections since the last count, in arrival order; the counting methods scan their
     * y values for a direction change and clear the list after a count or a rejection.
     */
    List<BallPlayingInfo> ballRecords = new ArrayList<>();
    /**
     * Starts at 0 and nothing in this class assigns it, so the bottom-crossing branches are the
     * ones taken.
     */
    int directionMode = 0; // 0 底部划过 1 侧面划过
    /**
     * Request code of the screen capture consent activity, matched in onActivityResult.
     */
    int screenRequestCode = 10003;
    boolean isRecording = false;

    ApiClient sportApi;
    /**
     * Minimum box width from onAngleUpdated; the volley path drops narrower boxes.
     */
    float ballWidthLimit;
    /**
     * Reference points delivered by onAngleUpdated; they stay null until the pose processor first
     * reports them, which is why each filter checks for null first.
     */
    PointF anchorPointA, anchorPointB, anchorPointC;
    /**
     * Set when the countdown reaches zero; it blocks a new countdown and stops the height reminder
     * from rescheduling.
     */
    boolean isSportFinished = false;
    boolean hasScreenPermission = false;
    @BindView(R.id.backGroundOff)
    ImageView backGroundOff;
    /**
     * Music switch, read when the session starts and on each onResume.
     */
    boolean isBgmOn = true;

    /**
     * Handles the countdown messages from startCountdown: what 5 to 1 show the digit, with 5 also
     * revealing the start layout and playing the start cue, and what 0 starts the session.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                mCameraBgView.setVisibility(View.INVISIBLE);
                startRopeLayout.setVisibility(View.INVISIBLE);
                ropeingLayout.setVisibility(View.VISIBLE);
                // From here the detect paths may count and the back button asks for confirmation
                // instead of leaving.
                isSportRunning = true;
                if (isBgmOn) {
                    playBgm("sound/bgm/bgm_fast_1.mp3");
                }

                // The per-second tick that feeds sportCount runs only for typeFrom 0 or 4.
                if (typeFrom == 4 || typeFrom == 0) {
                    uiHandler.postDelayed(countTickRunnable, 1000);
                }
                // Modes 22 and 24 reset the RepCounter history; modes 25 and 26 start a
                // five-second height reminder loop.
                if (sportMode == 22 || sportMode == 24) {
                    RepCounter.clearHistory();
                } else if (sportMode == 25 || sportMode == 26) {
                    uiHandler.postDelayed(heightHintRunnable, 5000);
                }
                // Does nothing unless the capture consent has already returned a projection
                // intent.
                startScreenRecord();
                // The countdown Chronometer shows base minus now, so a base sportDuration seconds
                // ahead shows the full time; with 60 the base sits 60000 ms in the future.
                sportTimer.setBase(SystemClock.elapsedRealtime() + sportDuration * 1000);
                sportTimer.start();
            } else {
                if (mTxksjs != null) {
                    mTxksjs.setText(String.valueOf(msg.what));
                }

                if (msg.what == 5) {
                    startRopeLayout.setVisibility(View.VISIBLE);
                    playSound("sound/hint/drill_start_2.mp3", 6);
                }
            }

            return true;
        }
    });

    boolean pendingFlag = false;

    public Intent getProjectionIntent() {
        return projectionIntent;
    }

    /**
     * Rate limit for counts: two counts must be more than 1000/timeScale ms apart, for example 333
     * ms at 3 or 500 ms at 2. setSportParams sets it per mode.
     */
    double timeScale = 3;
    private SoundPool soundPool = null;
    /**
     * The vertical travel a count needs is the average ball width divided by this value, for
     * example 270/3 = 90 pixels.
     */
    int speedDivisor = 4;

    /**
     * Sets up a full-screen window that keeps the screen on, binds views, registers for API
     * replies and prepares the overlay, paints, intent-driven state and pose processor; the camera
     * and OpenCV start later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除activity 标题栏
        // Below API 21 the method returns before setContentView, so the screen gets no layout.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(getApplicationContext(), "This app only supported on sdk version >= 21,and current SDK version is" + Build.VERSION.SDK_INT, Toast.LENGTH_LONG).show();
            return;
        }
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        Window window = getWindow();
        ViewCompat.getWindowInsetsController(findViewById(android.R.id.content)).hide(WindowInsetsCompat.Type.systemBars());
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_basketball);
        //ButterKnife 绑定
        ButterKnife.bind(this);

        sportApi = ApiClient.getInstance(this);
        sportApi.addListener(this);

        surfaceHolder = surfaceview.getHolder();
        // The overlay sits above the camera preview with a translucent format, so a cleared canvas
        // shows the preview and only drawn boxes are visible.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //SurfaceView置顶
                surfaceview.setZOrderOnTop(true);
                //设置surface为透明
                surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // Order matters here: initSportViews reads sportMode from the intent, and both
        // initPoseDetector and setSportParams depend on it.
        initPaints();
        initSportViews();
        initPoseDetector();
        setSportParams();
        // When screen recording is already allowed, the capture consent screen opens 500 ms later.
        if(hasScreenPermission){
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScreenCapture();
                }
            }, 500);
        }

    }

    /**
     * Plays the demonstration video. With no cached copy from FileUtils it first shows a download
     * dialog and blocks frame processing until that dialog is dismissed.
     */
    @OnClick(R.id.action_demonstration)
    public void action_demonstration() {
        String videoPath = getIntent().getStringExtra("videopath");
        String localPath = FileUtils.getCachedImagePath(this,videoPath);
        if(TextUtils.isEmpty(localPath)){
            FamilyGameAdapter.GameItem gameItem = new FamilyGameAdapter.GameItem();
            gameItem.detail = videoPath;
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(this,gameItem);
            dialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem item) {
                    // The player receives the remote path in both branches, not localPath.
                    openVideoPlayer(videoPath);
                }
            });
            dialog.setOnDownloadDismissListener(new ProgressDownloadDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    BasketBallActivity.this.isDownloadDialogShowing = false;
                }
            });
            // Set before show so frame processing stops at once; the dismiss listener clears it.
            isDownloadDialogShowing = true;
            dialog.show();
        }else{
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

    /**
     * Must run after initSportViews because sportMode is passed to the processor; the activity
     * registers itself as the processor's listener, which is how onVisibilityChanged,
     * onAngleUpdated and onRedraw get called.
     */
    private void initPoseDetector() {
        com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions options = new com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions.Builder().setDetectorMode(1).build();
        poseDetector = new PoseDetectorProcessor(this, options, true, true, true, false, true, sportMode);
        poseDetector.setPortraitSportsListener(this);
    }

    /**
     * 请求录音权限
     */
    @AfterPermissionGranted(65281)
    private void reqUsersPermissions() {
        // With both record-audio and storage permissions held, or below API 23 where runtime
        // grants do not apply, it marks screen recording as allowed and opens the capture consent
        // after 500 ms. Otherwise it asks through EasyPermissions with the request code that the
        // annotation watches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                hasScreenPermission = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScreenCapture();
                    }
                }, 500);
            } else {
                //没有录制音频权限，请求授权
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "需要录音权限进行录屏", permissionRequestCode, perms);
                }
            }
        } else {
            hasScreenPermission = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScreenCapture();
                }
            }, 500);
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * and reruns the annotated reqUsersPermissions when all are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Drives the ring on the plan result dialog: it adds 0.5 every 75 ms, so going from 0 to 100
     * takes 200 steps, about 15 s, before it moves on to the next plan item.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                if (progressValue < 100) {
                    progressValue += 0.5F;
                    progressView.setCurrent(progressValue);
                    uiHandler.postDelayed(progressRunnable, 75);
                } else {
                    finishSportAndExit();
                }

            }

        }
    };

    /**
     * Closes the plan result dialog and removes the progress loop so it cannot trigger this again.
     * It then starts the plan entry after currentSort from the dataBean extra and finishes this
     * screen.
     */
    private void finishSportAndExit() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        uiHandler.removeCallbacks(progressRunnable);
        startPlanItem((FMListBean.DataBean) getIntent().getSerializableExtra("dataBean"), getIntent().getIntExtra("currentSort", 0) + 1);
        finish();
    }

    /**
     * Reads the intent, wires the countdown Chronometer and the camera toggle, and starts the
     * intro; it must run before initPoseDetector and setSportParams.
     */
    private void initSportViews() {
        typeFrom = getIntent().getIntExtra("typeFrom", 0);
        if (typeFrom == 4) {
            tvJumpVedio.setVisibility(View.VISIBLE);
            tvJumpVedio2.setVisibility(View.VISIBLE);
        } else {
            tvJumpVedio.setVisibility(View.GONE);
            tvJumpVedio2.setVisibility(View.GONE);
        }
        // setCountDown exists from API 24; the end check below uses elapsedRealtime and the base,
        // not the displayed text.
        if (Build.VERSION.SDK_INT >= 24) {
            sportTimer.setCountDown(true);
        }
        sportTimer.setFormat("%s");
        sportTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Parses the MM:SS text and, at exactly ten seconds left, plays the warning and
                // turns the timer red; for 00:10 the sum is 0*60+10 = 10.
                String tvStr = chronometer.getText().toString();
                //剩余时间等于10秒时进行提示
                if (tvStr.indexOf("-") == -1) {
                    String[] strs = tvStr.split(":");
                    if (strs[0].length() == 2 && strs[1].length() == 2) {
                        int totalTime = Integer.parseInt(strs[0]) * 60 + Integer.parseInt(strs[1]);
                        if (totalTime == 10) {
                            playSound("sound/hint/time_will_up.mp3", 6);
                            sportTimer.setBackgroundResource(R.drawable.rope_count_time_bg_red);
                        }
                    }
                }

                // The end of the session is detected from the base: once now reaches base, the
                // timer stops, pose work and the overlay are shut down, and the result is
                // submitted.
                if (SystemClock.elapsedRealtime() - sportTimer.getBase() >= 0) {

                    sportTimer.stop();
                    playSound("sound/hint/adjust_end.mp3", 6);
                    isSportFinished = true;
                    if (poseDetector != null) {
                        poseDetector.close();
                    }
                    isSportRunning = false;
                    clearOverlay();
                    ropeingLayout.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);
                    submitSportResult();
                }
            }
        });
        //记录预览界面尺寸
        mTextureView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the TextureView has been laid out before its size is read;
                // JumpDetector keeps these sizes in static fields.
                JumpDetector.frameWidth = mTextureView.getWidth();
                JumpDetector.frameHeight = mTextureView.getHeight();
            }
        });
        changeFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 进行翻转时，先释放前面的资源
                releaseCamera();
                // The camera is released before the facing flips, and the image reader is rebuilt
                // from the existing previewSize, which setupCameraOutputs picked from a camera
                // that is not front-facing.
                if (cameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
                } else {
                    cameraFacing = CameraCharacteristics.LENS_FACING_BACK;
                }
                setupImageReader();
                openCamera();
            }
        });

        int defaultTime = getIntent().getIntExtra("time", 60);
        sportDuration = defaultTime;
        // A zero time extra falls back to 60 seconds.
        if (sportDuration == 0) {
            sportDuration = 60;
        }

        // Defaults to 21 when the extra is missing.
        sportMode = getIntent().getIntExtra("sportsMode", 21);

        // modeFlag is 1 for modes 22, 24 and 27 and 0 for 21, 23, 25 and 26; any other mode keeps
        // the initial 0.
        if (sportMode == 24 || sportMode == 22||sportMode==27) {
            modeFlag = 1;
        } else if (sportMode == 23 || sportMode == 21 || sportMode == 26 || sportMode == 25) {
            modeFlag = 0;
        }
        showSportIntro();
    }

    /**
     * Set by the skip button; onVisibilityChanged returns early once it is true.
     */
    boolean isExiting = false;//退出运动

    /**
     * Called when the countdown ends. Plan sessions (typeFrom 4) post the five-minute item with
     * sportCount and the displayed count; other sessions post a sports record with the mode,
     * totalCount, duration, end time and sportCount. The reply arrives in onResponse.
     */
    private void submitSportResult() {
        String userId = MyApplication.getCurrentUser().getUId();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String recordEndTime = simpleDateFormat.format(date);
        int from = getIntent().getIntExtra("typeFrom", 0);
        if (from == 4) {
            int itemId = getIntent().getIntExtra("itemId", 0);
            int type = getIntent().getIntExtra("type", 0);
            String plan_id = getIntent().getStringExtra("planId");
            String record_id = getIntent().getStringExtra("recordId");
            // Parses back the count shown in btnNumber, which the counting methods set from
            // totalCount.
            int recodeTime = Integer.parseInt(btnNumber.getText().toString());
            //正在提交成绩中···
            sportApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId, sportDuration, plan_id, record_id, type, sportCount, recodeTime + "");
        } else {
            sportApi.addSportsRecord(MyApplication.getCurrentUser().getToken(), userId, sportMode, totalCount, sportDuration, recordEndTime, sportCount);

        }

    }

    /**
     * Creates the 15-pixel red outline used for ball boxes and a blue fill paint.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(15);
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLUE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10);
    }


    /**
     * Called from onResume before openCamera, which hands cameraHandler to the camera service so
     * device and session callbacks run on this thread.
     */
    private void startCameraThread() {
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    /**
     * quitSafely lets camera callbacks already queued finish, and join waits for the thread to end
     * before onPause continues.
     */
    private void stopCameraThread() {
        cameraThread.quitSafely();
        try {
            cameraThread.join();
            cameraThread = null;
            cameraThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Path for mode 27. Runs the detector on the whole frame and on its lower two thirds, maps
     * boxes to view pixels, filters them by anchors, width history and speed, then records and
     * draws the survivors.
     */
    private void detectBallSoccer(Bitmap temp) {
        Log.v("checkBallInfoSoccer", DateUtils.getCurrentDateTimeSeconds());
        // The second crop starts one third down and keeps the full width; for a 192-pixel-high
        // frame it begins at 64 and is 128 high.
        float eachAreaHeightExceptYellow = temp.getHeight() / 3.0F;
        float eachAreaWidthBottom = temp.getWidth();
        float eachAreaHeightBottom = temp.getHeight() / 3.0F * 2;
        List<Bitmap> bitmaps = new ArrayList<>();
        // 整幅画面与底部2/3区域各检测一次
        bitmaps.add(temp);
        bitmaps.add((Bitmap.createBitmap(temp, 0, (int) eachAreaHeightExceptYellow, (int) eachAreaWidthBottom, (int) eachAreaHeightBottom)));
        Bitmap bitmap;
        // Frame size divided by scaleFactor, close to the view size; 192 / 0.1 gives 1920.
        float scaleHeight = temp.getHeight()*(1f/scaleFactor);
        float scaleWidth = temp.getWidth()*(1f/scaleFactor);
        boolean infoResult = false;

        for (int i = 0; i < bitmaps.size(); i++) {
            bitmap = bitmaps.get(i);
            // rgbaMat and grayMat are reused per crop, so each pass overwrites the one before.
            Utils.bitmapToMat(bitmap, rgbaMat);
            Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_BGRA2GRAY, 2);
            Rect[] ballRects;
            if (i == 0) {
                ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.333f, 0.25f);
            } else {
                ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.333f, 0.3f);
            }
            for (Rect item : ballRects) {
                // ballFound and infoResult are set before the filters run, so a frame whose boxes
                // are all filtered out still skips clearOverlay.
                ballFound = true;
                infoResult = true;
                float leftX, rightX, topY, bottomY, centerX, centerY, ballWidth;

                if (i == 0) {
                    // Whole-frame boxes map directly: the fraction of the bitmap height times the
                    // view height.
                    topY = item.y / (float) bitmap.getHeight() * scaleHeight;
                    bottomY = item.height / (float) bitmap.getHeight() * scaleHeight + topY;
                    leftX = item.x / (float) bitmap.getWidth() * scaleWidth;
                    rightX = item.width / (float) bitmap.getWidth() * scaleWidth + leftX;

                } else {
                    // A crop-relative y becomes a frame fraction by scaling by 2/3 and adding the
                    // 1/3 offset; item.y 64 in a 128-high crop gives 0.5*2/3+1/3 = 0.667, or 1280
                    // of 1920.
                    topY = (item.y / (float) bitmap.getHeight() / 3 * 2 + regionOffset) * scaleHeight;
                    bottomY = topY + item.height / (float) bitmap.getHeight() / 3 * 2 * scaleHeight;
                    leftX = item.x / (float) bitmap.getWidth() * scaleWidth;
                    rightX = item.width / (float) bitmap.getWidth() * scaleWidth + leftX;
                }
                centerX = (leftX + rightX) / 2;
                centerY = (topY + bottomY) / 2;
                ballWidth = Math.abs(leftX - rightX);
                // Drops boxes that reach below anchorPointB or above anchorPointA.
                if (anchorPointA != null && anchorPointB != null && (bottomY > anchorPointB.y || topY < anchorPointA.y)) {
                    continue;
                } else if (anchorPointC != null && (Math.sqrt((anchorPointC.x - centerX) * (anchorPointC.x - centerX) + (anchorPointC.y - centerY) * (anchorPointC.y - centerY)) < 100)) {
                    continue;
                } else if (widthSamples.size() > 10 && (ballWidth < getAverageBallWidth() * 0.7 || ballWidth > getAverageBallWidth() * 1.3f)) {
                    continue;
                } else {
                    widthSamples.add(ballWidth);
                    // The speed check runs only when a previous record exists and the detector
                    // returned more than one box; it divides the pixel jump by the milliseconds
                    // since that record and drops anything over 100 pixels per millisecond.
                    if (ballRecords.size() != 0 && (ballRects.length != 1)) {
                        BallPlayingInfo recentRecord = ballRecords.get(ballRecords.size() - 1);
                        double distanceLeft = Math.sqrt((recentRecord.getBallY() - (float) centerY) * (recentRecord.getBallY() - (float) centerY) + (recentRecord.getBallX() - (float) centerX) * (recentRecord.getBallX() - (float) centerX)) / (System.currentTimeMillis() - recentRecord.getBallTime());
                        Log.v("distanceLeft====", "" + distanceLeft);
                        if (distanceLeft > (100)) {
                            continue;
                        }
                    }
                    BallPlayingInfo recordInfo = new BallPlayingInfo();
                    recordInfo.setBallTime(System.currentTimeMillis());
                    recordInfo.setBallY((int) centerY);
                    recordInfo.setBallX((int) centerX);
                    ballRecords.add(recordInfo);
                    drawBallRect(leftX, topY, rightX, bottomY);
                }

            }
        }
        // With no raw box at all the overlay is cleared so an old rectangle does not linger.
        if (!infoResult) {
            clearOverlay();
        } else {
            // This method runs only for mode 27 and directionMode stays 0, so none of these
            // branches counts; counts for mode 27 come from onAngleUpdated.
            if (isSportRunning) {
                if (directionMode == 0) {
                    if (sportMode != 27) {
                        tryCountByMode();
                    }
                } else if (sportMode == 27) {
                } else if (sportMode == 22 || sportMode == 24) {
                    // 左右双拍
                } else
                    tryCountByMode();
            }
        }

    }

    /**
     * Path for modes 25 and 26. Detects in the top two thirds and the top half of the frame, keeps
     * boxes that pass the anchor, minimum width, anchorPointC and speed checks, stores each box's
     * top edge and counts through tryCountSimple.
     */
    private void detectBallVolley(Bitmap bitmap) {
        Bitmap bitmap1, bitmap2;
        List<Bitmap> bitmapList = new ArrayList<>();
        float eachAreaHeightBottom;
        float eachAreaWidth = bitmap.getWidth();
        float twoThirdsHeight = (bitmap.getHeight() / 3.0F) * 2;
        float halfHeight = bitmap.getHeight() / 2.0F;
        Log.v("checkBallInfoVolley", DateUtils.getCurrentDateTimeSeconds());
        eachAreaHeightBottom = twoThirdsHeight;
        // Both crops start at the top edge; their heights are two thirds and one half of the
        // scaled frame.
        bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, (int) eachAreaWidth, (int) eachAreaHeightBottom);
        bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (halfHeight));


        bitmapList.add(bitmap1);
        bitmapList.add(bitmap2);

        boolean infoResult = false;

        float scaleHeight = bitmap.getHeight()*(1f / scaleFactor);
        float scaleWidth = bitmap.getWidth()*(1f/ scaleFactor);
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bit = bitmapList.get(i);
            Utils.bitmapToMat(bit, rgbaMat);
            Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_BGRA2GRAY, 2);
            Rect[] ballRects;
            // Bounds derived from recent widths apply only after more than 500,000,000 samples, so
            // sessions use the fixed bounds in the else branch; the derived branch would also need
            // at least five samples for getRecentBallWidth.
            if (widthSamples.size() > 5 * 100000000) {

                float widthPercent = (getRecentBallWidth() / ScreenUtils.getRealScreenWidth());
                double widthRatio = widthPercent;
                float maxSize = (float) (widthRatio * 1.3);
                float minSize = (float) (widthRatio * 0.9);
                if (i == 0) {
                    ballRects = ballDetector.detectBallsInRange(grayMat, rectMat, maxSize, maxSize * 0.84f, minSize, minSize * 0.84f);
                } else {
                    ballRects = ballDetector.detectBallsInRange(grayMat, rectMat, maxSize, maxSize * 1.12f, minSize, minSize * 1.12f);
                }
            } else {
                if (i == 0) {
                    ballRects = ballDetector.detectBallsInRange(grayMat, rectMat, 0.28f, 0.24f, 0.1f, 0.08f);
                } else {
                    ballRects = ballDetector.detectBallsInRange(grayMat, rectMat, 0.28f, 0.28f, 0.1f, 0.1f);
                }
            }

            for (Rect item : ballRects) {
                float leftX, rightX, topY, bottomY, centerX, centerY, ballWidth;
                // x maps straight to view pixels because both crops keep the full width.
                leftX = item.x / (float) bit.getWidth() * scaleWidth;
                rightX = item.width / (float) bit.getWidth() * scaleWidth + leftX;
                if (i == 0) {
                    // The first crop is two thirds of the frame high, so its fraction is scaled by
                    // 2/3, and the second by 1/2; neither adds an offset because both start at y
                    // 0.
                    topY = (item.y / (float) bit.getHeight() / 3 * 2) * scaleHeight;
                    bottomY = topY + item.height / (float) bit.getHeight() / 3 * 2 * scaleHeight;
                } else {
                    topY = item.y / (float) bit.getHeight() / 2 * scaleHeight;
                    bottomY = topY + item.height / (float) bit.getHeight() / 2 * scaleHeight;
                }
                centerX = (leftX + rightX) / 2;
                centerY = (topY + bottomY) / 2;
                // With anchors known, the distances to A, to B and between them are logged for the
                // counting rules. In mode 26 only boxes whose centre x lies strictly between A.x
                // and B.x, in either order, are kept.
                if (anchorPointA != null) {
                    float recent1 = (anchorPointA.x - centerX) * (anchorPointA.x - centerX) + (anchorPointA.y - centerY) * (anchorPointA.y - centerY);
                    float recent2 = (anchorPointB.x - centerX) * (anchorPointB.x - centerX) + (anchorPointB.y - centerY) * (anchorPointB.y - centerY);
                    double Bdistance = Math.sqrt((anchorPointB.x - anchorPointA.x) * (anchorPointB.x - anchorPointA.x) + (anchorPointB.y - anchorPointA.y) * (anchorPointB.y - anchorPointA.y));
                    double rightrate = Math.sqrt(recent1);
                    double rightrate1 = Math.sqrt(recent2);
                    distancesToAnchor.add(Bdistance);
                    distancesToCenter.add(rightrate);
                    distancesToPrev.add(rightrate1);
                    // 模式26只保留横向位于两个锚点之间的球
                    if (sportMode == 26 && !((anchorPointA.x > centerX) && (anchorPointB.x < centerX) || ((anchorPointA.x < centerX) && (anchorPointB.x > centerX)))) {
                        continue;
                    }
                }
                ballWidth = Math.abs(leftX - rightX);
                // ballWidthLimit comes from onAngleUpdated and is 0 before the first update, which
                // lets every width through.
                if (ballWidthLimit > ballWidth) {
                    continue;
                }
                double distance = 0;
                if (anchorPointC != null) {
                    distance = Math.sqrt((anchorPointC.x - centerX) * (anchorPointC.x - centerX) + (anchorPointC.y - centerY) * (anchorPointC.y - centerY));
                    if (distance < 100) {
                        continue;
                    }
                }
                // Same speed rule as the other paths: when several boxes came back this frame, a
                // jump over 100 pixels per millisecond since the last record is dropped.
                if (ballRecords.size() != 0 && (ballRects.length != 1)) {
                    BallPlayingInfo recentRecord = ballRecords.get(ballRecords.size() - 1);
                    double distanceLeft = Math.sqrt((recentRecord.getBallY() - (float) centerY) * (recentRecord.getBallY() - (float) centerY) + (recentRecord.getBallX() - (float) centerX) * (recentRecord.getBallX() - (float) centerX)) / (System.currentTimeMillis() - recentRecord.getBallTime());
                    if (distanceLeft > (100)) {
                        continue;
                    }
                }

                widthSamples.add(ballWidth);
                ballFound = true;
                infoResult = true;
                BallPlayingInfo recordInfo = new BallPlayingInfo();
                recordInfo.setBallTime(System.currentTimeMillis());
                Log.v("top=========", distance + "");
                // Unlike the other paths, the record stores the box's top edge rather than its
                // centre as y.
                recordInfo.setBallY((int) topY);
                recordInfo.setBallX((int) centerX);
                ballRecords.add(recordInfo);
                drawBallRect(leftX, topY, rightX, bottomY);
            }

        }
        // Here only kept boxes set infoResult, so a frame whose boxes were all filtered out clears
        // the overlay.
        if (infoResult) {
            if (isSportRunning) {
                tryCountSimple();
            }
        } else {
            clearOverlay();
        }

    }

    // 右侧下方区域与整幅画面各检测一次
    private void detectBallSideRegions(Bitmap bitmap) {
        // Path for mode 22. Runs the detector on the lower-right region (right half, lower two
        // thirds) and on the whole frame, then filters, records, draws and counts.
        Log.v("checkBallInfo3", DateUtils.getCurrentDateTimeSeconds());
        Bitmap bitmap1;
        float eachAreaHeight = bitmap.getHeight() / 3.0F;
        float eachAreaHeightBottom = bitmap.getHeight() / 3.0F * 2;
        float eachAreaWidthLeft = bitmap.getWidth() / 2.0F;
        List<Bitmap> bitmaps = new ArrayList<>();

        // Right crop: x from half the width and y from one third down, half the width wide and two
        // thirds of the height high.
        bitmaps.add((Bitmap.createBitmap(bitmap, (int) eachAreaWidthLeft, (int) eachAreaHeight, (int) eachAreaWidthLeft, (int) eachAreaHeightBottom)));
        bitmaps.add((Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight())));

        boolean infoResult = false;
        float scaleHeight = bitmap.getHeight()*(1f / scaleFactor);
        float scaleWidth = bitmap.getWidth()*(1f / scaleFactor);
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmap1 = bitmaps.get(i);
            Utils.bitmapToMat(bitmap1, rgbaMat);
            Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_BGRA2GRAY, 2);
            Rect[] ballRects;
            if (i == 0) {
                ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.6f, 0.3f);
            } else {
                ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.3f, 0.2f);
            }
            for (Rect item : ballRects) {
                ballFound = true;
                infoResult = true;
                float leftX, rightX, topY, bottomY, centerX, centerY, ballWidth;
                if (i == 0) {
                    // Right-crop coordinates: the x fraction is halved and shifted by 0.5, and the
                    // y fraction scaled by 2/3 and shifted by 1/3; item.x 27 in a 54-wide crop
                    // gives 0.5/2+0.5 = 0.75 of the view width.
                    leftX = ((float) item.x / (float) bitmap1.getWidth() / 2 + 0.5f) * scaleWidth;
                    rightX = (item.width / ((float) bitmap1.getWidth()) / 2) * scaleWidth + leftX;
                    topY = ((float) item.y / (float) bitmap1.getHeight() / 3 * 2 + regionOffset) * scaleHeight;
                    bottomY = topY + (item.height / (float) bitmap1.getHeight() / 3 * 2) * scaleHeight;
                } else {
                    leftX = (float) item.x / (float) bitmap1.getWidth() * scaleWidth;
                    rightX = leftX + (float) item.width / (float) bitmap1.getWidth() * scaleWidth;
                    topY = (float) item.y / (float) bitmap1.getHeight() * scaleHeight;
                    bottomY = topY + (float) item.height / (float) bitmap1.getHeight() * scaleHeight;
                }
                centerX = (leftX + rightX) / 2;
                centerY = (topY + bottomY) / 2;
                ballWidth = Math.abs(leftX - rightX);
                if (anchorPointA != null) {
                    float recent1 = (anchorPointA.x - centerX) * (anchorPointA.x - centerX) + (anchorPointA.y - centerY) * (anchorPointA.y - centerY);
                    float recent2 = (anchorPointB.x - centerX) * (anchorPointB.x - centerX) + (anchorPointB.y - centerY) * (anchorPointB.y - centerY);
                    double rightrate = Math.sqrt(recent1);
                    double rightrate1 = Math.sqrt(recent2);
                    Log.v("rightrate=====2", rightrate + "====" + rightrate1);
                    distancesToCenter.add(rightrate);
                    distancesToPrev.add(rightrate1);
                }
                // Boxes centred above anchorPointC are skipped.
                if ((anchorPointC != null) && (centerY < anchorPointC.y)) {
                    continue;
                } else if (widthSamples.size() > 10 && (ballWidth < getAverageBallWidth() * 0.7 || ballWidth > getAverageBallWidth() * 1.3f)) {
                    break ;
                } else {
                    widthSamples.add(ballWidth);
                    if (ballRecords.size() != 0 && (ballRects.length != 1)) {
                        BallPlayingInfo recentRecord = ballRecords.get(ballRecords.size() - 1);
                        double distanceLeft = Math.sqrt((recentRecord.getBallY() - (float) centerY) * (recentRecord.getBallY() - (float) centerY) + (recentRecord.getBallX() - (float) centerX) * (recentRecord.getBallX() - (float) centerX)) / (System.currentTimeMillis() - recentRecord.getBallTime());
                        Log.v("distanceLeft====", "" + distanceLeft);
                        if (distanceLeft > (100)) {
                            break ;
                        }
                    }
                    BallPlayingInfo recordInfo = new BallPlayingInfo();
                    recordInfo.setBallTime(System.currentTimeMillis());
                    recordInfo.setBallY((int) centerY);
                    recordInfo.setBallX((int) centerX);
                    ballRecords.add(recordInfo);
                    drawBallRect(leftX, topY, rightX, bottomY);
                }
            }
        }
        if (!infoResult) {
            clearOverlay();
        } else {
            // With directionMode 0 in mode 22, tryCountByMode runs on every frame that produced a
            // raw box.
            if (isSportRunning) {
                if (directionMode == 0) {
                    if (sportMode != 27) {
                        tryCountByMode();
                    }
                } else if (sportMode == 27) {
                } else if (sportMode == 22 || sportMode == 24) {
                    // 左右双拍
                } else
                    tryCountByMode();
            }
        }
    }

    // 右侧下方区域与底部2/3区域各检测一次
    private void detectBallBottomRegions(Bitmap bitmap) {
        // Used for each mode the frame listener does not send elsewhere, such as 21, 23 and 24.
        // Detects in the lower-right region and in the full-width lower two thirds, which share
        // the 1/3 vertical offset.
        Log.v("checkBallInfo3", DateUtils.getCurrentDateTimeSeconds());
        Bitmap bitmap1;
        float eachAreaHeight = bitmap.getHeight() / 3.0F;
        float eachAreaHeightBottom = bitmap.getHeight() / 3.0F * 2;
        float eachAreaWidthLeft = bitmap.getWidth() / 2.0F;
        List<Bitmap> bitmaps = new ArrayList<>();

        bitmaps.add((Bitmap.createBitmap(bitmap, (int) eachAreaWidthLeft, (int) eachAreaHeight, (int) eachAreaWidthLeft, (int) eachAreaHeightBottom)));
        bitmaps.add((Bitmap.createBitmap(bitmap, 0, (int) eachAreaHeight, bitmap.getWidth(), (int) eachAreaHeightBottom)));

        boolean infoResult = false;
        float scaleHeight = bitmap.getHeight()*(1f / scaleFactor);
        float scaleWidth = bitmap.getWidth()*(1f / scaleFactor);
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmap1 = bitmaps.get(i);
            Utils.bitmapToMat(bitmap1, rgbaMat);
            Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_BGRA2GRAY, 2);
            Rect[] ballRects;
            // Mode 27 does not reach this method from the frame listener, which sends it to
            // detectBallSoccer; the other modes use the second pair of settings.
            if (sportMode == 27) {
                if (i == 0) {
                    ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.7f, 0.4f);
                } else {
                    ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.333f, 0.4f);
                }
            } else {
                if (i == 0) {
                    ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.7f, 0.5f);
                } else {
                    ballRects = ballDetector.detectBalls(grayMat, rectMat, 0.5f, 0.5f);
                }
            }

            for (Rect item : ballRects) {
                ballFound = true;
                infoResult = true;
                float leftX, rightX, topY, bottomY, centerX, centerY, ballWidth;
                // Both crops start one third down and are two thirds high, so y maps the same way
                // for each: item.y 64 of 128 gives 0.5*2/3+1/3 of the view height.
                topY = ((float) (item.y) / (float) bitmap1.getHeight() / 3 * 2 + regionOffset) * scaleHeight;
                bottomY = topY + (item.height / (float) bitmap1.getHeight() / 3 * 2) * scaleHeight;
                if (i == 0) {
                    // Only the right crop needs x halved and shifted by 0.5; the second crop spans
                    // the full width.
                    leftX = ((float) item.x / (float) bitmap1.getWidth() / 2 + 0.5f) * scaleWidth;
                    rightX = (item.width / ((float) bitmap1.getWidth()) / 2) * scaleWidth + leftX;
                } else {
                    leftX = (float) item.x / (float) bitmap1.getWidth() * scaleWidth;
                    rightX = (float) item.width / (float) bitmap1.getWidth() * scaleWidth + leftX;
                }
                centerX = (leftX + rightX) / 2;
                centerY = (topY + bottomY) / 2;

                ballWidth = Math.abs(leftX - rightX);
                if (anchorPointA != null) {
                    float recent1 = (anchorPointA.x - centerX) * (anchorPointA.x - centerX) + (anchorPointA.y - centerY) * (anchorPointA.y - centerY);
                    float recent2 = (anchorPointB.x - centerX) * (anchorPointB.x - centerX) + (anchorPointB.y - centerY) * (anchorPointB.y - centerY);
                    double rightrate = Math.sqrt(recent1);
                    double rightrate1 = Math.sqrt(recent2);
                    distancesToCenter.add(rightrate);
                    distancesToPrev.add(rightrate1);
                    if(sportMode==27&&(recent1<ballWidth||rightrate1<ballWidth)){
                        continue;
                    }
                }
                // Same break behaviour as the side path: a width outlier stops this crop's loop.
                if (widthSamples.size() > 10 && (ballWidth < getAverageBallWidth() * 0.7 || ballWidth > getAverageBallWidth() * 1.3f)) {
                    break ;
                } else {
                    widthSamples.add(ballWidth);
                    if (ballRecords.size() != 0 && (ballRects.length != 1)) {
                        BallPlayingInfo recentRecord = ballRecords.get(ballRecords.size() - 1);
                        double distanceLeft = Math.sqrt((recentRecord.getBallY() - (float) centerY) * (recentRecord.getBallY() - (float) centerY) + (recentRecord.getBallX() - (float) centerX) * (recentRecord.getBallX() - (float) centerX)) / (System.currentTimeMillis() - recentRecord.getBallTime());
                        Log.v("distanceLeft====", "" + distanceLeft);
                        if (distanceLeft > (100)) {
                            break ;
                        }
                    }
                    BallPlayingInfo recordInfo = new BallPlayingInfo();
                    recordInfo.setBallTime(System.currentTimeMillis());
                    recordInfo.setBallY((int) centerY);
                    recordInfo.setBallX((int) centerX);
                    ballRecords.add(recordInfo);
                    drawBallRect(leftX, topY, rightX, bottomY);
                }

            }
        }
        if (!infoResult) {
            clearOverlay();
        } else {
            if (isSportRunning) {
                if (directionMode == 0) {
                    if (sportMode == 27) {
                    } else
                        tryCountByMode();
                } else if (sportMode == 27) {

                } else if (sportMode == 22 || sportMode == 24) {
                    // 左右双拍
                } else
                    tryCountByMode();
            }
        }
    }

    /**
     * Returns a filtered copy scaled by ratio on both axes; 1080x1920 at 0.1 becomes 108x192.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Forwards one frame in five, or one in three in mode 27, to the pose processor. The counter
     * starts at 0 and resets on a send, so sends happen on calls 6, 11, 16 and onward, or 4, 7, 10
     * in mode 27. The overlay gets the frame size first so pose drawings scale to it.
     */
    public void sendFrameToPose(Bitmap temp) {
        int modeFrequence = sportMode != 27?5:3;
        if (frameCounter == modeFrequence) {
            //更新frame
            frameCounter = 0;
            graphicOverlay.updateImageSize(temp.getWidth(), temp.getHeight(), false);
            poseDetector.processBitmap(temp, graphicOverlay);
        }
        frameCounter++;
    }

    /**
     * Below ten samples it returns a quarter of the screen width, 270 on a 1080-wide screen; after
     * that the mean of all samples.
     */
    public float getAverageBallWidth() {
        if (widthSamples.size() < 10) {
            return ScreenUtils.getRealScreenWidth() / 4;
        }
        float widthSum = 0;
        for (Float item : widthSamples) {
            widthSum += item;
        }
        return widthSum / widthSamples.size();
    }

    /**
     * Same mean, but the early default is a tenth of the screen width, 108 on a 1080-wide screen;
     * read by the mode 25 rule in calculateCountGeneral.
     */
    public float getFallbackBallWidth() {
        if (widthSamples.size() < 10) {
            return ScreenUtils.getRealScreenWidth() / 10;
        }
        float widthSum = 0;
        for (Float item : widthSamples) {
            widthSum += item;
        }
        return widthSum / widthSamples.size();
    }

    /**
     * Mean of the last five samples. The list must hold at least five, since with fewer the loop
     * reaches index -1 and get throws; with 10, 20, 30, 40, 50 at the end it returns 150/5 = 30.
     */
    public float getRecentBallWidth() {
        int startPosition = widthSamples.size();
        float widthSum = 0;
        while (startPosition > widthSamples.size() - 5) {
            widthSum += widthSamples.get(startPosition - 1);
            startPosition--;
        }
        return widthSum / 5;
    }
    /**
     * Counting for the volley path: skipped while paused. A nonzero result from calculateRopeCount
     * is added to totalCount and shown, the record and distance lists are reset so the next count
     * starts fresh, and the cues play.
     */
    private void tryCountSimple(){
        if(isTimerPaused){
            return;
        }
        int infoCount;
        infoCount = calculateRopeCount();
        if (infoCount != 0) {
            totalCount += infoCount;
            btnNumber.setText(String.valueOf(totalCount));
            ballRecords.clear();
            distancesToCenter.clear();
            distancesToAnchor.clear();
            distancesToPrev.clear();
            playCountAnnouncement(totalCount);
        }

    }
    /**
     * Counting for the other paths: modes 22 and 24 use calculateCountGeneral when directionMode
     * is 0 and hasBallRecords otherwise, and every other mode uses calculateCountGeneral. A count
     * is followed by the same reset and cues as in tryCountSimple.
     */
    private void tryCountByMode(){
        if(isTimerPaused){
            return;
        }
        int infoCount = 0;
        if (sportMode == 22 || sportMode == 24) {
            if (directionMode == 0) {
                infoCount = calculateCountGeneral();
            } else {
                infoCount = hasBallRecords();
            }
        } else {
            infoCount = calculateCountGeneral();
        }
        if (infoCount != 0) {
            totalCount += infoCount;
            btnNumber.setText(String.valueOf(totalCount));
            ballRecords.clear();
            distancesToCenter.clear();
            distancesToAnchor.clear();
            distancesToPrev.clear();
            playCountAnnouncement(totalCount);
        }
    }

    /**
     * Returns 1 when any record exists, else 0.
     */
    public int hasBallRecords() {
        if (ballRecords.size() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Opens the system screen capture consent screen; onActivityResult keeps the returned intent
     * for startScreenRecord.
     */
    public void startScreenCapture() {
        if (hasScreenPermission) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, screenRequestCode);
        }
    }

    /**
     * Stops MediaRecordService and tells the user where recordings are saved, but only after a
     * recording was started.
     */
    public void stopScreenRecord() {
        if (hasScreenPermission && isRecording) {
            Intent intent = new Intent(this, MediaRecordService.class);
            stopService(intent);
            Toast.makeText(this, "训练视频已保存至" + FileUtils.getExternalCacheDirPath(this, "video-cache") + "目录下", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts MediaRecordService with the consent result and the sport name; from API 26 it must be
     * started as a foreground service.
     */
    public void startScreenRecord() {
        if (projectionIntent != null && hasScreenPermission) {
            Intent intent = new Intent(this, MediaRecordService.class);
            intent.putExtra("resultCode", Activity.RESULT_OK);
            intent.putExtra("sportItem", SportUtils.getSportName(sportMode));
            intent.putExtra("data", getProjectionIntent());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            isRecording = true;
        }
    }

    /**
     * On consent the data intent is kept for the recording service; on cancel hasScreenPermission
     * is cleared, so startScreenRecord does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (screenRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            projectionIntent = data;
        } else if (screenRequestCode == requestCode && resultCode == Activity.RESULT_CANCELED) {
            hasScreenPermission = false;
        }
    }

    /**
     * Only flips the flag and icon. Music already playing keeps going until the next onResume
     * applies the flag, and a session that has not started yet will not start music.
     */
    @OnClick(R.id.backGroundOff)
    public void backGroundOff() {
        if (isBgmOn == true) {
            backGroundOff.setImageResource(R.drawable.ic_music_close);
            ToastUtil.showToast(this, "背景音乐已关闭");
        } else {
            backGroundOff.setImageResource(R.drawable.ts_yy);
            ToastUtil.showToast(this, "背景音乐已开启");
        }
        isBgmOn = !isBgmOn;
    }

    /**
     * Reuses one MediaPlayer: reset lets it take a new source after earlier playback, prepare
     * loads synchronously, and the volume is set to 20%. A missing asset is only logged.
     */
    private void playBgm(String resFileName) {
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        }
        AssetManager am = this.getAssets();
        try {
            AssetFileDescriptor afd = am.openFd(resFileName);
            bgmPlayer.reset();
            bgmPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            bgmPlayer.prepare();
            bgmPlayer.setVolume(0.2f, 0.2f);
            bgmPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TAG", "IOException" + e.toString());
        }
    }

    /**
     * Releases the players, the pose processor, pending runnables and the hint timer, detaches
     * from ApiClient and stops any recording before calling the superclass.
     */
    @Override
    protected void onDestroy() {

        if (null != bgmPlayer) {
            bgmPlayer.pause();
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        if (null != soundPool) {
            soundPool.release();
        }
        if (poseDetector != null) {
            poseDetector.close();
        }
        uiHandler.removeCallbacks(countTickRunnable);
        uiHandler.removeCallbacks(heightHintRunnable);
        hintHandler.removeCallbacksAndMessages(null);
        hintTimer.cancel();
        sportApi.removeListener(this);
        stopScreenRecord();
        super.onDestroy();

    }

    /**
     * Plays a chime for each count and, on every tenth count, a number file as well; count 30
     * loads sound/count/num_30.mp3.
     */
    private void playCountAnnouncement(int currentCount) {
        playSound("sound/hint/adjust_success.mp3", 2);
        if (currentCount % 10 == 0) {
            playSound("sound/count/num_" + currentCount + ".mp3", 6);
        }
    }

    /**
     * Each call loads the file again into a pool with one stream. The pool has a single load
     * listener, replaced on every call, and it plays whichever sample finished loading.
     */
    private void playSound(String resFileName, int priority) {
        // onPause releases the pool and sets it to null, so the next call builds a new one.
        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        }
        AssetManager am = this.getAssets();
        AssetFileDescriptor afd = null;
        try {
            afd = am.openFd(resFileName);
            if (afd != null) {
                final int soundId = soundPool.load(afd, 1);
                soundPool.setPriority(soundId, priority);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the whole overlay and then draws one outline, so only the last box drawn in a frame
     * stays visible. lockCanvas returns null while the surface is not ready, and then nothing is
     * drawn.
     */
    public void drawBallRect(float leftX, float topY, float rightX, float bottomY) {
        Canvas canvas = new Canvas();
        canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // 绘制之前，将画布清空。
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 画矩形
        canvas.drawRect(leftX, topY, rightX, bottomY, strokePaint);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Wipes the overlay to transparent; returns quietly when the surface is not available.
     */
    public void clearOverlay() {
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // 绘制之前，将画布清空。
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Sets the rate limit and travel divisor per mode; modes not listed keep 3 and 4. Mode 24's
     * divisor of 10000 makes the travel threshold tiny, 270/10000 = 0.027 pixels, so any change in
     * y passes.
     */
    public void setSportParams() {
        if (sportMode == 23) {
            timeScale = 4.5;
            speedDivisor = 3;
        } else if (sportMode == 21) {
            timeScale = 3;
            speedDivisor = 2;
        } else if (sportMode == 22) {
            timeScale = 4;
            speedDivisor =2;
        } else if (sportMode == 24) {
            timeScale = 4;
            speedDivisor =10000;
        } else if (sportMode == 27) {
            timeScale = 2;
            speedDivisor =3;
        } else if (sportMode == 25 || sportMode == 26) {
            timeScale = 2;
            speedDivisor = 3;
        }
    }

    /**
     * Volley counter. Mode 27 counts on any record; other modes need two records and a y sequence
     * that first falls then rises, meaning the ball went up then down on screen. The spread
     * between the first and last sorted records must then exceed average width / speedDivisor and
     * the rate limit must allow it, before the height rules of modes 25 and 26.
     */
    private int calculateRopeCount() {
        if (sportMode == 27) {
            if (ballRecords.size() >= 1) {
                return 1;
            }
        } else {
            if (ballRecords.size() < 2) {
                return 0;
            }
        }
        int startYPosition = 0;
        boolean meetCount = false;


        // y values are view pixels, so a positive first y gives -1, and the loop first looks for a
        // decrease.
        if (ballRecords.get(0).getBallY() > 0) {
            startYPosition = -1;
        } else {
            startYPosition = 1;
        }
        // Trace for y 500, 400, 450: (400-500)*-1 = 100 > 0 flips the sign to 1; (450-400)*1 = 50
        // > 0 flips it back to -1, which sets meetCount.
        for (int cur = 0; cur < ballRecords.size() - 1; cur++) {
            if ((ballRecords.get(cur + 1).getBallY() - ballRecords.get(cur).getBallY()) * startYPosition > 0) {
                startYPosition *= -1;
                if (startYPosition != 1) {
                    meetCount = true;
                    break;
                }
            }
        }
        if (meetCount) {
            // The order after sorting comes from BallPlayingInfo's compareTo; the first and last
            // entries then give the spread tested below.
            Collections.sort(ballRecords);
            BallPlayingInfo firstRecord = ballRecords.get(0);
            BallPlayingInfo lastRecord = ballRecords.get(ballRecords.size() - 1);
            Log.v("Math=====" + ballRecords.size(), Math.abs(firstRecord.getBallY() - lastRecord.getBallY()) + "=====" + (getAverageBallWidth() / speedDivisor));
            if (Math.abs(firstRecord.getBallY() - lastRecord.getBallY()) > (getAverageBallWidth() / speedDivisor)) {
                // Rate limit: with timeScale 2, a count within 500 ms of lastCountTime returns 0
                // and keeps the records.
                if (lastCountTime != 0 && !(System.currentTimeMillis() - lastCountTime > 1000.0 / timeScale)) {
                    return 0;
                }
                if (sportMode == 25) {
                    // Mode 25 needs the first record at least one average width above baselineY,
                    // or the height reminder is armed and nothing counts; with baseline 900 and
                    // width 200, y must be at most 700.
                    if (firstRecord.getBallY() > baselineY - getAverageBallWidth()) {
                        isTimeHintActive = true;
                        return 0;
                    }
                    isTimeHintActive = false;
                    double distance = 0;
                    for (Double it : distancesToCenter) {
                        if (it > getAverageBallWidth()) {
                            distance++;
                        }
                    }
                    double distanceCenter = 0;
                    for (Double it : distancesToPrev) {
                        if (it > getAverageBallWidth()) {
                            distanceCenter++;
                        }
                    }
                    double distancePrev = distancesToCenter.size();
                    double distanceAnchor = distancesToPrev.size();
                    lastCountTime = System.currentTimeMillis();
                    return 1;
                }
                // Modes other than 25 and 26 count here without updating lastCountTime.
                if (sportMode != 26) {
                    return 1;
                }
                // 最后一个球需高于基准线
                if (lastRecord.getBallY() < baselineY) {
                    lastCountTime = System.currentTimeMillis();
                    isTimeHintActive = false;
                    return 1;
                }
                // In mode 26 a last record at or below the baseline arms the height reminder and
                // discards the records so the next attempt starts clean.
                isTimeHintActive = true;
                ballRecords.clear();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Counter for the crop paths and onAngleUpdated. Mode 27 counts on any record, subject only to
     * the rate limit. Other modes need two records containing one fall in y, then the same travel
     * and rate checks as calculateRopeCount, then the per-mode rules.
     */
    public int calculateCountGeneral() {
        if (sportMode == 27) {
            if (ballRecords.size() != 0) {
                // A second count within 1000/timeScale ms, 500 ms in mode 27, is refused and the
                // records are dropped, so one touch is not counted twice.
                if (lastCountTime != 0 && !(System.currentTimeMillis() - lastCountTime > 1000.0 / timeScale)) {
                    ballRecords.clear();
                    return 0;
                }
                lastCountTime = System.currentTimeMillis();
                return 1;
            }
            return 0;
        }
        if (ballRecords.size() < 2) {
            return 0;
        }
        int startYPosition = 0;
        boolean meetCount = false;

        if (ballRecords.get(0).getBallY() > 0) {
            startYPosition = -1;
        } else {
            startYPosition = 1;
        }
        // Here the first flip already ends the scan: for y 500 then 450, (450-500)*-1 = 50 > 0
        // flips the sign to 1 and sets meetCount.
        for (int cur = 0; cur < ballRecords.size() - 1; cur++) {
            if ((ballRecords.get(cur + 1).getBallY() - ballRecords.get(cur).getBallY()) * startYPosition > 0) {
                startYPosition *= -1;
                if (startYPosition == 1) {
                    meetCount = true;
                    break;
                }
            }
        }
        if (meetCount) {
            Collections.sort(ballRecords);
            BallPlayingInfo firstRecord = ballRecords.get(0);
            BallPlayingInfo lastRecord = ballRecords.get(ballRecords.size() - 1);
            if (Math.abs(firstRecord.getBallY() - lastRecord.getBallY()) > (getAverageBallWidth() / speedDivisor)) {
                if (lastCountTime != 0 && !(System.currentTimeMillis() - lastCountTime > 1000.0 / timeScale)) {
                    ballRecords.clear();
                    return 0;
                }
                // Mode 24 needs records on both sides of the screen centre and at least one
                // distance to anchor A or B above 1.5 average widths. With both sides but no such
                // distance it returns 0 and keeps the records; with only one side it drops them.
                if (sportMode == 24) {
                    // 左右两侧都需出现过球
                    boolean hasLeft = false;
                    boolean hasRight = false;
                    for (BallPlayingInfo record : ballRecords) {
                        // A record exactly at the centre x counts for neither side.
                        if (record.getBallX() > ScreenUtils.getRealScreenWidth() / 2) {
                            hasRight = true;
                            continue;
                        }
                        if (record.getBallX() < ScreenUtils.getRealScreenWidth() / 2) {
                            hasLeft = true;
                        }
                    }
                    if (hasLeft && hasRight) {
                        for (Double it : distancesToCenter) {
                            if (it > getAverageBallWidth() * 1.5) {
                                lastCountTime = System.currentTimeMillis();
                                return 1;
                            }
                        }
                        for (Double it : distancesToPrev) {
                            if (it > getAverageBallWidth() * 1.5) {
                                lastCountTime = System.currentTimeMillis();
                                return 1;
                            }
                        }
                        return 0;
                    }
                    ballRecords.clear();
                    return 0;
                }
                if (sportMode == 22) {
                    // Mode 22 refuses when the first record lies below baselineY, and otherwise
                    // continues to the proximity check.
                    if (firstRecord.getBallY() > baselineY) {
                        ballRecords.clear();
                        return 0;
                    }
                } else if (sportMode == 25) {
                    // Mode 25 counts when any anchor distance exceeds getFallbackBallWidth;
                    // otherwise it clears the distance lists but keeps the records.
                    for (Double it : distancesToCenter) {
                        if (it > getFallbackBallWidth() * 1.0f) {
                            lastCountTime = System.currentTimeMillis();
                            return 1;
                        }
                    }
                    for (Double it : distancesToPrev) {
                        if (it > getFallbackBallWidth() * 1.0f) {
                            lastCountTime = System.currentTimeMillis();
                            return 1;
                        }
                    }
                    distancesToAnchor.clear();
                    distancesToCenter.clear();
                    distancesToPrev.clear();
                    return 0;
                }
                // For 21, 22 and 23 (24 has already returned), a count is refused when more than
                // 65% of both distance lists fall within ratio times the average width, so the
                // ball mostly stayed near both anchors. With 7 of 10 near A and 7 of 10 near B,
                // both rates are 0.7 and the records are cleared.
                if (sportMode == 22 || sportMode == 24 || sportMode == 23 || sportMode == 21) {
                    // 球大多贴近锚点时不计数
                    double ratio;
                    if (sportMode == 23) {
                        ratio = 1.0;
                    } else {
                        ratio = 1.2;
                    }
                    int nearPrevCount = 0;
                    for (int index = 0; index < distancesToPrev.size(); index++) {
                        if (distancesToPrev.get(index) < getAverageBallWidth() * ratio) {
                            nearPrevCount++;
                        }
                    }
                    int nearCenterCount = 0;
                    for (int index = 0; index < distancesToCenter.size(); index++) {
                        if (distancesToCenter.get(index) < getAverageBallWidth() * ratio) {
                            nearCenterCount++;
                        }
                    }
                    // With either list empty this check is skipped and the count goes ahead.
                    if (distancesToCenter.size() != 0 && distancesToPrev.size() != 0) {
                        double centerRate = (double) nearCenterCount / distancesToCenter.size();
                        double prevRate = (double) nearPrevCount / distancesToPrev.size();
                        if (centerRate > 0.65 && prevRate > 0.65) {
                            ballRecords.clear();
                            distancesToCenter.clear();
                            distancesToPrev.clear();
                            return 0;
                        }
                    }
                }
                lastCountTime = System.currentTimeMillis();
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Closes the camera and its thread first, then pauses the music and the session timer and
     * frees the sound pool; onResume restores each of these.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
        stopCameraThread();
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        pauseSport();
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Only a running session pauses: frame processing stops through isPreviewActive and the
     * remaining time is saved, so a base 40 s ahead stores 40000 ms.
     */
    public void pauseSport() {
        if (isSportRunning) {
            isPreviewActive = false;
            Log.v("isTimerPause", "" + isTimerPaused);
            if (!isTimerPaused) {
                sportTimer.stop();
                isTimerPaused = true;
                pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * OpenCV is loaded first so the Mats and ballDetector exist before frames arrive, and the
     * camera thread starts before the camera opens. The timer resumes from pausedRemainingTime
     * unless the exit dialog is open.
     */
    @Override
    public void onResume() {
        super.onResume();
        // initDebug loads the native library packaged with the app; if it fails on the first
        // resume, ballDetector stays null and the frame listener does no work.
        if (!OpenCVLoader.initDebug()) {
            Log.d("TAG", "OpenCV library not found!");
        } else {
            Log.d("TAG", "OpenCV library found inside package. Using it!");
            openCvLoaderCallback.run();
        }
        isPreviewActive = true;
        startCameraThread();
        // When the texture already exists its listener will not fire, so the reader is rebuilt and
        // the camera opened directly, reusing the previewSize chosen earlier.
        if (mTextureView.isAvailable()) {
            setupImageReader();
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // Skipped while the exit confirmation is open, so that dialog's buttons decide whether
        // timing resumes.
        if (isTimerPaused && !isDialogOpen) {
            sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemainingTime);
            sportTimer.start();
            isTimerPaused = false;
        }
        // Resumes or keeps paused the music according to isBgmOn.
        if (bgmPlayer != null) {
            if (isBgmOn) {
                bgmPlayer.start();
            } else {
                bgmPlayer.pause();
            }
        }
    }

    // OpenCV 4.9 has no loader callback: initDebug has already loaded the library when this runs.
    Runnable openCvLoaderCallback = new Runnable() {
        @Override
        public void run() {
            {
                // Runs on every onResume, so the Mats and the detector are rebuilt each time.
                grayMat = new Mat();
                rgbaMat = new Mat();
                workMat = new Mat();
                rectMat = new MatOfRect();
                indexMat = new MatOfInt();
                weightMat = new MatOfDouble();
                // Without the cascade resources for this mode the screen closes and tells the user
                // to download the resource pack from the sport detail page.
                if(FileUtils.hasCascadeXml(BasketBallActivity.this,sportMode)){
                    ballDetector = new BallDetector(getApplicationContext(), sportMode, 1,0.1f,0.1f, new Scalar(255, 0, 255, 0));
                }else{
                    finish();
                    ToastUtil.showToast(BasketBallActivity.this,"请到运动详情页下载资源包");
                }
            }
        }
    };

    @OnClick(R.id.rope_time_and_count)
    public void rope_time_and_count() {
    }

    /**
     * The result dialog currently shown; finishSportAndExit dismisses it.
     */
    Dialog resultDialog;

    /*表示开启的摄像头*/
    private CameraDevice cameraDevice;
    /**
     * volatile because releaseCamera writes it on the UI thread while onOpened reads it on the
     * camera thread.
     */
    private volatile boolean cameraReleased = false;
    /* 图像显示的首选大小*/
    private Size previewSize;
    /* 设备支持的最大采集尺寸*/
    private Size captureSize;
    /**
     * Added to the capture session as a second output; its listener does nothing, and frames for
     * detection come from the TextureView instead.
     */
    private ImageReader imageReader;
    /* 表示创建的 请求*/
    private CaptureRequest.Builder requestBuilder;
    private CaptureRequest captureRequest;
    private CameraCaptureSession captureSession;
    /* 相机在子线程中工作*/
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    // 顺时针旋转
    private static final SparseIntArray orientationMap = new SparseIntArray();

    static {
        // Display rotation to clockwise degrees: ROTATION_0 maps to 90, ROTATION_90 to 0,
        // ROTATION_180 to 270 and ROTATION_270 to 180.
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_180, 270);
        orientationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * Uses the first camera that is not front-facing: previewSize is the JPEG size that best fits
     * the view, captureSize is the largest JPEG size by area, and the image reader is built from
     * previewSize.
     */
    private void setupCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                /*在这里过滤掉前置摄像头*/
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                assert map != null;
                //获取预览尺寸
                previewSize = chooseOutputSize(map.getOutputSizes(ImageFormat.JPEG), width, height);
                // 该设备支持的最大采集尺寸
                captureSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new Comparator<Size>() {
                    @Override
                    public int compare(Size lhs, Size rhs) {
                        // Orders sizes by pixel area through the sign of the width*height
                        // difference.
                        return Long.signum(lhs.getWidth() * lhs.getHeight() - rhs.getHeight() * rhs.getWidth());
                    }

                });
                setupImageReader();
                break;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择合适的输出尺寸，用于图像显示
     */
    private Size chooseOutputSize(Size[] choices, int width, int height) {
        // Prefers sizes whose height/width is within 0.1 of the view's width/height, since camera
        // sizes are landscape and the view portrait, and among those the height nearest the view
        // height. For a 1080x1920 view, 1920x1080 matches 0.5625 exactly. If none match, the
        // nearest height wins regardless of shape; null choices give null.
        double aspectRatio = (double) width / (double) height;
        Size bestSize = null;
        if (choices == null)
            return null;
        double curRatio = Double.MAX_VALUE;
        for (Size item : choices) {
            if (Math.abs((double) item.getHeight() / item.getWidth() - aspectRatio) > 0.1)
                continue;
            if (Math.abs(item.getHeight() - height) < curRatio) {
                curRatio = Math.abs(item.getHeight() - height);
                bestSize = item;
            }
        }
        if (bestSize == null) {
            curRatio = Double.MAX_VALUE;
            for (Size item : choices) {
                if (Math.abs(item.getHeight() - height) < curRatio) {
                    curRatio = Math.abs(item.getHeight() - height);
                    bestSize = item;
                }
            }
        }
        return bestSize;
    }

    private void releaseCamera() {
        // Set first so an onOpened still in flight closes its device; then the session, device and
        // reader are closed in that order and set to null.
        cameraReleased = true;
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // Cleared so the coming onOpened is accepted.
        cameraReleased = false;
        try {
            // Without camera permission it returns silently and no preview starts.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String cameraId = null;
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // Takes the first camera whose facing matches cameraFacing; if none matches, no
                // preview starts.
                if (facing != null && facing == cameraFacing) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                return;
            }
            cameraManager.openCamera(cameraId, cameraStateCallback, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onOpened on the camera thread. Sizes the texture buffer to previewSize so the
     * stream fits, then opens a session with the preview and image reader surfaces and starts a
     * repeating preview request that targets only the preview.
     */
    private void createCameraPreviewSession() {
        /*创建视频预览界面*/
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface previewSurface = new Surface(surfaceTexture);
        /*创建请求*/
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            // Without an image reader the activity finishes.
            if (imageReader == null) {
                finish();
                return;
            }
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        captureRequest = requestBuilder.build();
                        captureSession = session;
                        captureSession.setRepeatingRequest(captureRequest, null, cameraHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A JPEG reader at previewSize holding at most two images, with callbacks on cameraHandler; it
     * needs previewSize to be set first.
     */
    private void setupImageReader() {
        imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
            }

        }, cameraHandler);
    }

    /**
     * Set when a result dialog is shown or the skip button is pressed; it stops frame processing
     * and keeps a second result dialog from opening.
     */
    private boolean isResultShown = false;


    /**
     * Called by the pose processor with whether a person is visible. It latches isPersonStable
     * once presence has lasted over a second, starts the countdown once, and while the session
     * runs it manages the tip and resumes a paused timer.
     */
    @Override
    public void onVisibilityChanged(boolean personInFrame) {
        this.isPersonInFrame = personInFrame;
        if (!isPersonStable) {
            this.isPersonStable = updatePersonStable(personInFrame);
        }
        if (isExiting) return;
        //检测到人此时开始启动倒计时
        if (!isSportRunning && !isSportFinished && personInFrame && isPersonStable && !hasStartedCountdown) {
            // Latched so a second stable detection cannot start another countdown thread.
            hasStartedCountdown = true;
            mImgTeSf.setVisibility(View.INVISIBLE);
            mCameraBgView.setBackgroundColor(0x4D000000);
            actiondemonstration.setVisibility(View.INVISIBLE);
            startCountdown();
        }

        if (isSportRunning) {
            updateTipVisibility(personInFrame);
            // Resumes timing paused by onRedraw or pauseSport once the person is seen again and
            // the preview is active.
            if (isTimerPaused && isPreviewActive) {
                sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemainingTime);
                sportTimer.start();
                isTimerPaused = false;
            }
        }
    }

    /**
     * Shows the mode name, or for plan sessions the 5MTitle extra with a line break after 分钟,
     * plays the mode's audio and animates the banner in and out; 2.8 s later frame processing is
     * enabled and the user is asked to step into view.
     */
    public void showSportIntro() {
        if (typeFrom == 4) {
            String fiveMTitle = getIntent().getStringExtra("5MTitle");
            tvNumberName.setText(fiveMTitle.replace("分钟", "分钟\n"));
        } else {
            tvNumberName.setText(SportUtils.getSportName(sportMode));
        }
        playSound("sound/sportitem/item_" + sportMode + ".mp3", 5);
        clearOverlay();
        layoutBgSportItem.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(BasketBallActivity.this, R.anim.anim_down1);
        layoutBgSportItem.startAnimation(anim);
        //两秒后隐藏运动名称
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(BasketBallActivity.this, R.anim.anim_down2);
                layoutBgSportItem.startAnimation(animation);
                layoutBgSportItem.setVisibility(View.GONE);
            }
        },2000);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPoseReady = true;
                playSound("sound/hint/please_in_screen.mp3", 6);
            }
        },2800);
    }

    /**
     * A background thread sends 5 down to 0 one second apart; uiHandler shows 5 to 1 and starts
     * the session at 0, about five seconds after 5 appears. No message is sent once the activity
     * is finishing.
     */
    private void startCountdown() {
        Thread countThread = new Thread(new Runnable() {
            @Override
            public void run() {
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
            }
        });
        countThread.start();
    }

    boolean isPersonInFrame = false;
    boolean isPersonStable = false;
    /**
     * True from the end of the countdown until the timer reaches zero.
     */
    boolean isSportRunning = false;

    /**
     * Tracks continuous presence: the first visible call stamps the start, each visible call
     * stamps the latest time, and any call without a person resets both to -1. Seen at t=0 and
     * t=1200 ms, 1200-0 > 1000 gives true.
     */
    private boolean updatePersonStable(boolean personInFrame) {
        if (personInFrame && personDetectStartTime == -1) {
            personDetectStartTime = System.currentTimeMillis();
        }
        if (personInFrame) {
            personDetectTime = System.currentTimeMillis();
        } else {
            personDetectStartTime = personDetectTime = -1;
        }

        return personInFrame && personDetectTime - personDetectStartTime > 1000;
    }

    boolean isPoseReady = false;
    long personDetectStartTime = -1;
    long personDetectTime = 0;
    /**
     * Time of the last call without a person while the tip was visible; 0 at start.
     */
    long lastTipShowTime = 0;
    boolean hasStartedCountdown = false;

    /**
     * Shows the step-into-view tip when the person is missing and more than 1.5 s have passed
     * since lastTipShowTime, and hides it when they return. The first absent call finds
     * lastTipShowTime 0, shows the tip and sends hint 4; later absent calls find the tip visible,
     * refresh the time and do nothing more, so the voice hint plays once per absence.
     */
    private void updateTipVisibility(boolean personInFrame) {
        if (!personInFrame && tvTip.getVisibility() == View.VISIBLE) {
            lastTipShowTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        boolean delayEnded = lastTipShowTime == -1 || (currentTime - lastTipShowTime > 1500);
        if (isSportRunning || !hasStartedCountdown) {
            if (!personInFrame && delayEnded) {
                tvTip.setVisibility(View.VISIBLE);
                hintHandler.sendEmptyMessage(4);
            } else if (personInFrame) {
                tvTip.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Signal from the pose processor: pauses a running timer, saves the remaining time and plays
     * the adjust hint through hintHandler.
     */
    @Override
    public void onRedraw() {
        if (isSportRunning && !isTimerPaused) {
            sportTimer.stop();
            isTimerPaused = true;
            pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
            hintHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Baseline y from onAngleUpdated, read by the height rules of modes 22, 25 and 26.
     */
    float baselineY = 0.0f;

    /**
     * Stores the latest anchors, baseline and width limit, then counts on this signal for mode 27,
     * and for modes 22 and 24 only when directionMode is 1. Before the session starts it drops
     * collected records, so detections during setup are not counted later.
     */
    @Override
    public void onAngleUpdated(boolean verticaGroundOrHorizontal, int widthLimit, float y, PointF pointA, PointF pointB, PointF pointC) {
        anchorPointA = pointA;
        anchorPointB = pointB;
        anchorPointC = pointC;
        baselineY = y;
        ballWidthLimit = widthLimit;
        Log.v("onBasketBallResult", verticaGroundOrHorizontal + DateUtils.getCurrentDateTimeSeconds());
        if (sportMode == 27 && verticaGroundOrHorizontal && isSportRunning) {
            tryCountByMode();
        } else if ((sportMode == 22 || sportMode == 24) && verticaGroundOrHorizontal && isSportRunning) {
            if (directionMode == 1) {
                tryCountByMode();
            }
        } else {
            if (!isSportRunning) {
                ballRecords.clear();
            }
        }
    }

    /**
     * Time of the last accepted count, 0 before the first; the rate limits skip their check while
     * it is 0.
     */
    long lastCountTime = 0;

    /**
     * Set by the height rules when a touch was too low; heightHintRunnable plays a reminder every
     * five seconds while it stays set.
     */
    boolean isTimeHintActive = false;
    boolean isPreviewActive = true;
    /**
     * Reschedules itself every 5 s until the session has finished.
     */
    Runnable heightHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSportFinished) {
                if (isTimeHintActive) {
                    playSound("sound/hint/hint_height_tohead.mp3", 1);
                }
                uiHandler.postDelayed(heightHintRunnable, 5000);
            }
        }
    };
    /**
     * True while the exit confirmation is open.
     */
    boolean isDialogOpen = false;
    boolean isTimerPaused = false;
    long pausedRemainingTime = 0;


    /**
     * Handles both header back icons and the hardware back key. Before the session or after it
     * ends it exits at once; during the session it pauses the timer and asks for confirmation, and
     * cancel resumes from the saved remaining time.
     */
    @OnClick({R.id.back, R.id.back_1})
    public void onBackBtnClicked() {
        if (!isSportRunning || isSportFinished) {
            exitSport();
            return;
        }

        if (!isTimerPaused) {
            sportTimer.stop();
            isTimerPaused = true;
            pausedRemainingTime = sportTimer.getBase() - SystemClock.elapsedRealtime();
        }
        isDialogOpen = true;
        new CustomDialogBuilder(this).buildDialog()
                .setMessage("运动正在进行中，确定要退出吗?")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitSport();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDialogOpen = false;
                        if (isTimerPaused) {
                            sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemainingTime);
                            sportTimer.start();
                            isTimerPaused = false;
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogOpen = false;
                    }
                })
                .setCancelable(false)
                .showDialog();

    }

    int countState = 1;
    /**
     * Tracks the index reported by the pose processor: 1 arms countState, and -1 replaces it only
     * when it is not armed. setNumber consumes the armed state.
     */
    @Override
    public void onIndexChanged(int index) {
        if(index==1){
            countState = index;
        }else if(index==-1&&countState!=1){
            countState= -1;
        }
    }

    /**
     * Number of one-second ticks that found countState armed; sent as an extra value with the
     * result.
     */
    int sportCount = 0;

    /**
     * Plan sessions post MessageEvent 1003 and stop the progress loop, team sessions post two
     * refresh events, and each case closes the screen.
     */
    public void exitSport() {
        if (typeFrom == 4) {
            EventBus.getDefault().post(new MessageEvent(1003, ""));
            uiHandler.removeCallbacks(progressRunnable);
            finish();
        } else {
            if (getIntent().getIntExtra("team", 0) == 0) {
                finish();
            } else {
                EventBus.getDefault().post("refreshList");
                EventBus.getDefault().post("REFRESH");
                finish();
            }
        }
    }

    /**
     * Called once a second by countTickRunnable; adds one and disarms when the state is 1, so if
     * the processor reports 1 twice within one second only one is added.
     */
    private void setNumber() {
        Log.v("setNumber", "" + countState);
        if (countState == 1) {
            sportCount++;
            countState = 0;
        }
    }

    /**
     * Plays spoken hints by message: 5 adjust, 7 near, 4 step fully into the camera, 3 act
     * correctly. Each sets a block flag that hintTimer clears after five seconds; the adjust block
     * also silences 4 and 3, and the full-view block silences 3.
     */
    Handler hintHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 5) {
                if (!adjustHintBlocked) {
                    adjustHintBlocked = true;
                    playSound("sound/hint/adjust_5.mp3", 6);
                    // The flag is cleared on the Timer's own thread, not on the UI thread.
                    hintTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            adjustHintBlocked = false;
                        }
                    }, 5000);
                }
            } else if (msg.what == 7) {
                if (!adjustHintBlocked) {
                    adjustHintBlocked = true;
                    playSound("sound/hint/hint_near_tip.mp3", 6);
                    hintTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            adjustHintBlocked = false;
                        }
                    }, 5000);
                }

            } else if (msg.what == 4) {
                if (!adjustHintBlocked && !fullHintBlocked) {
                    fullHintBlocked = true;
                    playSound("sound/hint/please_full_in_camera.mp3", 6);
                    hintTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            fullHintBlocked = false;
                        }
                    }, 5000);
                }

            } else if (msg.what == 3) {
                if (!adjustHintBlocked && !fullHintBlocked && !actHintBlocked) {
                    actHintBlocked = true;
                    playSound("sound/hint/please_act_correct.mp3", 6);
                    hintTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            actHintBlocked = false;
                        }
                    }, 5000);
                }
            }
            return true;
        }
    });
    boolean adjustHintBlocked = false;
    boolean fullHintBlocked = false;
    boolean actHintBlocked = false;

    /**
     * One timer thread for every hint unblock task; onDestroy cancels it.
     */
    Timer hintTimer = new Timer();

    @Override
    public void onLineUpdated(PointF pointA, PointF pointB) {

    }

    @Override
    public void onPointUpdated(int index, PointF point) {

    }

    @Override
    public void onToggled(boolean isOn) {

    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {

    }

    @Override
    public void onActiveChanged(boolean isActive) {

    }

    @Override
    public void onModeChanged(int currentMode) {

    }

    @Override
    public void onValuesUpdated(double[] values) {

    }

    @Override
    public void onFlagsUpdated(boolean left, boolean right) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPoseUpdated(com.google.mlkit.vision.pose.Pose pose) {

    }


    /**
     * Ticks once a second while the session runs unpaused and calls setNumber; it stops
     * rescheduling once paused or finished.
     */
    Runnable countTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSportFinished) {
                if (isSportRunning && !isTimerPaused) {
                    setNumber();
                    uiHandler.postDelayed(countTickRunnable, 1000);
                }
            }
        }
    };

    /**
     * Value from 0 to 100 advanced by progressRunnable.
     */
    float progressValue = 0.0F;
    CircleProgressView progressView;

    /**
     * Skip button for plan sessions: stops the timer and frame processing, computes the elapsed
     * seconds and posts the five-minute item. With a duration of 60 and the timer at 00:45, 60-45
     * = 15 seconds are sent.
     */
    @OnClick({R.id.tvJumpVedio, R.id.tvJumpVedio2})
    public void tvJumpVedio() {
        isExiting = true;
        isResultShown = true;
        if (sportTimer != null) {
            sportTimer.stop();
        }
        int itemId = getIntent().getIntExtra("itemId", 0);
        int type = getIntent().getIntExtra("type", 0);
        String plan_id = getIntent().getStringExtra("planId");
        String record_id = getIntent().getStringExtra("recordId");
        String timeList[] = sportTimer.getText().toString().split(":");
        int d = Integer.parseInt(timeList[0]) * 60 + Integer.parseInt(timeList[1]);
        int recodeTime = Integer.parseInt(btnNumber.getText().toString());
        //正在提交成绩中···
        sportApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId, sportDuration - d, plan_id, record_id, type, sportCount, recodeTime + "");
    }

    /**
     * Routes ApiClient replies: a sports record reply goes to handleSubmitResponse, or a network
     * error toast. A five-minute item reply shows the plan result dialog on code 200 and a data
     * error toast otherwise; a network error on that request shows nothing.
     */
    @Override
    public void onResponse(RequestId reqId, VolleyError error, String response) {
        if (reqId == RequestId.ID_ADD_SPORTS) {
            if (error == null) {
                handleSubmitResponse(response);
            } else {
                ToastUtil.showToastSafe(this, "网络异常");
            }
        } else if (reqId == RequestId.ID_SEARCH_5M_ADD) {
            if (error == null) {
                Log.v("onNetResult", response);
                AddPlanResult recordResult = JsonUtils.fromJson2(response, AddPlanResult.class);
                if (recordResult != null) {
                    if ("200".equals(recordResult.getCode())) {
                        showPlanResultDialog(recordResult, 1);
                    } else {
                        ToastUtil.showToastSafe(this, "数据异常");
                    }
                } else {
                    ToastUtil.showToastSafe(this, "数据异常");
                }
            }
        }
    }

    /**
     * Builds the full-screen plan result dialog and starts the progress loop at once; tapping the
     * ring or reaching 100 moves on through finishSportAndExit.
     */
    private void showPlanResultDialog(AddPlanResult recordResult, int resultType) {
        View sportDoneView = getLayoutInflater().inflate(R.layout.sports_complete_dialog_group, null);
        TextView sportsNum = sportDoneView.findViewById(R.id.sports_num);
        TextView goldNum = sportDoneView.findViewById(R.id.gold_num);
        TextView duration = sportDoneView.findViewById(R.id.duration);
        TextView kcal = sportDoneView.findViewById(R.id.kcal);
        TextView level = (TextView) sportDoneView.findViewById(R.id.level);
        TextView durationUtils = sportDoneView.findViewById(R.id.durationUtils);

        headLayout.setVisibility(View.GONE);
        progressView = sportDoneView.findViewById(R.id.circleProgress);
        progressView.setCurrent(0.0f);
        //圆形进度条
        View sportDoneViewNew = sportDoneView.findViewById(R.id.circleProgressJump);
        sportDoneViewNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSportAndExit();
            }
        });
        uiHandler.postDelayed(progressRunnable, 0);
        level.setText(recordResult.getData().getLevel());
        sportsNum.setText(String.valueOf(totalCount));
        goldNum.setText(String.valueOf(recordResult.getData().getGold()));
        kcal.setText(String.valueOf(recordResult.getData().getCaloric() + "cal"));
        duration.setText(recordResult.getData().getDuration() + "秒");
        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(sportDoneView);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        isResultShown = true;
        if (!isFinishing()) {
            resultDialog.show();
        }
        resultDialog.setCancelable(false);
        // Hides navigation when shown and applies the immersive flags again whenever the system
        // bars reappear.
        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        });
    }

    /**
     * Parses the record reply. Code 200 with data opens the homework dialog when the homework
     * extra is set, and otherwise the result dialog if none is showing yet; any other code shows
     * the server's msg.
     */
    private void handleSubmitResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");
            if (code == 200) {
                JSONObject jsonData = jsonObj.optJSONObject("data");
                if (jsonData != null) {
                    int todayGold = jsonData.optInt("gold");
                    int extraGold = jsonData.optInt("extraGold");
                    int evaluate = jsonData.optInt("evaluate");
                    String level = jsonData.optString("level");
                    if(getIntent().getBooleanExtra("homework",false)){
                        HomeworkCompleteDialog dialog = new HomeworkCompleteDialog(this, totalCount, getIntent().getIntExtra("homeworkIndex",-1), todayGold,extraGold,level, sportMode, 0, new HomeworkCompleteDialog.CompleteListener() {
                            @Override
                            public void onNextHomework(int finishedIndex) {
                                // onBackBtnClicked exits directly here because the session has
                                // already finished.
                                onBackBtnClicked();
                                HomeworkManager.launchNextIncomplete(BasketBallActivity.this,finishedIndex);
                            }

                            @Override
                            public void onClose() {
                                onBackBtnClicked();
                            }
                        });
                        dialog.show();
                    }else{
                        if (!isResultShown) {
                            showSportResultDialog(todayGold, extraGold, sportDuration, level);
                        }
                    }
                }
            } else {
                String msg = jsonObj.optString("msg");
                Toast.makeText(BasketBallActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen result for normal sessions. Stops recording, fills in count, gold, level,
     * duration and extra gold, and on dismiss goes through onBackBtnClicked, which leaves at once
     * because the session has finished.
     */
    private void showSportResultDialog(int todayGold, int extraGold, int duration, String level) {
        View sportDoneView = getLayoutInflater().inflate(R.layout.sports_complete_dialog_layout, null);
        TextView sportsNum = sportDoneView.findViewById(R.id.sports_num);
        TextView goldNum = sportDoneView.findViewById(R.id.gold_num);
        TextView level_view = sportDoneView.findViewById(R.id.level);
        TextView durationView = sportDoneView.findViewById(R.id.duration);
        TextView extraGoldView = sportDoneView.findViewById(R.id.extra_gold);
        LinearLayout level_layout = sportDoneView.findViewById(R.id.level_layout);
        LinearLayout extra_layout = sportDoneView.findViewById(R.id.extra_layout);
        TextView durationUtils = sportDoneView.findViewById(R.id.durationUtils);


        headLayout.setVisibility(View.GONE);
        ImageView back = sportDoneView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        stopScreenRecord();
        sportsNum.setText(String.valueOf(totalCount));
        goldNum.setText(String.valueOf(todayGold));
        level_view.setText(level);
        durationView.setText(duration + "秒");
        extraGoldView.setText("+" + extraGold);
        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(sportDoneView);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onBackBtnClicked();
            }
        });

        isResultShown = true;
        if (!isFinishing()) {
            resultDialog.show();
        }

        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        });
    }

    /**
     * The first back key press goes to the confirmation flow; repeats of a held key are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            onBackBtnClicked();
        }
        return false;
    }
}
