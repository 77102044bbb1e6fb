package com.lorrera.sportsapp;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.adapter.MoleAdapter;
import com.lorrera.sportsapp.adapter.TextureVideoViewOutlineProvider;
import com.lorrera.sportsapp.animation.PointEvaluator;
import com.lorrera.sportsapp.callback.PoseDrawListener;
import com.lorrera.sportsapp.data.AddPlanResult;
import com.lorrera.sportsapp.data.AnswerInfo;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.PoseDetector;
import com.lorrera.sportsapp.posedetector.PoseDetectorProcessor;
import com.lorrera.sportsapp.posedetector.face.FaceDetectorProcessor;
import com.lorrera.sportsapp.service.MediaRecordService;
import com.lorrera.sportsapp.utils.ArmRaiseDetector;
import com.lorrera.sportsapp.utils.ArmWidthDetector;
import com.lorrera.sportsapp.utils.ContextUtils;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.ElbowSwingDetector;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.ImageUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.utils.MoleUtils;
import com.lorrera.sportsapp.utils.MotionDetector;
import com.lorrera.sportsapp.utils.PoseAngleCalculator;
import com.lorrera.sportsapp.utils.ScreenUtils;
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
import com.lorrera.sportsapp.view.MyPreviewView;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动页面
 * 负责相机预览、姿态识别、计时计分、视频录制等功能
 */
public class SportsActivity extends BaseSportActivity implements
        CompoundButton.OnCheckedChangeListener, PoseDrawListener, ResponseCallback {

    /**
     * Numbers the JPEGs written by saveBitmapToFile; being static, it keeps counting across
     * instances of this activity within one process, so a later session writes 4.jpg after an
     * earlier one wrote 1.jpg to 3.jpg.
     */
    static int saveFileIndex = 1;

    /**
     * Request code for the screen-capture consent screen; onActivityResult compares it to keep or
     * clear the consent result.
     */
    int screenCaptureRequestCode = 10003;
    private ApiClient sportsApi;
    /**
     * Seconds reported as the duration by addSportsRecord and the complete dialog;
     * uploadSportsData sets it to score for modes 8 and 16, where score counts held seconds, and
     * to sportTime otherwise.
     */
    private int sportDuration;
    /**
     * Must equal the value in the AfterPermissionGranted annotation on reqUsersPermissions, so
     * that EasyPermissions calls that method again once the audio and storage permissions are
     * granted.
     */
    private final int permissionCode = 65281;
    /**
     * Gate for screen recording: startScreenCapture, startRecordService and stopRecordService all
     * check it, and a cancelled consent screen clears it.
     */
    private boolean permissionsGranted = false;
    /**
     * Set only when the record service has been started, so stopRecordService neither stops a
     * service nor shows the saved-video toast when nothing was recorded.
     */
    private boolean recordingStarted = false;

    /**
     * Counts the session down. Its base is kept at now plus the remaining milliseconds, and its
     * text, read as MM:SS, is parsed by the tick listener, getDropDurationMs, getSpawnDelayMs and
     * tvJumpVedio2 to get the remaining seconds.
     */
    @BindView(R.id.rope_timer)
    Chronometer sportTimer;
    @BindView(R.id.rope_time_and_count)
    LinearLayout ropeingLayout;
    @BindView(R.id.start_rope)
    LinearLayout startRopeLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;//移动到全身框内提示文本
    @BindView(R.id.cover)
    RelativeLayout cover;
    /**
     * Holds the result dialog built last by showSportsResultDialog or showSportsCompleteDialog;
     * finishWithNextItem and dismissAndFinish dismiss it if it is still showing.
     */
    private Dialog resultDialog;

    /**
     * Shown only when a videopath extra is present; hidden again when the countdown begins.
     */
    @BindView(R.id.action_demonstration)
    LinearLayout actionLayout; // 动作演示区域

    @BindView(R.id.shuttlecock)
    ImageView shuttlecock;
    /**
     * Moved frame by frame by shuttlecockAnimator in mode 18; the hit test in onLineUpdated
     * compares its X and Y with the points the pose processor reports.
     */
    @BindView(R.id.ivShuttlecock)
    public ImageView ivShuttlecock;
    /**
     * Given a semi-transparent black background when the countdown begins and hidden when the
     * sport starts.
     */
    @BindView(R.id.bg1)
    CameraBgView mCameraBgView; // 相机背景视图
    @BindView(R.id.id_tx_ksts)
    TextView mTxksts;
    /**
     * Receives each countdown number from 5 down to 1 through mainHandler's default case.
     */
    @BindView(R.id.id_tx_ksjs)
    TextView mTxksjs; // 倒计时数字

    /**
     * Its image is picked by sportsMode at the end of onCreate, and it is hidden once a stable
     * detection starts the countdown.
     */
    @BindView(R.id.id_te_sf)
    ImageView mImgTeSf; // 人体框示意图

    @BindView(R.id.graphic_overlay)
    GraphicOverlay graphicOverlay; // 图形叠加层，用于绘制姿势

    /**
     * Looked up by id rather than bound. Its size, known only after layout, feeds the detectors'
     * static screen sizes, and its getBitmap output is what announceScore saves.
     */
    private MyPreviewView previewView; // 相机预览视图

    /**
     * Shows the score, so other code reads it back: spawnShuttlecock parses it as an integer to
     * speed up the shuttlecock, and in modes 8 and 16 it holds MM:SS text that the upload code
     * splits on a colon.
     */
    @BindView(R.id.count_text)
    TextView countText; // 计数文本

    /**
     * Hidden in AI mode and in modes 18, 19, 36, 37 and 38.
     */
    @BindView(R.id.change_facing)
    ToggleButton changeFace; // 切换前后摄像头按钮

    @BindView(R.id.layoutFrame)
    FrameLayout layoutFrame;

    //顶部栏
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    /**
     * Parent of the thirteen falling ImageViews that setupSportMode adds for mode 36.
     */
    @BindView(R.id.layoutFrameRoot)
    RelativeLayout layoutFrameRoot;

    @BindView(R.id.titleHead)
    LinearLayout titleHead;
    //AI对比模式时显示学生示范与教练示范的布局
    @BindView(R.id.layoutAiSport)
    RelativeLayout layoutAiSport;

    /**
     * Shows teacher frames from teacherFrames, one per frameIntervalMs, while startTeacherLoop's
     * timer runs.
     */
    @BindView(R.id.ivAiTeacher)
    ImageView ivAiTeacher;//教练动作

    /**
     * Runner figure for mode 38; its background must be an AnimationDrawable, since
     * switchAnimState and the start message cast it to one. onPointUpdated moves it between three
     * lanes.
     */
    @BindView(R.id.ivPersonRunning)
    ImageView ivPersonRunning;

    /**
     * Shown at start only in mode 13; both result dialogs hide it again in mode 13.
     */
    @BindView(R.id.jumpHor)
    LinearLayout jumpHor;
    /**
     * ViewOne and ViewTwo swap highlight colours in onFlagsUpdated, for mode 13 only.
     */
    @BindView(R.id.ViewOne)
    View ViewOne;
    @BindView(R.id.ViewTwo)
    View ViewTwo;
    /**
     * Container shown at start for the game modes 18, 19, 36, 37 and 38.
     */
    @BindView(R.id.WhackaMole)
    RelativeLayout WhackaMole;
    /**
     * Three-by-three mole grid for mode 19; getPositionCoords gives the screen point of each of
     * its nine cells.
     */
    @BindView(R.id.gridMole)
    GridView gridMole;
    /**
     * Title card shown by setupItemIntro and removed two seconds later.
     */
    @BindView(R.id.layoutBgSportItem)
    RelativeLayout layoutBgSportItem;
    /**
     * Question panel for mode 37; tvCalculateQuestion holds the question text and tvCalculateTime
     * the seconds left.
     */
    @BindView(R.id.layoutQuestion)
    LinearLayout layoutQuestion;
    /**
     * Parent of the five hurdle ImageViews added for mode 38.
     */
    @BindView(R.id.trackViewLayout)
    RelativeLayout trackViewLayout;
    @BindView(R.id.tvCalculateQuestion)
    TextView tvCalculateQuestion;
    @BindView(R.id.tvCalculateTime)
    TextView tvCalculateTime;
    /**
     * Skip button, shown only when typeFrom is 4; its click handler tvJumpVedio submits a zero
     * duration.
     */
    @BindView(R.id.tvJumpVedio)
    TextView tvJumpVedio;
    /**
     * Finish-now button; hidden at start unless typeFrom is 4, and its handler tvJumpVedio2
     * submits the time used so far.
     */
    @BindView(R.id.tvJumpVedio2)
    TextView tvJumpVedio2;
    @BindView(R.id.tvNumberName)
    TextView tvNumberName;
    /**
     * The four answer boxes of mode 37; onFaceLandmarks places them left, right, above and below
     * the face, and option numbers 1 to 4 from the face processor map to A, B, C and D in that
     * order.
     */
    @BindView(R.id.tvQuestionA)
    TextView tvQuestionA;
    @BindView(R.id.tvQuestionB)
    TextView tvQuestionB;
    @BindView(R.id.tvQuestionC)
    TextView tvQuestionC;
    @BindView(R.id.tvQuestionD)
    TextView tvQuestionD;
    /**
     * tvTextBg and tvTextNumber form the floating score popup that showHitScore places at a caught
     * item.
     */
    @BindView(R.id.tvTextBg)
    TextView tvTextBg;
    @BindView(R.id.tvTextNumber)
    TextView tvTextNumber;
    /**
     * Music toggle; its click handler flips musicOn and swaps this icon.
     */
    @BindView(R.id.backGroundOff)
    ImageView backGroundOff;

    /**
     * One task object reused for every frame: analyzeImage calls setFrame and then submits this
     * same instance to frameExecutor.
     */
    FrameAnalyzeTask frameTask;
    /**
     * Single-thread executor for frame analysis. The end-of-session tick shuts it down, after
     * which analyzeImage closes frames instead of submitting them.
     */
    ExecutorService frameExecutor;
    private CameraSelector cameraSelector; // 相机选择器
    private androidx.camera.lifecycle.ProcessCameraProvider cameraProvider; // 相机提供者
    private Preview preview; // 预览用例
    private ImageAnalysis imageAnalysis; // 图像分析用例
    /**
     * Built in bindImageAnalysis only when headPoseMode is false; closed when the session ends, on
     * finish-now and in releaseResources.
     */
    private PoseDetectorProcessor poseDetector;
    /**
     * Face processor built instead of poseDetector when headPoseMode is true, that is in modes 36
     * and 37.
     */
    private FaceDetectorProcessor jumpPoseTracker;
    /**
     * Set on each bindImageAnalysis so the next analysed frame passes its size and facing to
     * graphicOverlay once.
     */
    private boolean overlayInfoPending;
    private WindowInsetsControllerCompat insetsController;
    private TextureVideoViewOutlineProvider outlineProvider;
    /**
     * Last pose reported while the sport runs; pauses clear it.
     */
    private com.google.mlkit.vision.pose.Pose latestPose;
    /**
     * Progress ring inside the group result dialog, advanced by progressRunnable.
     */
    CircleProgressView circleProgress;

    /**
     * CameraX lens constant: 0 is LENS_FACING_FRONT and 1 is LENS_FACING_BACK, so analyzeImage
     * reports 0 to the overlay as the front camera.
     */
    private int lensFacing = 0; // 当前相机朝向

    //帧计数
    int analyzeCounter = 0;
    /**
     * analyzeCounter above is the frame-skip counter shared by analyzeImage and onPreviewFrame;
     * frameTotal counts every frame that reaches the body-pose branch of analyzeImage.
     */
    int frameTotal = 0;
    private int frameIndex = 0;
    private String[] tempPaths = new String[3];
    //录屏相关变量
    MediaProjectionManager projectionManager;
    /**
     * Consent result from the MediaProjection screen; startRecordService passes it to
     * MediaRecordService and does nothing while it is null.
     */
    Intent projectionData;
    //是否提示入镜
    private boolean inScreenPrompted = false;
    // 背景音乐和音效
    private MediaPlayer bgmPlayer = null; // 背景音乐播放器
    /**
     * Built lazily by playSound and released and nulled in onPause, so a fresh pool with an empty
     * soundIds cache is built on the next sound.
     */
    private SoundPool soundPool = null; // 音效池
    /**
     * Set by mainHandler when the countdown reaches 0; most callbacks ignore input until then.
     */
    private boolean sportStarted = false; // 运动是否开始
    /**
     * Created when mode 19 starts; onLineUpdated and moleRunnable tell it which cell holds the
     * mole.
     */
    MoleAdapter moleAdapter;
    /**
     * Created only when mode 18 starts, so it is null in every other mode.
     */
    ValueAnimator shuttlecockAnimator;
    /**
     * Last position applied to ivShuttlecock by its animator.
     */
    float shuttlecockX;
    float shuttlecockY;
    //是否已稳定识别到人体
    private boolean poseReady = false;
    /**
     * poseReady above latches once isPoseStable reports a detection held over one second;
     * introDone makes that moment start the countdown only once.
     */
    private boolean introDone = false;
    //最后一次未检测到人物的时间
    private long lastNotDetectedTime = -1;
    /**
     * Shared result of all modes: repetitions, points, a percentage in AI mode or, in modes 8 and
     * 16, held seconds from countUpRunnable. uploadSportsData sends it.
     */
    private int score = 0;
    /**
     * Start and latest time of the current unbroken detection run, both -1 while nothing is
     * detected.
     */
    private long poseStartTime = -1;
    private long poseLastTime = -1;
    /**
     * Game selected by the caller through the sportsMode extra; onCreate falls back to 3.
     */
    private int sportsMode = -1;

    private boolean sportPaused = false;//判断时间，是否暂停，退出对话框时看
    /**
     * Stored as base minus now, so 42 seconds left gives 42000, and every resume sets the base
     * back to now plus this value.
     */
    private long pausedRemaining;//时间暂停时，计算剩余多长时间
    /**
     * Session length in seconds; 0 from the intent becomes 60, and AI mode replaces it with the
     * teacher video length.
     */
    private int sportTime;
    /**
     * Selects the upload call in uploadSportsData: 0 sports record, 1 self-test history, 2
     * examination submit, 3 team task, 4 addFiveMinItem; 4 also shows the skip and finish-now
     * buttons.
     */
    private int typeFrom;
    /**
     * Keeps processRewardInfo from opening a second complete dialog.
     */
    private boolean resultShown = false;
    /**
     * In mode 19 it makes analyzeImage post moleRunnable once per resume; onRedraw clears it when
     * the person is lost.
     */
    private boolean ropeStarted = false;
    /**
     * True for modes 36 and 37, which use face tracking instead of body pose.
     */
    private boolean headPoseMode = false;
    /**
     * True while the demonstration download dialog is open; analyzeImage closes body-pose frames
     * unprocessed meanwhile.
     */
    boolean downloadingDemo = false;

    /**
     * 1 when the AISport extra asks for comparison with a recorded teacher; it turns on teacher
     * playback and DTW scoring.
     */
    int aiMode = 0;
    /**
     * Milliseconds per teacher frame, video duration over frame count; it stays 0 outside AI mode,
     * and the divisions by it run only when aiMode is 1.
     */
    int frameIntervalMs = 0;
    /**
     * Size of the pose data file in whole megabytes (bytes / 1000 / 1000), passed to
     * getAngleWeight to choose the teacher frame scale; 25,600,000 bytes gives 25.
     */
    int poseDataSize = 0;
    /**
     * Encoded teacher frames copied from the deserialized map; preloadTeacherFrames decodes them
     * by index.
     */
    List<byte[]> poseBytes = null;
    /**
     * Decoded teacher bitmaps. The cache thread appends, the teacher Timer thread reads and a
     * helper thread nulls old entries, hence the synchronized list; during the session entries are
     * only nulled, never removed, so index i stays frame i.
     */
    List<Bitmap> teacherFrames = null;
    /**
     * Nine live joint-angle series for the current ten-second tip window; giveAiTip empties them
     * after each tip.
     */
    List<List<Integer>> poseAngles = null;
    /**
     * Nine live joint-angle series for the whole session, compared once in computeAiScore.
     */
    List<List<Integer>> liveAngles = null;
    /**
     * Teacher joint angles, one row per video frame; transposeColumns turns them into one series
     * per joint.
     */
    List<List<Integer>> poseSamples;
    ExecutorService cacheExecutor;
    /**
     * Deserialized frame map, used only during initAiSportData and nulled once its values are
     * copied.
     */
    Map<Integer, byte[]> poseCache = null;

    /**
     * Index of the teacher frame on screen; only the teacher Timer advances it.
     */
    int teacherFrameIndex = 0;

    /**
     * Drives teacher playback. A cancelled java.util.Timer cannot schedule again, so
     * startTeacherLoop replaces it with a new Timer each time.
     */
    private Timer restartTimer = new Timer(true);

    /**
     * 1 marks that spawning was paused; switchAnimState(2) reschedules spawns only in that case,
     * and callers then set 0 so later calls leave the schedule alone.
     */
    private int lastAnimState = -1;
    /**
     * fallingViews, slotUsed, animatorSets and the listener arrays are parallel per slot: 13 slots
     * in mode 36, 5 in mode 38, and index i of each belongs to the same item.
     */
    ImageView[] fallingViews;
    boolean[] slotUsed;
    AnimatorSet[] animatorSets = null;
    FallingItemUpdater[] fallingListeners;
    HurdleUpdateListener[] hurdleListeners;
    /**
     * Mode 36 only: one translationY animator per slot, reused for each drop.
     */
    ObjectAnimator[] itemAnimators;
    /**
     * Quiz items for mode 37, loaded from the question.json asset.
     */
    List<AnswerInfo> questions;
    float lastPoseValue;

    /**
     * Time of the last spawn and, at a pause, the milliseconds elapsed since it; switchAnimState
     * uses the pair to resume spawning after only the rest of the interval.
     */
    long lastFrameTime = 0L;
    long frameElapsed = 0L;
    // 第37项为答题倒计时秒数，第36项为下落次数
    private int countdownSeconds = 0;
    /**
     * False while the activity is paused or during the two-second stun after a hurdle hit;
     * analyzeImage closes every frame while it is false.
     */
    private boolean activityVisible = true;
    List<Float> angleValues = new ArrayList<>();
    /**
     * Current quiz question, chosen at random, so questions may repeat.
     */
    int questionIndex = 0;
    /**
     * Quiz answer state: 0 waiting for an answer, 1 answered, 2 next question already scheduled.
     */
    int answerState = 0;
    /**
     * True once the head has returned to neutral; an answer is taken only then, so one tilt counts
     * once.
     */
    boolean answerReleased = false;
    /**
     * True while the exit confirmation is open; falling animations and face analysis hold still
     * meanwhile.
     */
    private boolean exitDialogShown = false;

    /**
     * Face box reported by the face processor in mode 36: personInFrame, the x of the left and
     * right points and the y of the top. checkHit reads them and onFaceLost zeroes them.
     */
    boolean personInFrame = false;
    float leftX = 0.0F;
    float rightX = 0.0F;
    float topY = 0.0F;
    private boolean snapshotPending = true;
    /**
     * Images saved today before this session, read from the SpUtils key for today, and the running
     * total; announceScore saves only while the gap is under 5.
     */
    int initialCount = 0;
    int savedCount = 0;
    /**
     * Folder name for this session's saved images.
     */
    private final String sessionTime = DateUtils.getCurrentDateTime();
    private int soundId = 0;
    /**
     * Maps asset path to the sample id loaded in the current soundPool; cleared together with the
     * pool in onPause, since the ids belong to that pool.
     */
    private final Map<String, Integer> soundIds = new HashMap<>();

    /**
     * Grid cell 0 to 8 holding the mole; lastMole is the cell last placed by moleRunnable or a
     * hit.
     */
    int moleIndex = 0;
    /**
     * moleHitPending and moleHandled let only the first touching frame score during the 200 ms
     * before the mole moves.
     */
    boolean moleHitPending = false;
    int lastMole = 0;
    int moleMissCount = 0;
    int jumpReady = 1;//1.判断,-1,已经返回0了,跳跃结束了,则可以+1
    /**
     * Jumps counted by jumpCountRunnable, at most one per second; uploads send it.
     */
    int jumpCount = 0;
    /**
     * Spawn time of the hurdle that last stunned the runner, so one hurdle stuns once.
     */
    long lastTagTime = 0;
    /**
     * Lane 0, 1 or 2 of the runner, set from the tracked x in onPointUpdated.
     */
    int trackLane = 0;
    /**
     * Time and value of the last nonzero jump value reported; a hurdle in the runner's lane is
     * cleared only if the matching jump came within 300 ms.
     */
    long lastJumpTime = 0;
    long lastJumpValue = 0;
    /**
     * Latest jump value from onPointUpdated, including 0.
     */
    long currentJumpType = 0;
    boolean moleHandled = false;
    /**
     * countdownWarnShown, tipShown, correctTipShown and legTipShown are five-second cooldowns for
     * voice tips, reset from tipTimer's thread.
     */
    boolean countdownWarnShown = false;
    boolean tipShown = false;
    boolean correctTipShown = false;
    /**
     * Background music switch; read by onResume, the start message and the group dialog icon.
     */
    boolean musicOn = true;
    /**
     * Latest detection state from onVisibilityChanged; onActiveChanged changes poseDetecting only
     * while it is true.
     */
    boolean poseClassified = false;
    /**
     * Set by either skip button; later visibility callbacks then only track readiness.
     */
    boolean leavingByJump = false;
    /**
     * For modes 8 and 16, countUpRunnable adds a second only while this is true; pauses and a
     * failed pose clear it.
     */
    boolean poseDetecting = true;
    /**
     * Non-daemon timer for the tip cooldowns; cancelled in onDestroy.
     */
    private Timer tipTimer = new Timer();
    boolean legTipShown = false;
    /**
     * Set when the Chronometer ends or a skip button is used; scoring, spawns and runnables check
     * it to stop.
     */
    boolean sportFinished = false;
    /**
     * Result ring value from 0 to 100; at 0.5 every 75 ms it fills in 200 steps, about 15 seconds.
     */
    float progressValue = 0;
    /**
     * Set by the skip button so the group result shows 0 seconds.
     */
    boolean skipped = false;
    /**
     * Cleared by finish-now so a shuttlecock leaving the screen is not replaced.
     */
    boolean shuttlecockLoop = true;
    /**
     * Debounce for skip, finish-now and next-item: a second tap within 500 ms is ignored.
     */
    private int clickIntervalMs = 500;
    private long lastClickTime = 0;

    /**
     * Observer for the camera provider LiveData: stores the provider and starts the title card;
     * the camera itself is bound later in startIntroPrompt, after the card.
     */
    private void onCameraProviderReady(androidx.camera.lifecycle.ProcessCameraProvider provider) {
        cameraProvider = provider;
        setupItemIntro();
    }

    /**
     * Positive button of the permission dialog: asks for the camera with request code 1, which
     * onRequestPermissionsResult handles.
     */
    private void onCameraPermissionClick(View view) {
        requestCameraPermission();
    }

    private void onExitClick(View view) {
        finish();
    }

    /**
     * 打开演示视频按钮点击事件
     */
    @OnClick(R.id.action_demonstration)
    public void action_demonstration() {
        // Plays the demonstration video, downloading it first when FileUtils has no cached copy;
        // after a download, playback starts from the download callback.
        String videoUrl = getIntent().getStringExtra("videopath");
        String localPath = FileUtils.getCachedImagePath(this, videoUrl);
        if (TextUtils.isEmpty(localPath)) {
            FamilyGameAdapter.GameItem item = new FamilyGameAdapter.GameItem();
            item.detail = videoUrl;
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(SportsActivity.this, item);
            dialog.setOnDownloadListener(gameItem -> openVideoPlayer(videoUrl));
            dialog.setOnDownloadDismissListener(() -> {
                downloadingDemo = false;
            });
            // Raised before the dialog shows and cleared by its dismiss listener, so body-pose
            // frames are dropped while the download runs.
            downloadingDemo = true;
            dialog.show();
        } else {
            openVideoPlayer(videoUrl);
        }

    }

    private void openVideoPlayer(String url) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "演示视频");
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    /**
     * 活动创建时的初始化方法
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the window, reads the extras, prepares the mode and the Chronometer, then either
        // observes the camera provider or asks for the camera permission; no frames are analysed
        // until setupItemIntro and startIntroPrompt have run.
        super.onCreate(savedInstanceState);
        Log.d("SportsActivity", "onCreate");
        // 检查Android版本
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the activity only shows a toast and returns, so none of its views are
            // set up.
            Toast.makeText(
                            getApplicationContext(),
                            "This app only supported on sdk version >= 21,and current SDK version is"
                                    + Build.VERSION.SDK_INT,
                            Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // 设置全屏模式
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // Between API 12 and 18 only GONE visibility is set; from 19 on, sticky immersive mode
            // hides navigation and status bars, letting them return only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The insets controller also hides the system bars, and FLAG_KEEP_SCREEN_ON keeps the
        // display on for the whole session.
        Window window = getWindow();
        (insetsController = ViewCompat.getWindowInsetsController(findViewById(android.R.id.content))).hide(WindowInsetsCompat.Type.systemBars());
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_sports);
        ButterKnife.bind(this);

        // Modes 36 and 37 run face tracking instead of body pose, so bindImageAnalysis builds a
        // FaceDetectorProcessor for them.
        sportsMode = getIntent().getIntExtra("sportsMode", 3);
        if (this.sportsMode == 37  ) {
            headPoseMode = true;
        }else if (this.sportsMode == 36) {
            headPoseMode=true;
        }

        // 设置运动时长（默认60秒）
        sportTime = getIntent().getIntExtra("time",60);
        // A zero time from the caller is read as 60 seconds; readIntentExtras may still overwrite
        // it in AI mode.
        if (this.sportTime == 0) {
            this.sportTime = 60;
        }
        // Runs before setupSportMode and before the Chronometer is ever started, so AI mode has
        // its sportTime from the video duration in time.
        readIntentExtras();
        typeFrom = getIntent().getIntExtra("typeFrom", 0);
        setupSportMode(this.sportsMode);

        if(typeFrom==4){
            tvJumpVedio.setVisibility(View.VISIBLE);
        }else {
            tvJumpVedio.setVisibility(View.GONE);
        }
        // Both start at today's saved-image count, so announceScore's limit of five is counted
        // from here.
        savedCount = initialCount = (Integer) SpUtils.get(
                this,
                DateUtils.getToday() + "_ImageCache",
                0);
        Log.d("SportsActivity", "onCreate: "+"sportsMode" + sportsMode + sportTime);

        // 初始化相机选择器
        cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();

        // 设置切换摄像头按钮监听器
        changeFace.setOnCheckedChangeListener(this);
        previewView = (MyPreviewView) findViewById(R.id.preview_view);
        // The post runs after layout, when the preview has real width and height; the detector
        // classes read these static sizes, and each mode sets only the detector it uses.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                // 根据运动类型设置检测器尺寸
                JumpDetector.frameWidth = previewView.getWidth();
                JumpDetector.frameHeight = previewView.getHeight();
                  if(sportsMode==6){
                      ArmRaiseDetector.screenHeight = previewView.getHeight();
                      ArmRaiseDetector.screenWidth = previewView.getWidth();
                  } else if (sportsMode == 5){
                      ArmWidthDetector.screenHeight = previewView.getHeight();
                      ArmWidthDetector.screenWidth = previewView.getWidth();
                  } else if (sportsMode == 9){
                      MotionDetector.frameWidth = previewView.getWidth();
                      MotionDetector.frameHeight = previewView.getHeight();
                  } else if (sportsMode == 13 || sportsMode == 15
                          || sportsMode == 17) {
                      ShoulderDetector2.screenHeight = previewView.getHeight();
                  ShoulderDetector2.screenWidth = previewView.getWidth();
                }  else if (sportsMode == 38) {
                    ElbowSwingDetector.screenHeight = previewView.getHeight();
                    ElbowSwingDetector.screenWidth = previewView.getWidth();
                }
            }
        });
        outlineProvider = new TextureVideoViewOutlineProvider(
                getResources().getDimension(R.dimen.dimen_size_10dp));

        // 设置预览视图轮廓裁剪
        previewView.setOutlineProvider(outlineProvider);
        // The same outline clips the preview and the overlay, so the drawn pose keeps the rounded
        // corners of the camera picture.
        previewView.setClipToOutline(true);
        graphicOverlay.setOutlineProvider(outlineProvider);
        graphicOverlay.setClipToOutline(true);
        if (previewView == null || graphicOverlay == null) {
            Log.d("SportsActivity", "previewView or graphicOverlay is null");
        }

        // With permission the PoseDetector view model supplies the camera provider; without it a
        // dialog offers to request it or leave.
        if (hasCameraPermission()) {
            new ViewModelProvider(
                    this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()))
                    .get(PoseDetector.class)
                    .getProcessCameraProvider()
                    .observe(this, this::onCameraProviderReady);
        } else {
            new CustomDialogBuilder(this)
                    .buildDialog()
                    .setTitle("温馨提示")
                    .setMessage("应用将获取手机摄像权限")
                    .setPositiveButton("", this::onCameraPermissionClick)
                    .setNegativeButton("退出", this::onExitClick)
                    .showDialog();
        }
        // setCountDown exists from API 24; it makes the Chronometer count down toward its base.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sportTimer.setCountDown(true);
        }
        // Plain %s format, so the text is just the MM:SS time that the tick listener and other
        // methods parse.
        sportTimer.setFormat("%s");
        // Runs each second on the main thread: plays the ten-seconds warning, drives AI tips and
        // frame preloading, and ends the session when the base is reached.
        sportTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                String text = chronometer.getText().toString();
                //预加载教练动作帧
                if (text.indexOf("-") == -1) {
                    // Only two-digit minutes and seconds are parsed: 01:05 gives 65 seconds left.
                    String[] sp = text.split(":");
                    if (sp[1].length() == 2 && sp[0].length() == 2) {
                        int shengyu = Integer.parseInt(sp[0]) * 60 +
                                Integer.parseInt(sp[1]);
                        // At exactly 10 seconds left: warning sound and a red timer background.
                        if (shengyu ==
                                10) {
                            playSound("sound/hint/time_will_up.mp3", 6);
                            sportTimer.setBackgroundResource
                                    (R.drawable.rope_count_time_bg_red);
                        }

                        // AI tips every 10 elapsed seconds, except when 10 or 0 seconds remain; a
                        // 60-second video gets tips at 10, 20, 30 and 40 seconds elapsed.
                        if (aiMode == 1 && (sportTime -
                                shengyu) %
                                10 == 0 && shengyu !=
                                0 && shengyu !=
                                10 && sportTime -
                                shengyu !=
                                0) {
                            giveAiTip(sportTime - shengyu);
                        }


                        // Every 5 elapsed seconds, except the very first tick, this decodes the
                        // teacher frames for the window 5 to 10 seconds ahead. frameIntervalMs is
                        // nonzero only in AI mode, which this check guards.
                        if (aiMode == 1 && (sportTime -
                                shengyu) %
                                5 == 0 && shengyu !=
                                0 && sportTime - shengyu != 0) {

                            // (1000 / frameIntervalMs + 2) frames per second leaves a margin: with
                            // 40 ms frames that is 27, so at 5 s elapsed this decodes indices 270
                            // to 405, continuing where the first ten-second window ended.
                            int statrIndex =
                                    (1000 / frameIntervalMs + 2) * (sportTime -
                                            shengyu + 5);
                            int endIndex =
                                    (1000 / frameIntervalMs + 2) * (sportTime -
                                            shengyu + 10);

                            preloadTeacherFrames(statrIndex,
                                    endIndex);

                        }
                    }
                }

                // The countdown is over once the time since the base is no longer negative.
                if (SystemClock.elapsedRealtime() - sportTimer.getBase() >= 0) {
                    Log.d("SportsActivity", "onChronometerTick: " + (SystemClock.elapsedRealtime() - sportTimer.getBase()));
                    // Ending order: stop time and hurdles, close detectors, compute the AI score
                    // before uploadSportsData reads score, stop frame work and recording, then
                    // mark the session finished and upload.
                    sportTimer.stop();
                    pauseSportTimer();
                    pauseHurdleAnim();
                    playSound("sound/hint/adjust_end.mp3", 6);
                    if (poseDetector != null) {
                        poseDetector.close();
                    }
                    if (aiMode == 1) {
                        restartTimer.cancel();
                        computeAiScore();
                    }


                    if (jumpPoseTracker != null) {
                        jumpPoseTracker.stop();
                        mainHandler.removeCallbacks(spawnRunnable);
                    }
                    if (shuttlecockAnimator != null) {
                        shuttlecockAnimator.pause();
                        shuttlecockAnimator.cancel();
                    }
                    // Once shut down, analyzeImage closes later frames itself instead of
                    // submitting them.
                    if (frameExecutor != null &&!frameExecutor.isShutdown()){
                        frameExecutor.shutdown();
                    }
                    stopRecordService();
                    sportFinished = true;
                    uploadSportsData();

                    ropeingLayout.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);


                }
            }
        });
        // Body-outline hint shown before start: rope skipping for mode 1, squat for 4 and 16, a
        // head for 36 and 37; other modes keep the layout's image.
        if (sportsMode == 1) {
            mImgTeSf.setImageResource(R.drawable.wireframe_ropeskipping);
        } else if(sportsMode == 4 || sportsMode == 16){
            mImgTeSf.setImageResource(R.drawable.wireframe_squat);
        }else if(this.sportsMode == 36||this.sportsMode == 37){
            mImgTeSf.setImageResource(R.drawable.ic_head);
        }
        // Registers for network replies; onDestroy removes this listener.
        sportsApi = ApiClient.getInstance(this);
        sportsApi.addListener(this);
    }

    /**
     * Reads AI mode and the demonstration path. In AI mode the score text and camera toggle stay
     * hidden until computeAiScore shows the final score.
     */
    private void readIntentExtras() {
        aiMode = getIntent().getIntExtra("AISport", 0);
        if (aiMode == 1) {
            initAiSportData();
            countText.setVisibility(View.INVISIBLE);
            changeFace.setVisibility(View.INVISIBLE);
        }
        String demonstrationPath = getIntent().getStringExtra("videopath");
        if (!TextUtils.isEmpty(demonstrationPath)) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    private void initAiSportData() {
        // Order matters: sportTime becomes the teacher video length in seconds, then the frame
        // interval follows, e.g. 30000 ms over 750 frames gives 40 ms.
        sportTime = VideoCacheUtils.getVideoDuration(this,
                sportsMode) / 1000;
        layoutAiSport.setVisibility(View.VISIBLE);

        frameIntervalMs = VideoCacheUtils.getVideoDuration(this,
                sportsMode) / VideoCacheUtils.getVideoFrameCount(this,
                sportsMode);

        // The map starts empty, so if loadPoseCache fails poseBytes stays empty and preloading
        // decodes nothing.
        poseCache = new HashMap<>();
        loadPoseCache();
        poseSamples =
                PoseAngleCalculator.computeJointAngles(VideoCacheUtils.getPosePointData(this,
                        sportsMode));
        // Nine series each, one per angle that recordPoseAngles appends, in the same order as the
        // teacher's transposed columns.
        liveAngles = new ArrayList<>();
        poseAngles = new ArrayList<>();
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        liveAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseAngles.add(new ArrayList<>());
        poseBytes = new ArrayList<>();
        teacherFrames = Collections.synchronizedList(new ArrayList<>());

        // Copies the encoded frames into a list, then drops the map.
        for (Map.Entry<Integer, byte[]> entry : poseCache.entrySet()) {
            poseBytes.add(entry.getValue());
        }
        poseCache.clear();
        poseCache = null;
        String posePointPath =
                FileUtils.getExternalFilesDirPath(this,
                        "CachePoseData");

        File poseData = new File(posePointPath, sportsMode + ".ser");
        poseDataSize = (int) (poseData.length() / 1000) / 1000;
        cacheExecutor = Executors.newSingleThreadExecutor();
        // After 500 ms the first ten seconds of teacher frames are decoded: with 40 ms frames, (25
        // + 2) * 10 = 270 frames.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadTeacherFrames(0, (1000 / frameIntervalMs + 2) * 10);
            }
        }, 500);
    }

    /**
     * Final AI score: teacher joint column i is compared with live series i by DTW distance, each
     * distance becomes a weight, and the sum over the joints is scaled to a percentage; weights of
     * 0.8 on all nine give 7.2 / 9 * 100 = 80.
     */
    private void computeAiScore() {

        List<List<Integer>> userAngles =
                VideoCacheUtils.transposeColumns(poseSamples);
        List<Double> anglesDistance = new ArrayList<>();
        for (int i = 0; i < userAngles.size(); i++) {
            // The inner loop only pairs index i with j equal to i, and stops after that match.
            for (int j = 0; j < liveAngles.size(); j++) {
                if (i == j) {
                    List<Integer> student = liveAngles.get(j);
                    List<Integer> sample = userAngles.get(i);
                    int[] studentV = VideoCacheUtils.toIntArray(student);
                    double distance =
                            VideoCacheUtils.dtwDistance(VideoCacheUtils.toIntArray(sample),
                                    studentV);
                    anglesDistance.add(distance);
                    break;
                }
            }
        }
        double distanceWeightSum = 0;
        for (int i = 0; i < anglesDistance.size(); i++) {
            distanceWeightSum +=
                    VideoCacheUtils.getDistanceWeight(anglesDistance.get(i));
        }
        score = (int) (distanceWeightSum / 9.0 * 100.0);
        countText.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(score));
    }

    private void giveAiTip(int sportTime) {
        List<Double> anglesDistance = new ArrayList<>();
        // The parameter is elapsed seconds. With 40 ms frames (25 per second) and 20 s elapsed,
        // teacher rows 250 to 498 are taken, since the loop stops one short of endIndex.
        int startIndex = (sportTime - 10) * (1000 / frameIntervalMs);
        int endIndex = (sportTime) * (1000 / frameIntervalMs);
        List<List<Integer>> tempSamples = new ArrayList<>();
        for (int i = startIndex; i < endIndex - 1; i++) {
            tempSamples.add(poseSamples.get(i));
        }
        List<List<Integer>> userAngles =
                VideoCacheUtils.transposeColumns(tempSamples);

        for (int i = 0; i < userAngles.size(); i++) {
            for (int j = 0; j < poseAngles.size(); j++) {
                if (i == j) {
                    List<Integer> student = poseAngles.get(j);
                    List<Integer> sample = userAngles.get(i);

                    int[] studentV = VideoCacheUtils.toIntArray(student);
                    double distance =
                            VideoCacheUtils.dtwDistance(VideoCacheUtils.toIntArray(sample),
                                    studentV);

                    anglesDistance.add(distance);
                    break;
                }
            }
        }
        double distanceWeightSum = 0;
        for (int i = 0; i < anglesDistance.size(); i++) {
            distanceWeightSum +=
                    VideoCacheUtils.getDistanceWeight(anglesDistance.get(i));
        }
        int score = (int) (distanceWeightSum * 100 / 9.0);
        // 80 and above, 50 to 79, and below 50 each pick a different voice clip.
        if (score >= 80) {
            playSound("sound/hint/ai_tip_80.mp3", 2);
        } else if (score >= 50) {
            playSound("sound/hint/ai_tip_50.mp3", 2);
        } else {
            playSound("sound/hint/ai_tip_50_below.mp3", 2);
        }
        // Empties all nine window series so the next tip compares only angles recorded after this
        // one.
        for (int i = 0; i < poseAngles.size(); i++) {
            poseAngles.get(0).clear();
            poseAngles.get(1).clear();
            poseAngles.get(2).clear();
            poseAngles.get(3).clear();
            poseAngles.get(4).clear();
            poseAngles.get(5).clear();
            poseAngles.get(6).clear();
            poseAngles.get(7).clear();
            poseAngles.get(8).clear();
        }
    }

    /**
     * Computes nine joint angles from one pose and appends them to both the session and the
     * tip-window series; the index order matches the teacher columns used in computeAiScore and
     * giveAiTip.
     */
    private void recordPoseAngles(com.google.mlkit.vision.pose.Pose pose) {
        if (pose == null) {
            return;
        }
        // 手腕
        PointF leftWrist = pose.getPoseLandmark(15).getPosition();
        // ML Kit landmark ids: 11 and 12 shoulders, 13 and 14 elbows, 15 and 16 wrists, 23 and 24
        // hips, 25 and 26 knees, 27 and 28 ankles, left before right.
        PointF rightWrist = pose.getPoseLandmark(16).getPosition();
        // 手肘
        PointF leftElbow = pose.getPoseLandmark(13).getPosition();
        PointF rightElbow = pose.getPoseLandmark(14).getPosition();
        // 肩
        PointF leftShoulder = pose.getPoseLandmark(11).getPosition();
        PointF rightShoulder = pose.getPoseLandmark(12).getPosition();
        // 胯
        PointF leftHip = pose.getPoseLandmark(23).getPosition();
        PointF rightHip = pose.getPoseLandmark(24).getPosition();
        // Hip midpoint, used with the two knees for the seventh angle.
        PointF hip = new PointF();
        hip.set(new PointF((leftHip.x + rightHip.x) / 2,
                (leftHip.y + rightHip.y) / 2));
        // 膝盖
        PointF leftKnee = pose.getPoseLandmark(25).getPosition();
        PointF rightKnee = pose.getPoseLandmark(26).getPosition();
        // 脚踝
        PointF leftAnkle = pose.getPoseLandmark(27).getPosition();
        PointF rightAnkle = pose.getPoseLandmark(28).getPosition();
        // 计算各关节角度
        int leftArmAngle =
                PoseAngleCalculator.angleAt(leftWrist, leftElbow, leftShoulder,
                        1, 1);
        int rightArmAngle =
                PoseAngleCalculator.angleAt(rightWrist, rightElbow, rightShoulder
                        , 1, 1);
        int leftLegAngle =
                PoseAngleCalculator.angleAt(leftHip, leftKnee, leftAnkle, 1, 1);
        int rightLegAngle =
                PoseAngleCalculator.angleAt(rightHip, rightKnee, rightAnkle, 1,
                        1);
        int leftAngle =
                PoseAngleCalculator.angleAt(leftHip, leftShoulder, leftElbow, 1
                        , 1);
        int rightAngle =
                PoseAngleCalculator.angleAt(rightHip, rightShoulder, rightElbow,
                        1, 1);
        int kneeAngle =
                PoseAngleCalculator.angleAt(leftKnee, hip, rightKnee, 1, 1);
        int armCrossAngle =
                PoseAngleCalculator.angleAt(leftShoulder, leftHip, leftKnee, 1,
                        1);
        int legCrossAngle =
                PoseAngleCalculator.angleAt(rightShoulder, rightHip, rightKnee,
                        1, 1);
        // liveAngles keep the whole session for the final score; poseAngles get the same values
        // and are cleared after each tip.
        liveAngles.get(0).add(leftArmAngle);
        liveAngles.get(1).add(rightArmAngle);
        liveAngles.get(2).add(leftLegAngle);
        liveAngles.get(3).add(rightLegAngle);
        liveAngles.get(4).add(leftAngle);
        liveAngles.get(5).add(rightAngle);
        liveAngles.get(6).add(kneeAngle);
        liveAngles.get(7).add(armCrossAngle);
        liveAngles.get(8).add(legCrossAngle);

        poseAngles.get(0).add(leftArmAngle);
        poseAngles.get(1).add(rightArmAngle);
        poseAngles.get(2).add(leftLegAngle);
        poseAngles.get(3).add(rightLegAngle);
        poseAngles.get(4).add(leftAngle);
        poseAngles.get(5).add(rightAngle);
        poseAngles.get(6).add(kneeAngle);
        poseAngles.get(7).add(armCrossAngle);
        poseAngles.get(8).add(legCrossAngle);
    }

    /**
     * Pose callback from the processor; angles are recorded only after the start, so the countdown
     * never enters the comparison.
     */
    @Override
    public void onPoseUpdated(com.google.mlkit.vision.pose.Pose pose) {
        if (sportStarted) {
            latestPose = pose;
            recordPoseAngles(pose);
        }
    }

    /**
     * Starts teacher playback at one frame per frameIntervalMs on a Timer thread. If the next
     * frame is not decoded yet the index waits, so playback stalls rather than skipping; the
     * bitmap itself is set on the UI thread.
     */
    private void startTeacherLoop() {
        restartTimer = new Timer();
        restartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (teacherFrameIndex < teacherFrames.size() - 1) {
                    teacherFrameIndex++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivAiTeacher.setImageBitmap(teacherFrames.get(teacherFrameIndex));
                        }
                    });
                } else {
                    Log.v("onRestartTimer", teacherFrameIndex + "," + teacherFrames.size());
                }
            }
        }, 0, frameIntervalMs);
    }

    /**
     * Frees bitmaps more than two frames behind the one on screen, on a separate thread; entries
     * become null rather than being removed, so indices keep matching teacherFrameIndex. At index
     * 100, frames 0 to 97 are recycled.
     */
    public void recycleOldTeacherFrames() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < teacherFrames.size(); i++) {
                    if (i < teacherFrameIndex - 2) {
                        Bitmap bitmp = teacherFrames.get(i);
                        teacherFrames.set(i, null);
                        if (bitmp != null && !bitmp.isRecycled()) {
                            bitmp.recycle();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the serialized map of frame index to encoded image from CachePoseData/<sportsMode>.ser
     * under the app's external files; a read or cast failure is only printed, leaving poseCache as
     * it was.
     */
    public void loadPoseCache() {

        try {
            String posePointPath =
                    FileUtils.getExternalFilesDirPath(this,
                            "CachePoseData");

            File path = new File(posePointPath, sportsMode + ".ser");
            try (FileInputStream fileIn =
                    new FileInputStream(path.getAbsolutePath());
                 ObjectInputStream objIn = new ObjectInputStream(fileIn)) {
                Object obj = objIn.readObject();
                poseCache = null;
                poseCache = (Map<Integer, byte[]>) obj;
            }

        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置运动模式
     */
    private void setupSportMode(int sportsMode) {
        // Builds the frame executor and the per-mode pieces: 13 falling slots for mode 36, 5
        // hurdle slots for mode 38, the question list for mode 37. Each slot view starts GONE and
        // is added to its parent once, then reused by spawnRunnable.
        frameTask = new FrameAnalyzeTask(null);
        frameExecutor = Executors.newSingleThreadExecutor();
        tvTip.setVisibility(View.VISIBLE);
        if (sportsMode == 36) {
            layoutFrameRoot.setVisibility(View.VISIBLE);
            fallingViews = new ImageView[13];
            slotUsed = new boolean[13];

            fallingListeners = new FallingItemUpdater[13];
            itemAnimators = new ObjectAnimator[13];
            animatorSets = new AnimatorSet[13];
            tvTip.setText("请将头部\n对应在框内");
            for (int i = 0; i < slotUsed.length; i++) {
                slotUsed[i] = false;

                fallingViews[i] = new ImageView(this);
                fallingListeners[i] = new FallingItemUpdater();
                // Each drop runs translationY from 0 to 50 dp below the screen; startDropAnimation
                // sets its duration per drop.
                itemAnimators[i] =
                        ObjectAnimator.ofFloat(fallingViews[i],
                                "translationY",
                                0f,
                                ScreenUtils.getScreenHeight(this) + ContextUtils.dpToPx(50));
                animatorSets[i] = new AnimatorSet();
                fallingViews[i].setVisibility(View.GONE);
                layoutFrameRoot.addView(fallingViews[i]);

            }
        } else {
            if (sportsMode == 38) {
                layoutFrameRoot.setVisibility(View.VISIBLE);
                hurdleListeners = new HurdleUpdateListener[5];
                fallingViews = new ImageView[5];
                slotUsed = new boolean[5];

                animatorSets = new AnimatorSet[5];
                for (int i = 0; i < slotUsed.length; i++) {
                    slotUsed[i] = false;

                    // Mode 38 keeps no per-slot ObjectAnimator; animateHurdle builds a new set per
                    // hurdle, and switchAnimState touches itemAnimators only in mode 36.
                    animatorSets[i] = new AnimatorSet();
                    hurdleListeners[i] = new HurdleUpdateListener(0);
                    fallingViews[i] = new ImageView(this);
                    fallingViews[i].setImageResource(R.drawable.hurdle_small);
                    fallingViews[i].setVisibility(View.GONE);

                    trackViewLayout.addView(fallingViews[i]);

                }

            } else {
                if (sportsMode == 37) {
                    tvTip.setText("请将头部\n对应在框内");
                    questions = new ArrayList<>();
                    // Replaces the empty list with the parsed asset.
                    questions = JsonUtils.fromJsonArray(JsonUtils.readAssetText(this,
                            "question.json"), AnswerInfo[].class);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
        if (sportsMode == 37 || sportsMode == 38
                || sportsMode == 36 || sportsMode == 18 || sportsMode == 19) {
            changeFace.setVisibility(View.GONE);
        }
    }

    /**
     * 图像分析任务：mode为0时做头部检测，否则做姿态检测
     */
    class FrameAnalyzeTask implements Runnable {
        /**
         * 0 sends the frame to onPreviewFrame for face tracking, any other value to poseDetector;
         * setFrame sets it just before each submission.
         */
        int mode;
        androidx.camera.core.ImageProxy imageProxy;

        public FrameAnalyzeTask(androidx.camera.core.ImageProxy imageProxy) {
            this.imageProxy = imageProxy;
        }

        public void setFrame(androidx.camera.core.ImageProxy imageProxy, int mode) {
            this.imageProxy = imageProxy;
            this.mode = mode;
        }

        @Override
        public void run() {
            if (mode == 0) {
                onPreviewFrame(imageProxy);
            } else {
                poseDetector.processImageProxy(imageProxy, graphicOverlay);
            }
        }
    }

    /**
     * Per-slot update listener for mode 36 falls: each frame it ends the drop when the item passes
     * the screen bottom or checkHit reports a catch, then frees the slot for spawnRunnable.
     */
    class FallingItemUpdater implements ValueAnimator.AnimatorUpdateListener {
        int xPos;
        int hurdleIndex;

        public void setPosition(int index, int x) {
            hurdleIndex = index;
            xPos = x;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animotor) {

            // translationY of the item; with xPos, the left margin chosen at spawn, it gives the
            // item's top-left point.
            float top = (Float) animotor.getAnimatedValue();

            if (top > ScreenUtils.getScreenHeight(SportsActivity.this) || checkHit(new PointF(xPos, top),
                    hurdleIndex)) {
                itemAnimators[hurdleIndex].cancel();

                slotUsed[hurdleIndex] = false;
                fallingViews[hurdleIndex].setVisibility(View.GONE);


            }
        }
    }

    /**
     * Per-slot listener for mode 38 hurdles: grows the hurdle as it descends, lets checkJumpPose
     * judge it each frame, and frees the slot once it passes the bottom.
     */
    class HurdleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        int location = 0;
        int index;

        public HurdleUpdateListener(int index) {
            this.index = index;
        }

        public void setTarget(int i, int location) {
            this.index = i;
            this.location = location;

        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //当前缩放比例
            Float scale = (Float) animation.getAnimatedValue() / ScreenUtils.getRealScreenWidth();
            //设置宽高
            RelativeLayout.LayoutParams fillView = (RelativeLayout.LayoutParams) fallingViews[index].getLayoutParams();
            // The tag is the bonus stored at spawn; spawnRunnable stores 0 in mode 38, so the
            // first size pair applies.
            int tag = Integer.parseInt(fallingViews[index].getTag().toString());
            if (tag == 0) {
                // Size grows with translationY over screen width: at y 540 on a 1080 px wide
                // screen the scale is 0.5, so width is 131 dp times 0.5, halved.
                fillView.width = (int) (ContextUtils.dpToPx(131) * scale) / 2;
                fillView.height =
                        (int) (ContextUtils.dpToPx(110) * scale) / 2;
            } else {
                fillView.width = (int) (ContextUtils.dpToPx(137) * scale) / 2;
                fillView.height =
                        (int) (ContextUtils.dpToPx(41) * scale) / 2;
            }

            Log.v("onAnimationUpdate3", fillView.height + "");
            fallingViews[index].setLayoutParams(fillView);
            // Judged before the off-screen check below, so a hurdle in another lane is scored on
            // the frame it passes the bottom, and its set is cancelled right after.
            checkJumpPose(location, Double.parseDouble(animation.getAnimatedValue().toString()),
                    tag, index);
            if (Double.parseDouble(animation.getAnimatedValue().toString()) > ScreenUtils.getRealScreenHeight()) {
                Log.v("onAnimationUpdate", "1");
                fallingViews[index].setVisibility(View.GONE);
                slotUsed[index] = false;
                animatorSets[index].cancel();
            } else {

                Log.v("onAnimationUpdate", "2");
            }

        }

    }

     /**
      * Starts the fall of slot index at xPos, with a linear duration that shortens as time runs
      * out; the old listener is removed first so a reused animator reports to one listener only.
      */
     private void startDropAnimation(int index, int xPos) {

        itemAnimators[index].removeAllUpdateListeners();
        countdownSeconds++;
        int dropTime = getDropDurationMs();
        itemAnimators[index].setDuration(dropTime);
        itemAnimators[index].setInterpolator(new LinearInterpolator());
        fallingListeners[index].setPosition(index, xPos);
        itemAnimators[index].addUpdateListener(fallingListeners[index]);
        itemAnimators[index].start();


    }

    private int getDropDurationMs() {
        String text = sportTimer.getText().toString();

        if (text.indexOf("-") == -1) {
            String[] sp = text.split(":");
            if (sp[1].length() == 2 && sp[0].length() == 2) {
                int shengyu = Integer.parseInt(sp[0]) * 60 +
                        Integer.parseInt(sp[1]);

                // Remaining seconds r give 4000 - (5 - r / 10) * 300 ms with integer division: r =
                // 60 gives 4300, r = 30 gives 3400, r = 5 gives 2500.
                return 4000 - (5 - shengyu / 10) * (4000 - 2500) / 5;

            }
        }
        // 3000 ms when the timer text cannot be read as MM:SS.
        return 3000;
    }

    private int getSpawnDelayMs() {
        String text = sportTimer.getText().toString();

        if (text.indexOf("-") == -1) {
            String[] sp = text.split(":");
            if (sp[1].length() == 2 && sp[0].length() == 2) {
                int shengyu = Integer.parseInt(sp[0]) * 60 +
                        Integer.parseInt(sp[1]);

                // Same scheme between 700 and 400 ms: r = 60 gives 760, r = 30 gives 580, r = 5
                // gives 400.
                return 700 - (5 - shengyu / 10) * (700 - 400) / 5;

            }
        }
        return 600;
    }

    /**
     * Sends one hurdle down one of three lanes picked at random: vertical travel from 150 dp to 50
     * dp below the screen and horizontal travel toward the lane's end point, both accelerating
     * over 4000 ms. hurdleListeners[i] learns the lane so checkJumpPose can compare it with
     * trackLane.
     */
    private void animateHurdle(ImageView imageView, int i) {
        int randomSeq = (int) (Math.random() * 3);
        // On a 1080 px wide screen: start x 432, lane gap (1080 - 864) / 3 = 72 px, lane width 72
        // px less 5 dp.
        int trackStartX = (ScreenUtils.getRealScreenWidth()) / 5 * 2;
        int laneGap = (ScreenUtils.getRealScreenWidth() - trackStartX * 2) / 3;
        int laneWidth = laneGap - ContextUtils.dpToPx(5);
        int trackEndX;
        if (randomSeq == 0) {
            trackEndX = -ContextUtils.dpToPx(40);
        } else if (randomSeq == 1) {
            trackStartX = trackStartX + laneWidth + ContextUtils.dpToPx(10);
            trackEndX =
                    (ScreenUtils.getRealScreenWidth()) / 3 - ContextUtils.dpToPx(10);
        } else {
            trackStartX = trackStartX + laneWidth * 2 + ContextUtils.dpToPx(10);
            trackEndX = ((ScreenUtils.getRealScreenWidth()) / 3) * 2 + ContextUtils.dpToPx(20);
        }
        ObjectAnimator topAnimator =
                ObjectAnimator.ofFloat(imageView, "translationY",
                        ContextUtils.dpToPx(150), ScreenUtils.getScreenHeight(this)
                                + ContextUtils.dpToPx(50));
        ObjectAnimator leftAnimator =
                ObjectAnimator.ofFloat(imageView, "translationX", trackStartX,
                        trackEndX);
        topAnimator.removeAllUpdateListeners();
        leftAnimator.setInterpolator(new AccelerateInterpolator());
        topAnimator.setInterpolator(new AccelerateInterpolator());
        // Cancels the slot's previous set before replacing it, so a reused slot does not keep an
        // old hurdle's animators running.
        animatorSets[i].cancel();
        animatorSets[i] = new AnimatorSet();
        animatorSets[i].playTogether(leftAnimator, topAnimator);
        hurdleListeners[i].setTarget(i, randomSeq);
        topAnimator.addUpdateListener(hurdleListeners[i]);
        animatorSets[i].playTogether(leftAnimator, topAnimator);//一起执行
        animatorSets[i].setDuration(4000);
        animatorSets[i].start();
    }

    /**
     * A catch needs the face in frame, the item's y within half its height of the face top, and
     * horizontal overlap: face centre and item centre must be closer than half the item width plus
     * half the face width. Item width 100 at x 300 (centre 350) against a face from 320 to 420
     * (centre 370): 20 < 50 + 50, a catch.
     */
    private boolean checkHit(PointF point, int index) {

        float leftPosition =
                fallingViews[index].getWidth() / 2 + point.x;
        if (personInFrame) {
            if (Math.abs(point.y - topY) < fallingViews[index].getHeight() / 2) {
                if (!sportFinished) {
                    if (Math.abs((leftX + rightX) / 2 - leftPosition)
                            <
                            fallingViews[index].getWidth() / 2 + Math.abs(leftX - rightX) / 2) {
                        showHitScore(point, fallingViews[index].getTag().toString(), index);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the slot's bonus beside the item, positive in yellow with a plus and otherwise red,
     * adds it to score during the session, and reuses the slot's AnimatorSet for the popup.
     */
    private void showHitScore(PointF pointF, String tag, int index) {
        if (Integer.parseInt(tag) > 0) {
            tvTextNumber.setText("+" + tag);
            tvTextNumber.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            tvTextNumber.setText(tag);
            tvTextNumber.setTextColor(getResources().getColor(R.color.colorred));

        }
        tvTextNumber.setX(pointF.x);
        tvTextNumber.setY(pointF.y - ContextUtils.dpToPx(40));
        tvTextNumber.setVisibility(View.VISIBLE);
        tvTextBg.setX(pointF.x);
        tvTextBg.setY(pointF.y - ContextUtils.dpToPx(40));
        tvTextBg.setVisibility(View.VISIBLE);
        Math.random();
        animatorSets[index].playTogether(ObjectAnimator.ofFloat(tvTextNumber
                , "alpha", 0.1f, 0.6f, 1f),
                ObjectAnimator.ofFloat(tvTextNumber, "translationY",
                        tvTextNumber.getTranslationY(), tvTextNumber.getTranslationY() - 100),
                ObjectAnimator.ofFloat(tvTextNumber, "scaleY", 0.8f, 1.2f),
                ObjectAnimator.ofFloat(tvTextNumber, "scaleX", 0.8f, 1.2f)
        );
        animatorSets[index].playTogether(ObjectAnimator.ofFloat(tvTextBg
                , "alpha", 1f, 0.6f, 0.4f, 0.1f),
                ObjectAnimator.ofFloat(tvTextBg, "scaleY", 0.8f, 1.2f),
                ObjectAnimator.ofFloat(tvTextBg, "scaleX", 0.8f, 1.2f)
        );
        Log.v("increaseRopeCount", "increaseRopeCount");

        if (sportStarted) {
            score = score + Integer.parseInt(tag);
            // Score is floored at 0: a -10 item with 5 points gives 0, not -5.
            score = score < 0 ? 0 : score;
            announceScore(score);
            countText.setText(String.valueOf(score));
        }
        animatorSets[index].setDuration(350).start();
        animatorSets[index].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvTextBg.setVisibility(View.GONE);
                tvTextNumber.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }


        });
    }

    /**
     * 切换摄像头监听器
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches between the two lens values, rebinding only if the device has the other camera;
        // the toggle's checked state is not read. A failed camera lookup falls through to the same
        // toast as a missing lens.
        Log.d("SportsActivity", "onCheckedChanged: ");
        if (cameraProvider == null) {
            return;
        }

        // 计算新的朝向
        int newLensFacing;
        if (lensFacing == 0) {
            newLensFacing = 1;
        } else {
            newLensFacing = 0;
        }

        // 更新相机选择器
        CameraSelector newCameraSelector =
                new CameraSelector.Builder()
                        .requireLensFacing(newLensFacing)
                        .build();

        // 尝试绑定新的相机
        try {
            if (cameraProvider.hasCamera(newCameraSelector)) {
                Log.d("SportsActivity", "Set facing to " + newLensFacing);
                lensFacing = newLensFacing;
                cameraSelector = newCameraSelector;
                bindCameraUseCases();
                return;
            }
        } catch (androidx.camera.core.CameraInfoUnavailableException e) {
            // 无法获取相机信息时按不可用处理
        }

        // 没有可用的相机
        Toast.makeText(
                        getApplicationContext(),
                        "This device does not have lens with facing: " + newLensFacing,
                        Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 清理资源
     */
    private void releaseResources() {


        // Frees players, detectors, mode runnables, teacher frames and recording; runs from
        // onDestroy and from the skip button.
        MediaPlayer mediaPlayer = bgmPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }

        SoundPool pool = soundPool;
        if (pool != null) {
            pool.release();
        }

        PoseDetectorProcessor detector = poseDetector;
        if (detector != null) {
            detector.close();
        }

        // Only the runnable that the mode posts is removed.
        if (sportsMode == 19) {
            mainHandler.removeCallbacks(moleRunnable);
        } else if (sportsMode == 37) {
            mainHandler.removeCallbacks(questionCountdown);
        } else if (sportsMode == 38 || sportsMode == 36) {
            mainHandler.removeCallbacks(spawnRunnable);
        }
        // Stops the decode executor; its loop checks isShutdown and a null teacherFrames before
        // each append.
        if (teacherFrames != null) {
            if (cacheExecutor != null) {
                cacheExecutor.shutdownNow();
                cacheExecutor = null;
            }
            teacherFrames.clear();
            teacherFrames = null;
        }
        if (poseBytes != null) {
            poseBytes.clear();
            poseBytes = null;
        }

        stopRecordService();
        mainHandler.removeCallbacks(jumpCountRunnable);
        tipHandler.removeCallbacks(countUpRunnable);
    }

    /**
     * 活动销毁时的清理方法
     */
    @Override
    protected void onDestroy() {
        // releaseResources first, then the frame executor, timers and pending tip messages; the
        // network listener is removed last before super.
        releaseResources();
        if (frameExecutor != null) {
            frameExecutor.shutdownNow();
        }
        restartTimer.cancel();
        tipTimer.cancel();
        tipHandler.removeCallbacksAndMessages(null);
        sportsApi.removeListener(this);
        super.onDestroy();
    }

    /**
     * Pauses music, releases the sound pool with its id cache, and pauses the session; onResume
     * restores music and time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = bgmPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.release();
            soundPool = null;
            soundIds.clear();
        }
        pauseDetection();
    }

    @Override
    protected void onResume() {
        Log.d("SportsActivity", "onResume: ");
        super.onResume();
        MediaPlayer mediaPlayer = bgmPlayer;
        if (mediaPlayer != null) {
            if (musicOn) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }

        }
        activityVisible = true;
        // Resumes the Chronometer from pausedRemaining only when paused and no exit dialog is
        // open; modes 36 and 38 set lastAnimState to 1 so switchAnimState(2) reschedules spawning.
        if (sportPaused && !exitDialogShown) {
            sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemaining);
            sportTimer.start();
            sportPaused = false;
            if (sportsMode == 36 || sportsMode == 38) {
                lastAnimState = 1;
                switchAnimState(2);
            } else {
                if (aiMode == 1) {
                    startTeacherLoop();
                }
            }
        }
    }

    /**
     * Closes the session, posting a 1003 MessageEvent for typeFrom 4, two string events when the
     * team extra is nonzero, and nothing otherwise.
     */
    private void exitSports() {
        if (typeFrom == 4) {
            //发送eventbus 主页面刷新列表
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(1003, ""));
            mainHandler.removeCallbacks(progressRunnable);
            finish();
        } else {
            if (getIntent().getIntExtra("team", 0) == 0) {
                finish();
            } else {
                //发送eventbus 主页面刷新列表
                org.greenrobot.eventbus.EventBus.getDefault().post("refreshList");
                org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH");
                finish();
            }
        }
    }

    // 退出运动按钮点击事件
    @OnClick({2131296354, 2131296356})
    public void onBackBtnClicked() {
        // Before the start or after the finish it exits at once; during a session it pauses and
        // asks. Cancel resumes time and animations the same way onResume does, and the dialog
        // closes only through its buttons.
        if (!sportStarted || sportFinished) {
            exitSports();
            return;
        }

        exitDialogShown = true;
        ropeStarted = false;
        pauseSportTimer();
        new CustomDialogBuilder(SportsActivity.this)
                .buildDialog()
                .setMessage("运动正在进行中，确定要退出吗?")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitSports();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialogShown = false;
                        if (sportPaused) {
                            sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemaining);
                            sportTimer.start();
                            sportPaused = false;
                            if (sportsMode == 36 || sportsMode == 38) {
                                lastAnimState = 1;
                                switchAnimState(2);
                            } else {
                                if (aiMode == 1) {
                                    startTeacherLoop();
                                }
                            }
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.v("111", "onDismiss");
                        exitDialogShown = false;
                    }
                })
                .setCancelable(false)
                .showDialog();
    }

    /**
     * activityVisible false makes analyzeImage close every frame until onResume.
     */
    public void pauseDetection() {
        activityVisible = false;
        pauseSportTimer();
    }

    /**
     * Runs once per pause: stores time left, stops spawns and clears latestPose, then pauses what
     * the mode runs: the held-time count, the shuttlecock, moles, falling items and hurdles, or
     * teacher playback.
     */
    public void pauseSportTimer() {
        if (sportStarted) {
            Log.v("isTimerPause", "" + sportPaused);
            if (!sportPaused) {
                sportTimer.stop();
                sportPaused = true;
                mainHandler.removeCallbacks(spawnRunnable);
                latestPose = null;
                pausedRemaining = sportTimer.getBase() - SystemClock.elapsedRealtime();
                if (sportsMode == 8 || sportsMode == 16) {
                    poseDetecting = false;
                    Log.v("isDetectPose", "" + poseDetecting);
                } else if (sportsMode == 18) {//暂停毽子动画
                    if (shuttlecockAnimator != null) {
                        shuttlecockAnimator.pause();
                    }
                } else if (sportsMode == 19) {
                    mainHandler.removeCallbacks(moleRunnable);
                } else if (sportsMode == 36 || sportsMode == 38) {
                    lastAnimState = 1;
                    switchAnimState(1);
                } else {
                    if (aiMode == 1) {
                        restartTimer.cancel();
                    }
                }
            }
        }
    }

    /**
     * Mode 38 only: marks spawning paused and stops hurdles and the runner.
     */
    public void pauseHurdleAnim() {
        if (sportStarted) {
            if (sportsMode == 38) {
                lastAnimState = 1;
                switchAnimState(1);
            }
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, not key repeats, so holding back opens one dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//第二个条件是避免多次回调
            onBackBtnClicked();
        }
        return false;
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Code 1 is the camera request: on success the provider is observed as in onCreate, on
        // refusal the activity closes. Other codes go to EasyPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                new ViewModelProvider(
                        this,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()))
                        .get(PoseDetector.class)
                        .getProcessCameraProvider()
                        .observe(SportsActivity.this, SportsActivity.this::onCameraBound);
            } else {
                ToastUtil.showToast(this, "获取摄像权限失败");
                finish();
            }
        } else {
            pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Same as onCameraProviderReady, used after the permission has just been granted.
     */
    private void onCameraBound(androidx.camera.lifecycle.ProcessCameraProvider provider) {
        cameraProvider = provider;
        setupItemIntro();
    }

    // ================= 相机初始化和绑定 ====================
    /**
     * 绑定相机用例（预览和图像分析）
     */
    private void bindCameraUseCases() {
        // 确保相机提供者已初始化
        androidx.camera.lifecycle.ProcessCameraProvider provider = cameraProvider;
        // Rebinds both use cases on the stored selector, on first start and on every camera
        // switch, then requests screen capture if permitted.
        if (provider != null) {
            // 解除所有现有绑定
            provider.unbindAll();

            // 绑定预览用例
            bindPreview();

            // 绑定图像分析用例
            bindImageAnalysis();

            if (permissionsGranted) {
                // 已获得录屏所需权限时开始录屏
                startScreenCapture();
            }
        }
    }

    /**
     * 绑定相机预览用例
     */
    private void bindPreview() {
        // Replaces the preview use case and attaches it to the preview view's surface.
        androidx.camera.lifecycle.ProcessCameraProvider provider = this.cameraProvider;
        if (provider == null) {
            return;
        }

        // 解除之前的预览绑定
        Preview oldPreview = this.preview;
        if (oldPreview != null) {
            provider.unbind(new UseCase[]{oldPreview});
        }

        // 创建新的预览用例
        preview = new Preview.Builder().build();

        // 绑定到生命周期
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(this, cameraSelector, preview);

    }

    /**
     * 绑定图像分析用例，头部模式使用人脸检测，其余使用姿态检测
     */
    private void bindImageAnalysis() {
        // Builds the analysis pipeline: a pose processor, with classification only in some modes,
        // or a face processor with mode 36 or 37 listeners. Frames then arrive in analyzeImage.
        androidx.camera.lifecycle.ProcessCameraProvider provider = this.cameraProvider;
        if (provider == null) {
            return;
        }
        ImageAnalysis oldAnalysis = this.imageAnalysis;
        if (oldAnalysis != null) {
            provider.unbind(new UseCase[]{oldAnalysis});
        }
        if (!headPoseMode) {
            com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions options =
                    new com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions.Builder().setDetectorMode(1).build();
            // Classification is off in AI mode, above mode 20 and for modes 1, 6, 9, 10, 13, 14,
            // 15, 16, 18 and 19.
            boolean classifyPose = sportsMode != 1 && sportsMode != 6 && sportsMode != 9 && sportsMode != 10
                    && sportsMode != 14 && sportsMode != 13 && sportsMode != 15 && sportsMode != 16
                    && sportsMode != 18 && sportsMode != 19 && sportsMode != 21 && sportsMode <= 20
                    && aiMode != 1;
            PoseDetectorProcessor detector = new PoseDetectorProcessor(this, options, true, true, true,
                    classifyPose, true, aiMode == 0 ? this.sportsMode : 10000);
            poseDetector = detector;
            detector.setPortraitSportsListener(this);
        } else {
            FaceDetectorProcessor tracker = new FaceDetectorProcessor(this);
            jumpPoseTracker = tracker;
            if (sportsMode == 36) {
                tracker.setPointListener(new FaceDetectorProcessor.FacePointListener() {
                    @Override
                    public void onPointsDetected(PointF leftPoint, PointF rightPoint, boolean inFrame) {
                        // Each face update resumes falls; switchAnimState(2) reschedules spawns
                        // only after a pause, and lastAnimState 0 keeps later calls from pushing
                        // the schedule back.
                        if (!exitDialogShown && sportStarted) {
                            switchAnimState(2);
                            lastAnimState = 0;
                        }
                        leftX = leftPoint.x;
                        rightX = rightPoint.x;
                        topY = leftPoint.y;
                        personInFrame = inFrame;
                    }
                });
            } else if (sportsMode == 37) {
                tracker.setAngleListener(new FaceDetectorProcessor.FaceAngleListener() {
                    @Override
                    public void onFaceAngle(PointF point, boolean inFrame, float angle, int option) {
                        if (point != null && !sportFinished && sportStarted) {
                            // Takes an answer only when the head has come back to neutral since
                            // the last one and the question is open; option n is box n from A to
                            // D, correct when it equals the correct index plus one.
                            if (answerReleased && answerState == 0 && option != 0) {
                                answerReleased = false;
                                if (option == questions.get(questionIndex).getCorrectIndex() + 1) {
                                    score = score + 10;
                                    setQuestionOption(true, option);
                                    playSound("sound/hint/adjust_success.mp3", 2);
                                    countText.setText("" + score);
                                } else {
                                    playSound("sound/hint/adjust_error.mp3", 2);
                                    setQuestionOption(false, option);
                                }
                                mainHandler.removeCallbacks(questionCountdown);
                                answerState = 1;
                            }
                            // 头部回正后才允许下一次作答
                            if (option != 1 && option != 2) {
                                // Option 0 releases; while option 1 or 2 is reported, an angle
                                // under 10 also releases; options 3 and 4 do not.
                                if (option == 0) {
                                    answerReleased = true;
                                }
                            } else if (angle < 10.0F) {
                                answerReleased = true;
                            }
                            // A release after an answer moves to state 2, which blocks repeats,
                            // and the next question comes 500 ms later.
                            if (answerReleased && answerState == 1) {
                                answerState = 2;
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        answerState = 0;
                                        nextQuestion();
                                    }
                                }, 500);
                            }
                        }
                    }

                    @Override
                    public void onFaceLandmarks(PointF leftPoint, PointF rightPoint, PointF topPoint,
                                                  PointF bottomPoint, boolean clockwise, float rotation) {
                        if (!sportStarted) {
                            return;
                        }
                        // Places the four 70 by 40 dp boxes around the face, 20 dp in from its
                        // left and right points, above the top point and 40 dp below the bottom,
                        // all rotated with the face.
                        int optionWidth = ContextUtils.dpToPx(70);
                        int optionHeight = ContextUtils.dpToPx(40);
                        tvQuestionA.setVisibility(View.VISIBLE);
                        tvQuestionB.setVisibility(View.VISIBLE);
                        tvQuestionC.setVisibility(View.VISIBLE);
                        tvQuestionD.setVisibility(View.VISIBLE);
                        int margin = ContextUtils.dpToPx(20);
                        tvQuestionA.setX(leftPoint.x + margin);
                        tvQuestionB.setX(rightPoint.x - optionWidth - margin);
                        tvQuestionC.setX(topPoint.x - optionWidth / 2);
                        tvQuestionD.setX(bottomPoint.x - optionWidth / 2);
                        tvQuestionA.setY(leftPoint.y - optionHeight / 2);
                        tvQuestionB.setY(rightPoint.y - optionHeight / 2);
                        tvQuestionC.setY(topPoint.y - optionWidth);
                        tvQuestionD.setY(bottomPoint.y + margin * 2);
                        tvQuestionA.setRotation(clockwise ? rotation : -rotation);
                        tvQuestionB.setRotation(clockwise ? rotation : -rotation);
                        tvQuestionC.setRotation(clockwise ? rotation : -rotation);
                        tvQuestionD.setRotation(clockwise ? rotation : -rotation);
                    }
                });
            }
            jumpPoseTracker.setStateListener(new FaceDetectorProcessor.FaceStateListener() {
                @Override
                public void onFaceLost(boolean lost) {
                    // Lost face: pause through onRedraw; mode 37 hides the boxes, mode 36 clears
                    // the face box and pauses falls.
                    onRedraw();
                    if (sportsMode == 37) {
                        tvQuestionA.setVisibility(View.GONE);
                        tvQuestionB.setVisibility(View.GONE);
                        tvQuestionC.setVisibility(View.GONE);
                        tvQuestionD.setVisibility(View.GONE);
                    } else {
                        personInFrame = false;
                        leftX = 0.0F;
                        topY = 0.0F;
                        rightX = 0.0F;
                        lastAnimState = 1;
                        switchAnimState(1);
                    }
                }

                @Override
                public void onFaceFound(boolean ready) {
                    // A found face counts as a detection for the readiness and resume logic in
                    // onVisibilityChanged.
                    Log.v("onPrePare", "onPrePare");
                    onVisibilityChanged(true);
                }
            });
        }
        ImageAnalysis analysis = this.imageAnalysis = new ImageAnalysis.Builder().build();
        overlayInfoPending = true;
        // Analysis callbacks run on the main thread, so analyzeImage can touch views and flags
        // directly; some paths pass frames on to frameExecutor.
        analysis.setAnalyzer(androidx.core.content.ContextCompat.getMainExecutor(this), this::analyzeImage);
        this.cameraProvider.bindToLifecycle(this, cameraSelector, this.imageAnalysis);
    }

    /**
     * 分析相机帧
     */
    private void analyzeImage(androidx.camera.core.ImageProxy imageProxy) {
        // Each path closes the frame or passes it on, since ImageAnalysis delivers no new frame
        // while one is open. Before the in-frame prompt, and while hidden, frames are simply
        // closed.
        if (!activityVisible) {
            imageProxy.close();
            return;
        }
        if (inScreenPrompted && !exitDialogShown) {
            if (sportsMode == 18) {
                ValueAnimator animator = this.shuttlecockAnimator;
                // Mode 18 resumes a paused shuttlecock on the next frame unless the session is
                // paused; mode 19 restarts mole moves once per resume.
                if (animator != null && animator.isPaused() && !sportPaused) {
                    this.shuttlecockAnimator.resume();
                }
            } else if (sportsMode == 19 && !ropeStarted && sportStarted) {
                ropeStarted = true;
                mainHandler.postDelayed(moleRunnable, 0);
            }
            if (overlayInfoPending) {
                boolean isFront;
                if (lensFacing == 0) {
                    isFront = true;
                } else {
                    isFront = false;
                }
                // For 90 or 270 degree frames width and height are swapped, so the overlay scales
                // to the upright picture.
                int rotation = imageProxy.getImageInfo().getRotationDegrees();
                if (rotation != 0 && rotation != 180) {
                    graphicOverlay.setImageSourceInfo((int) (imageProxy.getHeight() * 1.0F),
                            (int) (imageProxy.getWidth() * 1.0F), isFront);
                } else {
                    graphicOverlay.setImageSourceInfo((int) (imageProxy.getWidth() * 1.0F),
                            (int) (imageProxy.getHeight() * 1.0F), isFront);
                }
                overlayInfoPending = false;
            }
            if (!headPoseMode) {
                frameTotal++;
                if (!downloadingDemo) {
                    if (sportsMode != 19 && sportsMode != 18) {
                        if (sportsMode == 38) {
                            if (!sportPaused) {
                                // Each frame resumes hurdles unless paused; the lastAnimState rule
                                // keeps this from rescheduling spawns every frame.
                                switchAnimState(2);
                                lastAnimState = 0;
                            }
                            // 每三帧分析一帧
                            if (++analyzeCounter == 3 && !frameExecutor.isShutdown()) {
                                // Mode 38 analyses one frame in three and modes 18 and 19 one in
                                // two; the others are closed.
                                frameTask.setFrame(imageProxy, 1);
                                frameExecutor.execute(frameTask);
                                analyzeCounter = 0;
                            } else {
                                imageProxy.close();
                            }
                        } else if (aiMode == 0) {
                            // Ordinary modes process on the main thread; AI mode hands the frame
                            // to frameExecutor.
                            poseDetector.processImageProxy(imageProxy, graphicOverlay);
                        } else if (!frameExecutor.isShutdown()) {
                            frameExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    poseDetector.processImageProxy(imageProxy, graphicOverlay);
                                }
                            });
                        } else {
                            imageProxy.close();
                        }
                    } else if (++analyzeCounter == 2 && !frameExecutor.isShutdown()) {
                        // 每两帧分析一帧
                        frameTask.setFrame(imageProxy, 1);
                        frameExecutor.execute(frameTask);
                        analyzeCounter = 0;
                    } else {
                        imageProxy.close();
                    }
                } else {
                    imageProxy.close();
                }
            } else if (!frameExecutor.isShutdown()) {
                // Face modes pass every frame to frameExecutor with mode 0.
                frameTask.setFrame(imageProxy, 0);
                frameExecutor.execute(frameTask);
            } else {
                imageProxy.close();
            }
            if (sportStarted) {
                scheduleSnapshot();
            }
            return;
        }
        // Frames before the prompt stop the held-time count in modes 8 and 16.
        if (sportsMode == 8 || sportsMode == 16) {
            poseDetecting = false;
        }
        imageProxy.close();
    }

    @OnClick(R.id.tvJumpVedio2)
    public void tvJumpVedio2() {
        // Finish-now: ends the session at once and submits the time used; taps within 500 ms of
        // the last are ignored.
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        leavingByJump = true;
        if (sportTimer != null) {
            sportTimer.stop();
        }
        if (poseDetector != null) {
            poseDetector.close();
        }

        int duration = 0;
        if (sportsMode == 18) {//停止毽子动画
            shuttlecockLoop = false;
            ivShuttlecock.setVisibility(View.GONE);
        }
        int itemId = getIntent().getIntExtra("itemId", 0);
        int type = getIntent().getIntExtra("type", 0);
        String planId = getIntent().getStringExtra("planId");
        String recordId = getIntent().getStringExtra("recordId");
        String time1 = sportTimer.getText().toString();
        String[] sp = time1.split(":");
        // Remaining seconds from MM:SS; used time is sportTime minus that, e.g. 60 - 42 = 18.
        int timeout = Integer.parseInt(sp[0]) * 60 + Integer.parseInt(sp[1]);
        String countS = countText.getText().toString();
        int usedTime = sportTime - timeout;
        // Modes 8 and 16 send held seconds from countText (01:05 gives 65) and an empty count
        // string.
        if (sportsMode == 8 || sportsMode == 16) {
            if (!countS.equals("0")) {
                String[] countSp = countS.split(":");
                duration = Integer.parseInt(countSp[0]) * 60 + Integer.parseInt(countSp[1]);
            }
            countS = "";
            usedTime = duration;
        }
        sportFinished = true;
        sportsApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId,
                usedTime, planId, recordId, type, jumpCount, countS);
    }

    @OnClick(R.id.tvJumpVedio)
    public void tvJumpVedio() {
        // Skip: submits zero time, marks the session skipped and frees resources.
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        leavingByJump = true;
        int itemId = getIntent().getIntExtra("itemId", 0);
        int type = getIntent().getIntExtra("type", 0);
        String planId = getIntent().getStringExtra("planId");
        String recordId = getIntent().getStringExtra("recordId");

        if (sportTimer != null) {
            sportTimer.stop();
        }
        String countS = "0";
        if (sportsMode == 8 || sportsMode == 16) {
            // Modes 8 and 16 send an empty count string.
            sportTime = Integer.parseInt("0");
            countS = "";
        }
        skipped = true;
        sportFinished = true;

        releaseResources();

        sportsApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId,
                0, planId, recordId, type, jumpCount, countS);
    }

    /**
     * For an ImageView with a bitmap drawable the drawable's own bitmap is returned; otherwise the
     * view is drawn into a new ARGB bitmap of its current size.
     */
    public static Bitmap captureView(View view) {
        // 如果是ImageView，直接取其图片
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // 清除任何聚焦状态
        view.clearFocus();
        // 构建一个和view相同大小的bitmap
        Bitmap screenshot = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        if (screenshot != null) { // 如果bitmap不为null
            // 利用bitmap生成画布
            Canvas canvas = new Canvas(screenshot);
            // 把view的内容画到画布上
            view.draw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.setBitmap(null);
        }
        return screenshot;
    }

    public void saveBitmapToFile(Bitmap bitmap) {
        Bitmap bitmapWithActivity = null;
        // The saved image is the capture of titleHead, JPEG quality 50, named by saveFileIndex
        // under AA_Up_log/apple in external storage; the index rises only after a successful
        // write.
        bitmapWithActivity = captureView(titleHead);
        String fileName = saveFileIndex + ".jpg";
        String savePath = Environment.getExternalStorageDirectory().toString();
        File mediaDirectory = new File(savePath, "AA_Up_log/apple/");
        File mediaFile = null;
        FileOutputStream fos = null;
        try {
            mediaFile = new File(mediaDirectory, fileName);
            if (!mediaFile.exists()) {
                mediaFile.getParentFile().mkdirs();
                mediaFile.createNewFile();
            }
            fos = new FileOutputStream(mediaFile);
            bitmapWithActivity.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            saveFileIndex++;
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return;
        }
        Log.i("tag", "saveBitmap success: " + mediaFile.getAbsolutePath());
    }

    // 检查APP是否已经具有摄像头权限
    private boolean hasCameraPermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    // 检查并请求录屏所需的录音和存储权限
    @pub.devrel.easypermissions.AfterPermissionGranted(65281)
    private void reqUsersPermissions() {
        // Audio and storage permissions for recording; once held, screen capture is requested a
        // second later. The annotation makes EasyPermissions call this again after a grant.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
                // 已经被授予权限，不需要再重复请求权限
                permissionsGranted = true;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScreenCapture();
                    }
                }, 1000);
            } else if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
                pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "需要录音权限进行录屏",
                        permissionCode,
                        perms);
            }
        } else {
            permissionsGranted = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScreenCapture();
                }
            }, 960);
        }
    }

    private void requestCameraPermission() {
        // 请求摄像头权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested, since permissions are granted at install there.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * 开始屏幕捕获（录屏）
     */
    public void startScreenCapture() {
        // Shows the system consent screen for screen capture; the result comes back in
        // onActivityResult.
        if (permissionsGranted) {
            projectionManager =
                    (MediaProjectionManager) getSystemService(
                            Context.MEDIA_PROJECTION_SERVICE);
            Intent intent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(intent, screenCaptureRequestCode);
        }
    }

    public void stopRecordService() {
        if (permissionsGranted && recordingStarted) {
            Intent stopIntent = new Intent(this, MediaRecordService.class);
            stopService(stopIntent);
            Toast.makeText(this,
                    "训练视频已保存至" + FileUtils.getExternalCacheDirPath(this, "video-cache") + "目录下", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始录屏服务
     */
    public void startRecordService() {
        // Starts recording only after consent, when the session starts; from API 26 the service
        // must be started as a foreground service.
        if (this.projectionData != null && permissionsGranted) {
            Intent intent = new Intent(this, MediaRecordService.class);
            intent.putExtra("resultCode", RESULT_OK);
            intent.putExtra("sportItem", SportUtils.getSportName(this.sportsMode));
            intent.putExtra("data", getProjectionData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            recordingStarted = true;
        }
    }

    public Intent getProjectionData() {
        return projectionData;
    }

    /**
     * 屏幕捕获权限结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK keeps the consent result; cancel turns recording off.
        if (screenCaptureRequestCode == requestCode && resultCode == RESULT_OK) {
            projectionData = data;
        } else if (screenCaptureRequestCode == requestCode && resultCode == RESULT_CANCELED) {
            permissionsGranted = false;
        }
    }

    /*初始化soundpool并播放音效*/
    private void playSound(String soundPath, int priority) {
        // Plays an asset sound through one pool built on first use with a single stream, so at
        // most one effect plays at a time; a path loaded before plays at once from soundIds.
        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attributesBuilder = new
                    AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            soundPool = builder.build();
        }
        AssetManager am = getAssets();//获得该应用的AssetManager
        Integer loadedId = soundIds.get(soundPath);
        if (loadedId != null) {
            soundPool.play(loadedId, 1, 1, 1, 0, 1.0f);
            return;
        }
        try {
            AssetFileDescriptor assetFileDescriptor = am.openFd(soundPath);
            if (assetFileDescriptor != null) {
                // Each asset is loaded once per pool. Playback of a new load starts from the
                // load-complete callback, not here.
                soundId = soundPool.load(assetFileDescriptor, 1);//加载音频文件
                assetFileDescriptor.close();
                soundIds.put(soundPath, soundId);
                soundPool.setPriority(soundId, priority);//设置优先级
                soundPool.setOnLoadCompleteListener(new
                                                            SoundPool.OnLoadCompleteListener() {
                                                                @Override
                                                                public void onLoadComplete(SoundPool
                                                                                                   soundPool, int sampleId,
                                                                                           int status) {
                                                                    Log.v("onLoadComplete", status + "");
                                                                    soundPool.play(sampleId, 1, 1, 1, 0,
                                                                            1.0f);//播放音频
                                                                }
                                                            });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playBgm(String bmgPath) {
        // Reuses one MediaPlayer: reset, point it at the asset, prepare synchronously, then play
        // at 20% volume.
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        }
        AssetManager am = getAssets();//获得该应用的AssetManager
        try {
            AssetFileDescriptor assetFileDescriptor = am.openFd(bmgPath);
            bgmPlayer.reset();//重置
            bgmPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            bgmPlayer.prepare();
            bgmPlayer.setVolume(0.2f, 0.2f);
            bgmPlayer.start();//播放音频
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SportsActivity", "IOException" + e.toString());
        }
    }

    /**
     * 低内存警告回调
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Recycles old frames, then on the cache thread decodes frames from startIndex up to endIndex,
     * clamped to poseBytes; a start past the end does nothing. Frames are appended, so ranges must
     * follow on from one another for index i to stay frame i.
     */
    private void preloadTeacherFrames(int startIndex, int endIndex) {
        recycleOldTeacherFrames();
        cacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (poseBytes != null) {
                    int img = (endIndex > poseBytes.size() ?
                            poseBytes.size() : endIndex);
                    if (startIndex < poseBytes.size()) {

                        for (int i = startIndex; i < img; i++) {
                            if (cacheExecutor != null && !cacheExecutor.isShutdown()) {
                                Bitmap source =
                                        BitmapUtils.fromByteArray(poseBytes.get(i));

                                Bitmap removedBack =
                                        BitmapUtils.removeGreenBackground(source);

                                // Green background removed, then scaled by a factor from the pose
                                // file size; both intermediate bitmaps are freed.
                                Bitmap scaledBitmap =
                                        BitmapUtils.scaleBitmap(removedBack,
                                                VideoCacheUtils.getAngleWeight(poseDataSize));

                                removedBack.recycle();

                                source.recycle();
                                if (teacherFrames != null) {
                                    teacherFrames.add(scaledBitmap);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts the shuttlecock at the top at a random x on a 100 px step: on a 1080 px screen
     * index is 10 and x falls between 100 and 900. Higher scores fall faster, 4000 - score * 50
     * ms, so 20 points gives 3000 ms.
     */
    private void spawnShuttlecock() {
        ivShuttlecock.setVisibility(View.VISIBLE);
        int index = ScreenUtils.getScreenWidth(this) / 100;
        int rawRandom = (int) (Math.random() * index);
        if (rawRandom == 0) {
            rawRandom = rawRandom + 1;
        } else if (rawRandom == index) {
            rawRandom = rawRandom - 1;
        }
        int startX = rawRandom * 100;
        PointEvaluator pointEvaluator = new PointEvaluator(startX);
        // Parses the score shown in countText as a plain integer.
        int countSpeed = Integer.parseInt(countText.getText().toString());//计数
        shuttlecockAnimator.setDuration(4000 - countSpeed * 50);
        shuttlecockAnimator.setObjectValues(new PointF(startX, 0));
        shuttlecockAnimator.setEvaluator(pointEvaluator);
        shuttlecockAnimator.removeAllUpdateListeners();


        shuttlecockAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // Past the bottom the fall is cancelled and, unless finish-now stopped the loop, a
                // new one starts at once.
                if (point.y > ScreenUtils.getScreenHeight(SportsActivity.this)
                ) {

                    shuttlecockAnimator.cancel();
                    if (shuttlecockLoop) {
                        spawnShuttlecock();
                    }
                } else {
                    ivShuttlecock.setX(point.x);
                    ivShuttlecock.setY(point.y);
                    shuttlecockX = point.x;
                    shuttlecockY = point.y;
                }
            }
        });
        shuttlecockAnimator.start();
    }

    /**
     * Hit test for two points reported by the pose processor: in mode 19 against the mole cell,
     * otherwise against the shuttlecock.
     */
    @Override
    public void onLineUpdated(PointF point1, PointF point2) {
        if (sportsMode == 19) {
            float[] pos = getPositionCoords(moleIndex);
            float x = pos[0];
            float y = pos[1];
            // A point within 50 dp of the cell centre hits.
            float distance = ContextUtils.dpToPx(50);
            float a1 = Math.abs(x - point1.x);
            float a2 = Math.abs(y - point1.y);
            double distance1 = Math.sqrt(a1 * a1 + a2 * a2);
            float b1 = Math.abs(x - point2.x);
            float b2 = Math.abs(y - point2.y);
            double distance2 = Math.sqrt(b1 * b1 + b2 * b2);
            if (distance1 < distance || distance2 < distance
            ) {
                // Only the first touching frame scores; the mole moves 200 ms later and
                // moleRunnable's three-second clock restarts.
                if (!moleHitPending && !moleHandled) {
                    moleHandled = true;
                    if (moleAdapter != null) {
                        increaseScore();
                        moleAdapter.setCurrentPosition(moleIndex, true);
                        moleAdapter.notifyDataSetChanged();
                        if (!moleHitPending) {
                            moleHitPending = true;
                            // 200ms后选择下一个位置
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    moleIndex =
                                            MoleUtils.pickNextMole(SportsActivity.this,
                                                    moleIndex);
                                    moleAdapter.setCurrentPosition(moleIndex);
                                    moleAdapter.notifyDataSetChanged();
                                    moleHitPending = false;
                                    moleHandled = false;
                                    lastMole = moleIndex;
                                    mainHandler.removeCallbacks(moleRunnable);
                                    mainHandler.postDelayed(moleRunnable,
                                            3000);
                                }
                            }, 200);
                        }
                    }
                }
            }
        } else {
            float wid = getResources().getDimension(R.dimen.dimen_size_71dp);
            // Target centre is the shuttlecock's top-left plus 71 dp on both axes; a point within
            // 71 dp of it scores and a new shuttlecock starts.
            float x = ivShuttlecock.getX() + wid;
            float y = ivShuttlecock.getY() + wid;
            double distance1 = Math.sqrt((point1.x - x) * (point1.x - x) + (point1.y - y) * (point1.y - y));
            double distance2 = Math.sqrt((point2.x - x) * (point2.x - x) + (point2.y - y) * (point2.y - y));
            if (distance1 < wid || distance2 < wid) {
                increaseScore();
                if (shuttlecockAnimator != null) {
                    shuttlecockAnimator.pause();
                    shuttlecockAnimator.cancel();
                }
                spawnShuttlecock();


            }
        }
    }

    /**
     * Every three seconds while running, moves the mole to a new cell; while paused it checks
     * again each second, and once finished and not paused it stops.
     */
    Runnable moleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!sportFinished && !sportPaused) {
                Log.v("runnablecheckMole===", moleRunnable + "====" + moleIndex);
                if (lastMole == moleIndex) {
                    moleIndex =
                            MoleUtils.pickNextMole(SportsActivity.this,
                                    moleIndex);
                    moleAdapter.setCurrentPosition(moleIndex);
                    moleAdapter.notifyDataSetChanged();
                    lastMole = moleIndex;
                    moleMissCount = 1;
                    mainHandler.removeCallbacks(moleRunnable);
                    mainHandler.postDelayed(moleRunnable, 3000);
                }
            } else {
                if (sportPaused) {
                    mainHandler.postDelayed(moleRunnable, 1000);
                }
            }
        }
    };

    private void countJump() {
        Log.v("setNumber", jumpReady + "");

        // Counts one jump only when armed (1) and disarms to 0 until onIndexChanged reports 1
        // again; since it runs once a second, it counts at most one a second.
        if (jumpReady == 1) {
            jumpCount++;

            jumpReady = 0;
        }

    }

    @Override
    public void onIndexChanged(int index) {
        // 1 arms the counter; -1 is stored only when not armed.
        if (index == 1) {
            jumpReady = index;
            return;
        } else if (index == -1 && jumpReady != 1) {
            jumpReady = -1;
            return;
        }
    }

    Runnable jumpCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every second while the session runs, and stops at the first pause
            // or finish.
            if (!sportFinished && sportStarted && !sportPaused) {
                countJump();
                mainHandler.postDelayed(jumpCountRunnable, 1000);
            }
        }
    };

    /**
     * Judges a hurdle each frame. In the runner's lane, once the hurdle is within 166 dp of the
     * bottom, a jump of the matching value within 300 ms clears it for 10 points, otherwise the
     * runner is stunned; in other lanes it scores 5 when it passes the bottom.
     */
    private void checkJumpPose(int split, double distance, int type, int fallIndex) {
        Log.v("checkJumpPoseInfo", split + "====" + trackLane + "===" + Thread.currentThread().getName());
        if (split == trackLane) {
            if (distance > ScreenUtils.getRealScreenHeight() -
                    ContextUtils.dpToPx(166)) {
                if (type == 0) {
                    // Type 0 needs jump value 2; other types need value 1.
                    if (currentJumpType == 2 && System.currentTimeMillis() - lastJumpTime < 300) {
                        if (sportStarted && !sportFinished) {
                            fallingViews[fallIndex].setVisibility(View.GONE);
                            slotUsed[fallIndex] = false;
                            animatorSets[fallIndex].cancel();
                            score += 10;
                            announceScore(score);
                            countText.setText(String.valueOf(score));

                        }
                    } else if (distance - ScreenUtils.getRealScreenHeight() -
                            ContextUtils.dpToPx(166)
                            < ContextUtils.dpToPx(25)) {
                        showCompleteDialogHit(type, fallIndex);
                    }
                } else {
                    if (currentJumpType == 1 && System.currentTimeMillis() - lastJumpTime < 300) {//击中
                        if (sportStarted && !sportFinished) {
                            fallingViews[fallIndex].setVisibility(View.GONE);
                            slotUsed[fallIndex] = false;
                            animatorSets[fallIndex].cancel();
                            score += 10;
                            announceScore(score);
                            countText.setText(String.valueOf(score));

                        }
                    } else if (distance - ScreenUtils.getRealScreenHeight() -
                            ContextUtils.dpToPx(166)
                            < ContextUtils.dpToPx(25)) {
                        showCompleteDialogHit(type, fallIndex);
                    }
                }
            }
        } else {
            Log.v("checkJumpPoseInfo2", distance + "====" + (ScreenUtils.getRealScreenHeight() - ContextUtils.dpToPx(10)));
            if (distance > ScreenUtils.getRealScreenHeight()) {
                if (sportStarted) {
                    score += 5;
                    announceScore(score);
                    countText.setText(String.valueOf(score));
                }

            }
        }
    }

    /**
     * Blinks the hurdle and, once per hurdle by its spawn time, stuns the runner: frames are
     * dropped and spawning pauses for two seconds, then spawning resumes with lastAnimState 1 so
     * it is rescheduled.
     */
    private void showCompleteDialogHit(int type, int fallIndex) {
        Animation animation = new AlphaAnimation(1f, 0.0f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        fallingViews[fallIndex].setAnimation(animation);
        long tagTime = (Long) fallingViews[fallIndex].getTag(R.id.srl_tag);
        if (lastTagTime != tagTime) {
            lastTagTime = tagTime;
            activityVisible = false;
            switchAnimState(1);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activityVisible = true;
                    lastAnimState = 1;
                    switchAnimState(2);
                }
            }, 2000);
        }
    }

    /**
     * The parameter named sportsMode is the jump value from the processor, not the game mode.
     * Nonzero values are timed for checkJumpPose; x picks the lane by screen thirds: on 1080 px, x
     * < 360 is lane 0, x < 720 lane 1, else lane 2.
     */
    @Override
    public void onPointUpdated(int sportsMode, PointF point) {
        if (sportsMode != 0) {
            lastJumpTime = System.currentTimeMillis();
            lastJumpValue = sportsMode;
        }
        currentJumpType = sportsMode;
        animatePersonJump(sportsMode);
        if (point.x < (ScreenUtils.getRealScreenWidth() / 3)) {
            RelativeLayout.LayoutParams framePos = (RelativeLayout.LayoutParams) ivPersonRunning.getLayoutParams();
            // The runner is centred on its lane: one sixth, one half or five sixths of the width,
            // less 25 dp.
            framePos.leftMargin = ScreenUtils.getRealScreenWidth() / 6 -
                    ContextUtils.dpToPx(25);
            ivPersonRunning.setLayoutParams(framePos);

            trackLane = 0;
        } else if (point.x < (ScreenUtils.getRealScreenWidth() / 3) * 2) {
            RelativeLayout.LayoutParams framePos = (RelativeLayout.LayoutParams) ivPersonRunning.getLayoutParams();
            framePos.leftMargin = ScreenUtils.getRealScreenWidth() / 2 - ContextUtils.dpToPx(25);
            ivPersonRunning.setLayoutParams(framePos);
            trackLane = 1;
        } else if (point.x < ScreenUtils.getRealScreenWidth()) {
            RelativeLayout.LayoutParams framePos = (RelativeLayout.LayoutParams) ivPersonRunning.getLayoutParams();
            framePos.leftMargin = ScreenUtils.getRealScreenWidth() / 6 * 5 - ContextUtils.dpToPx(25);
            ivPersonRunning.setLayoutParams(framePos);

            trackLane = 2;
        }

    }

    private void animatePersonJump(int sportsMode) {
        ivPersonRunning.setVisibility(View.VISIBLE);
        // Jump value 2 also plays a 300 px hop over 500 ms.
        if (sportsMode == 2) {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(ivPersonRunning, "translationY",
                            ivPersonRunning.getTranslationY(), -300, ivPersonRunning.getTranslationY());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * Centre of grid cell 0 to 8, row by row: position index + 1 gives row ceil(position / 3) and
     * column position % 3, where 1 is left, 2 middle and 0 right. Index 4 gives position 5, row 2,
     * column 2: the screen centre.
     */
    public float[] getPositionCoords(int index) {
        float[] coords = new float[2];
        int position = index + 1;
        double row = Math.ceil(position / 3.0);
        int column = position % 3;
        float dimension = getResources().getDimension(R.dimen.dimen_size_34dp);
        // Rows are the middle line or 130 dp above or below it; columns are one sixth, one half
        // and five sixths of the width.
        float y = (ScreenUtils.getRealScreenHeight() - dimension) / 2.0F;
        float x = 0.0F;
        if (row == 1.0) {
            y -= (float) ContextUtils.dpToPx(130);
        } else if (row != 2.0) {
            if (row == 3.0) {
                y += (float) ContextUtils.dpToPx(130);
            } else {
                y = 0.0F;
            }
        }
        float centerX = ScreenUtils.getRealScreenWidth() / 2;
        if (column == 1) {
            x = centerX / 3.0F;
        } else if (column == 2) {
            x = centerX;
        } else if (column == 0) {
            x = centerX + ScreenUtils.getRealScreenWidth() / 3;
        }
        coords[0] = x;
        coords[1] = y;
        return coords;
    }

    /**
     * Spawns one item per interval, falling items in mode 36 and hurdles in mode 38; after the
     * finish it pauses animation and keeps polling every 500 ms.
     */
    Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {

            int fx = 1;
            int delay;
            if (!sportFinished) {
                int bonus = 0;
                int id = 0;
                // Takes the first free slot; when all are busy id stays 0 and slot 0 is reused.
                for (int i = 0; i < slotUsed.length; i++) {
                    if (!slotUsed[i]) {
                        id = i;
                        break;
                    }
                }
                fallingViews[id].setVisibility(View.VISIBLE);
                slotUsed[id] = true;
                // 随机选一个位置
                int xPos;
                if (sportsMode == 36) {
                    RelativeLayout.LayoutParams framePos = (RelativeLayout.LayoutParams) fallingViews[id].getLayoutParams();
                    // Random left margin clamped to 50 dp before the right edge; the item starts
                    // 40 dp above the top.
                    xPos =
                            (int) (ScreenUtils.getScreenWidth(SportsActivity.this) * Math.random());
                    if (xPos > ScreenUtils.getRealScreenWidth() - ContextUtils.dpToPx(50)) {
                        xPos = ScreenUtils.getRealScreenWidth() - ContextUtils.dpToPx(50);
                    }
                    framePos.leftMargin = xPos;
                    framePos.topMargin = -ContextUtils.dpToPx(40);

                    fallingViews[id].setLayoutParams(framePos);
                    int[] imgRes = new int[]{
                            R.drawable.f_a, R.drawable.f_b, R.drawable.f_c, R.drawable.f_d, R.drawable.f_e, R.drawable.f_f, R.drawable.f_g,
                            R.drawable.f_h, R.drawable.f_i, R.drawable.f_j, R.drawable.f_k, R.drawable.f_l, R.drawable.f_m};
                    int rand = (int) (Math.random() * 13);
                    // Points per image: 6 and 9 give 5, 8 gives 10, 12 gives -10, the other nine
                    // give 1.
                    switch (rand) {
                        case 6:
                        case 9:
                            fx = 5;//额外+5分
                            break;
                        case 8:
                            fx = 10;//额外+10分
                            break;
                        case 12:
                            fx = -10;
                            break;
                        default:
                            break;
                    }
                    fallingViews[id].setImageResource(imgRes[rand]);
                    bonus = fx;
                } else {
                    xPos = 0;
                }
                // Start of this interval, for switchAnimState's resume timing.
                lastFrameTime = System.currentTimeMillis();

                // The bonus tag is read by showHitScore and HurdleUpdateListener; the timestamp
                // tag lets showCompleteDialogHit stun once per item.
                fallingViews[id].setTag(Integer.valueOf(bonus));//得分
                fallingViews[id].setTag(R.id.srl_tag,
                        Long.valueOf(System.currentTimeMillis()));//出现的时间戳
                if (sportsMode == 36) {
                    // Mode 36 spawns faster as time runs out; mode 38 spawns every 1500 ms.
                    delay = getSpawnDelayMs(); //生成间隔
                    startDropAnimation(id, xPos);//启动下降动画
                } else {
                    delay = 1500; //生成间隔
                    animateHurdle(fallingViews[id], id);
                }

                Math.random();

            } else {
                switchAnimState(1);//运动结束后暂停
                delay = 500;
            }
            mainHandler.postDelayed(spawnRunnable
                    , delay);


        }
    };

    /**
     * 切换下落动画状态
     *
     * @param state 动画状态：1-暂停，0/2-恢复
     */
    private void switchAnimState(int state) {
        // 暂停的时候记录已经过的时间，恢复时按剩余时间继续生成

        if (sportsMode == 36 || sportsMode == 38) {
            // Only state 1 measures; states 0 and 2 reuse the value from the last pause.
            if (state == 1){
                frameElapsed = System.currentTimeMillis() - lastFrameTime;
            }


            // Resume delay is the rest of the interval: in mode 38, a pause 600 ms after a spawn
            // gives 1500 - 600 = 900 ms.
            long remainTime = (sportsMode == 36 ? getSpawnDelayMs() : 1500L) - frameElapsed;

            if (sportsMode == 36) {
                for (int i = 0; i < itemAnimators.length; i++) {
                    if (state == 2 || state == 0) {
                        // Resume also runs when the animator is not paused, as long as no exit
                        // dialog is open; an open exit dialog always forces a pause and removes
                        // spawns.
                        if (itemAnimators[i].isPaused() || !exitDialogShown) {
                            itemAnimators[i].resume();
                        }
                    } else {
                        if (itemAnimators[i].isRunning()) {
                            Log.v("switchAnimState", state + "");
                            itemAnimators[i].pause();

                        }
                    }
                    if (exitDialogShown) {
                        if (itemAnimators[i].isRunning()) {
                            itemAnimators[i].pause();
                        }
                        mainHandler.removeCallbacks(spawnRunnable);
                    }
                }
            } else {
                if (state == 1) {
                    // Mode 38 also stops or starts the runner's frame animation.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPersonRunning.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                } else {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPersonRunning.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }

                }

            }

            for (int i = 0; i < animatorSets.length; i++) {
                if (state == 2 || state == 0) {
                    if (animatorSets[i].isPaused() || !exitDialogShown) {
                        animatorSets[i].resume();
                    }
                } else {
                    if (animatorSets[i].isRunning()) {
                        Log.v("switchAnimState", state + "");
                        animatorSets[i].pause();
                    }
                }
                if (exitDialogShown) {
                    if (animatorSets[i].isRunning()) {
                        animatorSets[i].pause();
                    }
                    mainHandler.removeCallbacks(spawnRunnable);
                }
            }
            Log.v("switchAnimState", state + "");
            if (state == 0) {
                mainHandler.removeCallbacks(spawnRunnable);
                mainHandler.postDelayed(spawnRunnable, remainTime);
            } else if (state == 1) {
                Log.v("switchAnimState2", state + "");
                mainHandler.removeCallbacks(spawnRunnable);
            } else if (state == 2) {
                Log.v("lastAnimState==", lastAnimState + "");

                // State 2 comes every frame from analyzeImage and the face listener, so spawns are
                // rescheduled only when a pause was recorded.
                if (lastAnimState == 1) {

                    mainHandler.removeCallbacks(spawnRunnable);
                    mainHandler.postDelayed(spawnRunnable, remainTime);
                }
            }
        }


    }

    /**
     * Marks box 1 to 4 as correct with +10 or as wrong.
     */
    private void setQuestionOption(boolean isCorrect, int code) {

        switch (code) {
            case 1:
                tvQuestionA.setText(isCorrect ? "正确+10" : "错误");
                tvQuestionA.setBackgroundResource(isCorrect ?
                        R.drawable.question_correct_bg : R.drawable.question_error_bg);
                break;
            case 2:
                tvQuestionB.setText(isCorrect ? "正确+10" : "错误");
                tvQuestionB.setBackgroundResource(isCorrect ?
                        R.drawable.question_correct_bg : R.drawable.question_error_bg);
                break;
            case 3:
                tvQuestionC.setText(isCorrect ? "正确+10" : "错误");
                tvQuestionC.setBackgroundResource(isCorrect ?
                        R.drawable.question_correct_bg : R.drawable.question_error_bg);
                break;
            case 4:
                tvQuestionD.setText(isCorrect ? "正确+10" : "错误");
                tvQuestionD.setBackgroundResource(isCorrect ?
                        R.drawable.question_correct_bg : R.drawable.question_error_bg);
                break;
        }
    }

    public void onPreviewFrame(androidx.camera.core.ImageProxy imageProxy) {
        // Runs on frameExecutor. The counter is reset after each use, so every frame goes to the
        // face processor unless the exit dialog is open, in which case it is closed.
        if (++analyzeCounter == 1 && !exitDialogShown) {
            Log.v("checkFaceInfo==1", System.currentTimeMillis() + "");
            Log.v("checkFaceInfo==2", System.currentTimeMillis() + "");
            if (graphicOverlay != null) {
                graphicOverlay.faceMode = true;
                Log.v("checkFaceInfo==1", System.currentTimeMillis() + "");
                jumpPoseTracker.processImageProxy(imageProxy, graphicOverlay);
            }
            analyzeCounter = 0;
        } else {
            if (exitDialogShown) {
                analyzeCounter = 0;
                imageProxy.close();
            } else {
                imageProxy.close();
            }


        }
    }

    Runnable snapshotRunnable = new Runnable() {
        @Override
        public void run() {
            // Saves the titleHead capture, then reposts itself every 50 ms.
            Bitmap bitmap = previewView.getBitmap();
            saveBitmapToFile(bitmap);
            mainHandler.postDelayed(snapshotRunnable, 50);
        }
    };

    private void scheduleSnapshot() {
        // Posts the repeating snapshot only while snapshotPending is false, and sets it so only
        // one loop runs.
        if (!snapshotPending) {
            snapshotPending = true;
            mainHandler.postDelayed(snapshotRunnable, 0);
        }
    }

    @Override
    public void onVisibilityChanged(boolean state) {
        poseClassified = state;
        // Readiness latches once isPoseStable sees more than a second of detection.
        if (!poseReady) {
            poseReady = isPoseStable(state);
            Log.d("SportsActivity", "OnPoseClassificationPoint: " + state);
        }
        // After a skip or finish-now only readiness is tracked.
        if (leavingByJump) {
            return;
        }

        // First stable detection before the start: hide the outline hint, header and demo button,
        // dim the camera and start the countdown, once.
        if (!sportStarted && (poseReady) && !introDone) {
            introDone = true;
            mImgTeSf.setVisibility(View.INVISIBLE);
            mCameraBgView.setBackgroundColor(0x4d000000);
            headLayout.setVisibility(View.INVISIBLE);
            actionLayout.setVisibility(View.INVISIBLE);
            startCountdown();
        }
        if (sportStarted) {

            updateTip(state);
            // During the session a detection resumes time paused by onRedraw, unless the exit
            // dialog is open or the activity is hidden.
            if (sportPaused && !exitDialogShown && activityVisible) {
                sportTimer.setBase(SystemClock.elapsedRealtime() + pausedRemaining);
                sportTimer.start();
                sportPaused = false;
                if (aiMode == 1) {
                    startTeacherLoop();
                }
            }

        }
    }

    private void startIntroPrompt() {
        if (isFinishing()) {
            return;
        }
        // Binds the camera only now, after the title card; frames are accepted and the in-frame
        // prompt plays a second later.
        bindCameraUseCases();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inScreenPrompted = true;
                if (sportsMode == 37 || sportsMode == 36) {
                    playSound("sound/hint/please_in_screen_head.mp3", 2);
                } else {
                    playSound("sound/hint/please_in_screen.mp3", 2);
                }
            }
        }, 1000);
    }

    //运动项目介绍
    public void setupItemIntro() {
        // Shows the sport name card for two seconds, then starts the camera. The name comes from
        // 5MTitle for typeFrom 4, with a line break after its minutes word, from the sportsName
        // extra in AI mode, or from the mode number.
        layoutBgSportItem.setVisibility(View.VISIBLE);
        int mintueCode = 0;
        if (typeFrom == 4) {
            String ENum = getIntent().getStringExtra("5MTitle");
            tvNumberName.setText(ENum.replace("分钟", "分钟\n"));
        } else if (aiMode == 1) {
            String name = getIntent().getStringExtra("sportsName");
            tvNumberName.setText(name);

            mintueCode = SportUtils.toSportCode(name);
        } else {
            tvNumberName.setText(SportUtils.getSportName(sportsMode));
        }

        if (aiMode == 1) {
            // AI mode plays the clip for the code of the sport name, none when the code is 0;
            // other modes play the clip named by the mode number.
            if (mintueCode != 0) {
                playSound("sound/sportitem/ai_item_" + mintueCode + ".mp3", 6);
            }
        } else {
            playSound("sound/sportitem/item_" + this.sportsMode + ".mp3", 6);
        }
        //入场动画
        Animation animationIn = AnimationUtils.loadAnimation(this,
                R.anim.anim_down1);
        layoutBgSportItem.startAnimation(animationIn);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //离场动画
                Animation animationOut = AnimationUtils.loadAnimation(SportsActivity.this, R.anim.anim_down2);
                layoutBgSportItem.startAnimation(animationOut);
                layoutBgSportItem.setVisibility(View.GONE);
                startIntroPrompt();
            }
        }, 2000);
    }

    public void startCountdown() {

        // Sends 5 down to 0 to mainHandler one second apart from a worker thread: 5 shows the
        // start layout, 5 to 1 appear as numbers, and 0 starts the sport five seconds after the
        // first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开启线程进行倒计时
                for (int i = 5; i >= 0; i--) {
                    if (!isFinishing()) {
                        mainHandler.sendEmptyMessage(i);
                    }
                    try {

                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Each of these processor callbacks counts one repetition.
     */
    @Override
    public void onModeChanged(int mode) {
        increaseScore();
    }

    @Override
    public void onEnabledChanged(boolean mode) {
        increaseScore();
    }

    /**
     * Person lost: pauses the time once, warns by voice, and pauses what the mode runs;
     * onVisibilityChanged(true) resumes the time.
     */
    @Override
    public void onRedraw() {

        if (sportStarted && !sportPaused) {
            sportTimer.stop();
            sportPaused = true;
            pausedRemaining = sportTimer.getBase() - SystemClock.elapsedRealtime();
            Log.d("SportsActivity", "OnPoseClassificationPoint: " + pausedRemaining);

            tipHandler.sendEmptyMessage(5);
            if (sportsMode == 8 || sportsMode == 16) {
                poseDetecting = false;
            } else if (sportsMode == 38) {
                pauseHurdleAnim();
            } else if (sportsMode == 18) {//暂停毽子动画
                shuttlecockAnimator.pause();
            } else if (sportsMode == 19) {
                ropeStarted = false;
                mainHandler.removeCallbacks(moleRunnable);
            } else if (aiMode == 1) {
                latestPose = null;
                restartTimer.cancel();
            }
        }

    }

    @Override
    public void onActiveChanged(boolean state) {
        Log.v("OnOneLegIsQualified", state + "");
        if (sportStarted) {
            // A failed pose plays the corrective tip at most every five seconds; once the person
            // is ready and detected, it also starts or stops the held-time count.
            if (!state) {
                if (!legTipShown) {
                    tipHandler.sendEmptyMessage(3);
                    legTipShown = true;
                    tipTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            legTipShown = false;
                        }
                    }, 5000);
                }
            }

            if (poseReady && poseClassified) {
                if (!state) {
                    poseDetecting = false;
                } else {
                    poseDetecting = true;
                }
            }

        }
    }

    @Override
    public void onToggled(boolean state) {
        increaseScore();
    }

    /**
     * 判断人体是否持续被识别超过1秒
     *
     * @param isCurrentlyDetected 当前是否识别到
     * @return 是否稳定识别
     */
    private boolean isPoseStable(boolean isCurrentlyDetected) {
        // True only after detections that have lasted more than 1000 ms without a gap: detected at
        // 0 ms and at 1200 ms gives true at 1200; a miss in between resets both times.
        if (isCurrentlyDetected && poseStartTime == -1) {
            poseStartTime = System.currentTimeMillis();
        }
        if (isCurrentlyDetected) {
            poseLastTime = System.currentTimeMillis();
        } else {
            poseStartTime = -1;
            poseLastTime = -1;
        }
        return isCurrentlyDetected && (poseLastTime - poseStartTime > 1000);
    }

    /**
     * Shows the in-frame tip with a voice prompt on a miss and hides it on a detection. While
     * shown, each miss renews lastNotDetectedTime, so a new miss within 1.5 s of the last shown
     * one does not show it again.
     */
    private void updateTip(boolean isDetected) {
        if (!isDetected && tvTip.getVisibility() == View.VISIBLE) {//当前运动中,没有检测到人物,显示提示消息
            lastNotDetectedTime = System.currentTimeMillis();
        }

        long nonDetectionDuration = System.currentTimeMillis() - lastNotDetectedTime;
        boolean shouldHideTip = lastNotDetectedTime == -1 || nonDetectionDuration > 1500;

        // Acts during the session or before the intro; onVisibilityChanged calls it only during
        // the session.
        if (sportStarted || !introDone) {
            if (!isDetected && shouldHideTip) {
                tvTip.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessage(4);
            } else if (isDetected) {
                tvTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * One point per repetition, counted only during the session, with sound and saved image.
     */
    private void increaseScore() {

        Log.v("increaseRopeCount", "increaseRopeCount");

        if (sportStarted) {
            score++;
            announceScore(score);
            countText.setText(String.valueOf(score));
        }
    }

    private void announceScore(int score) {
        playSound("sound/hint/adjust_success.mp3", 2);
        // The first five counts of a session keep the camera's picture, one folder a session.
        if (savedCount - initialCount < 5) {
            // The file name continues today's count: with 3 images earlier today this session
            // saves 4.jpg to 8.jpg, and the stored count is updated each time.
            ImageUtils.saveBitmap(previewView.getBitmap(), FileUtils.getExternalCacheDirPath(this, "image-cache/" + sessionTime) + "/" + ++savedCount + ".jpg");
            SpUtils.put(this, DateUtils.getToday() + "_ImageCache", savedCount);
        }
        // Only scores landing exactly on a multiple of ten play a number clip, e.g. num_20.mp3 at
        // 20.
        if (score % 10 == 0) {
            playSound("sound/count/num_" + score + ".mp3", 6);
        }
    }


    public void uploadSportsData() {
        Log.d("SportsActivity", "uploadSportsData: ");
        // Sends the result by typeFrom once the Chronometer ends; nothing is sent without a user
        // token and id, or for mode 0 and below.
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        String sj = sdf.format(date);
        String users = MyApplication.getCurrentUser().getUId();
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken()) || TextUtils.isEmpty(users)) {
            return;
        }
        if (this.sportsMode > 0) {
            if (typeFrom == 0) {
                // Modes 8 and 16 send held seconds as score, duration and jump count.
                if (sportsMode == 8 || sportsMode == 16) {
                    jumpCount = sportDuration = score;
                } else {
                    sportDuration = sportTime;
                }


                sportsApi.addSportsRecord(MyApplication.getCurrentUser().getToken(), users,
                        sportsMode, score, sportDuration, sj, jumpCount);
            } else {
                if (typeFrom == 1) {
                    String itemId = getIntent().getStringExtra("itemId");
                    sportsApi.addSelfTestHistory(MyApplication.getCurrentUser().getToken(), DateUtils.getCurrentDateTime(), sportTime, "", "",
                            score, itemId);

                } else if (typeFrom == 2) {
                    String examinationItemId =
                            getIntent().getStringExtra("examinationItemId");
                    sportsApi.submitExamination(sportTime, examinationItemId, String.valueOf(score),
                            MyApplication.getCurrentUser().getToken());

                } else if (typeFrom == 3) {
                    sportDuration = sportTime;
                    String teamId = getIntent().getStringExtra("teamId");
                    String taskId = getIntent().getStringExtra("taskId");

                    sportsApi.addTeamTask(sportDuration, sportsMode, String.valueOf(score),
                            teamId, taskId, MyApplication.getCurrentUser().getToken());

                } else if (typeFrom == 4) {
                    int itemId = getIntent().getIntExtra("itemId", 0);
                    int type = getIntent().getIntExtra("type", 0);
                    String planId = getIntent().getStringExtra("planId");
                    String recordId = getIntent().getStringExtra("recordId");
                    String time1 = countText.getText().toString();

                    if (sportsMode == 8 || sportsMode == 16) {
                        // countText holds MM:SS here; 0 means none, 01:05 gives 65.
                        sportTime = time1.equals("0") ? 0 : Integer.parseInt(time1.split(":")[0]) * 60 + Integer.parseInt(time1.split(":")[1]);
                        time1 = "";
                    }
                    sportFinished = true;
                    sportsApi.addFiveMinItem(MyApplication.getCurrentUser().getToken(), itemId,
                            sportTime, planId, recordId, type, jumpCount, time1);
                }
            }
        }
    }

    /**
     * 处理上传结果
     *
     * @param requestId 请求ID
     * @param error     错误信息，成功时为null
     * @param data      返回数据
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String data) {
        // Dispatches server replies by request id; only code 200 counts as success, otherwise the
        // server's msg is shown.
        if (requestId == RequestId.ID_ADD_SPORTS) {
            if (error == null) {
                processRewardInfo(data);
            } else {
                ToastUtil.showToast(SportsActivity.this, "网络异常");
            }
        } else if (requestId == RequestId.ID_SELFTEST_HISTORY_ADD) {
            // Self-test: shows the score with the server's evaluation.
            if (error == null) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 != null) {
                            String evaluate = object1.optString("evaluate");
                            showCalculateResult(evaluate);
                        }
                    } else {
                        Toast.makeText(SportsActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(SportsActivity.this, error.getMessage());
            }
        } else if (requestId == RequestId.ID_SELFTEST_EXAMSUBMIT) {
            // Examination: the same result screen without evaluation.
            if (error == null) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 != null) {
                            object1.optString("evaluate");
                            showCalculateResult("");
                        }
                    } else {
                        Toast.makeText(SportsActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(SportsActivity.this, error.getMessage());
            }
        } else if (requestId == RequestId.ID_UPDATE_UPDATERECORD) {
            // Record update: closes only when data is present.
            if (error == null) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject object1 = object.optJSONObject("data");
                        if (object1 != null)
                            finish();
                    } else {
                        Toast.makeText(SportsActivity.this, object.optString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(SportsActivity.this, error.getMessage());
            }
        } else if (requestId == RequestId.ID_SEARCH_5M_ADD) {
            // Plan item: on code 200 posts MessageEvent 10321 and shows the group result with the
            // auto-advance ring.
            if (error == null) {
                AddPlanResult bean =
                        JsonUtils.fromJson2(data, AddPlanResult.class);

                if (bean != null) {
                    String code = bean.getCode();
                    if ("200".equals(code)) {
                        //EventBus 消息推送
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(10321, ""));
                        showSportsResultDialog(bean, 1);
                    } else {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtil.showToast(SportsActivity.this, bean.getMsg());
                        } else {
                            ToastUtil.showToast(SportsActivity.this,
                                    "记录上传失败");
                        }
                    }
                } else {
                    ToastUtil.showToast(SportsActivity.this, "记录上传失败");
                }
            } else {
                ToastUtil.showToast(SportsActivity.this, "记录上传失败");
            }
        }
    }

    /**
     * Result for plan items: the ring fills in about 15 s and then opens the next item, tapping
     * the ring does so at once, and back or any dismissal closes with result 1002.
     */
    private void showSportsResultDialog(AddPlanResult data, int sub) {
        View dialogView =
                getLayoutInflater().inflate(R.layout.sports_complete_dialog_group,
                        null);
        TextView tvScore = dialogView.findViewById(R.id.sports_num);
        TextView gold = dialogView.findViewById(R.id.gold_num);
        TextView duration = dialogView.findViewById(R.id.duration);
        TextView calories = dialogView.findViewById(R.id.kcal);
        TextView level = dialogView.findViewById(R.id.level);
        ImageView musicOff = dialogView.findViewById(R.id.backGroundOff);
        // The dialog's music and camera icons mirror musicOn and the camera toggle.
        if (musicOn) {
            musicOff.setImageResource(R.drawable.ts_yy);
        } else {
            musicOff.setImageResource(R.drawable.ic_music_close);
        }
        SportsActivity.this.tvJumpVedio.setVisibility(View.GONE);
        SportsActivity.this.tvJumpVedio2.setVisibility(View.GONE);

        ImageView facingFront = dialogView.findViewById(R.id.change_facing);

        if (changeFace.isChecked()) {
            facingFront.setImageResource(R.drawable.ic_qh_jz);
        } else {
            facingFront.setImageResource(R.drawable.ic_qh_student);
        }
        dialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAndFinish();
            }
        });

        dialogView.findViewById(R.id.circleProgressJump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithNextItem();
            }
        });
        TextView durationUtils = dialogView.findViewById(R.id.durationUtils);
        circleProgress = dialogView.findViewById(R.id.circleProgress);
        mainHandler.postDelayed(progressRunnable, 0);
        level.setText(data.getData().getLevel());
        if (sportsMode == 8 || sportsMode == 16) {
            durationUtils.setText("秒");
        } else {
            if (sportsMode == 15) {
                durationUtils.setText("步");
            } else if (sportsMode == 13) {
                jumpHor.setVisibility(View.GONE);
            }
        }

        tvScore.setText(String.valueOf(score));

        gold.setText(String.valueOf(data.getData().getGold()));
        calories.setText(String.valueOf(data.getData().getCaloric() + "cal"));
        // A skipped item shows 0 seconds whatever the server returned.
        if (skipped) {
            duration.setText("0秒");
        } else {

            duration.setText(data.getData().getDuration() + "秒");
        }

        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(dialogView);
        resultDialog.setCanceledOnTouchOutside(false);
        // Any dismissal, including the back button, ends the activity.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissAndFinish();
            }
        });
        resultShown = true;
        if (!isFinishing()) {
            resultDialog.show();
        }
        resultDialog.setCancelable(true);
        //设置全屏  隐藏虚拟按键
        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever system bars reappear, the listener hides them again.
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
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
     * Opens the next plan item, currentSort + 1 from the same dataBean, and closes; debounced, and
     * the ring's runnable is removed first.
     */
    private void finishWithNextItem() {
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        mainHandler.removeCallbacks(progressRunnable);
        startPlanItem((FMListBean.DataBean) getIntent().getSerializableExtra("dataBean"), getIntent().getIntExtra("currentSort", 0) + 1);
        finish();
    }

    private void dismissAndFinish() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        // Returns result code 1002 to the caller before finishing.
        setResult(1002);
        finish();
    }

    /**
     * Reward reply for a sports record: reads gold, extra gold and level; modes 36, 37 and 38
     * replace the level with their own letter grade. Homework sessions show the homework dialog,
     * others the complete dialog, once.
     */
    private void processRewardInfo(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            Log.d("SportsActivity", "processSportsRewardInfo: " + response);

            int code = obj.optInt("code");
            if (code == 200) {
                JSONObject rewardData = obj.optJSONObject("data");
                if (rewardData == null) {
                    return;
                }

                int gold = rewardData.optInt("gold");
                int extraGold = rewardData.optInt("extraGold");
                String level = rewardData.optString("level");
                if (sportsMode == 38 || sportsMode == 36 || sportsMode == 37) {
                    level = getGradeLetter(score);
                }
                // 根据来源类型处理不同逻辑
                if (getIntent().getBooleanExtra("homework", false)) {
                    // 作业类型：显示作业完成对话框
                    new HomeworkCompleteDialog(
                            this,
                            score,
                            getIntent().getIntExtra("homeworkIndex", -1),
                            gold,
                            extraGold,
                            level,
                            sportsMode, aiMode,
                            new HomeworkCompleteDialog.CompleteListener() {
                                // Both homework buttons go through onBackBtnClicked, which exits
                                // at once since the session is finished.
                                @Override
                                public void onNextHomework(int index) {
                                    onBackBtnClicked();
                                    HomeworkManager.launchNextIncomplete(SportsActivity.this, index);
                                }

                                @Override
                                public void onClose() {
                                    onBackBtnClicked();
                                }
                            }
                    ).show();
                } else {
                    // 普通类型：显示运动完成结果
                    if (!resultShown) {
                        showSportsCompleteDialog(score, gold, extraGold, sportDuration, level);

                    }
                }
            } else {
                Toast.makeText(SportsActivity.this, obj.optString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the complete dialog. The unit label follows the mode: seconds for 8 and 16, steps for
     * 15, points for the game modes and AI mode; mode 37 also hides the quiz. Dismissing calls
     * onBackBtnClicked, which exits.
     */
    private void showSportsCompleteDialog(int score, int gold, int extraGold, int duration, String level) {
        View dialogView = getLayoutInflater().inflate(R.layout.sports_complete_dialog_layout, null);
        TextView tvScore = dialogView.findViewById(R.id.sports_num);
        TextView gold_num = dialogView.findViewById(R.id.gold_num);
        TextView levelTv = dialogView.findViewById(R.id.level);
        TextView durationTv = dialogView.findViewById(R.id.duration);
        TextView extraGoldTv = dialogView.findViewById(R.id.extra_gold);
        LinearLayout levelLayout = dialogView.findViewById(R.id.level_layout);
        LinearLayout extraLayout = dialogView.findViewById(R.id.extra_layout);
        TextView durationUtils = dialogView.findViewById(R.id.durationUtils);
        levelTv.setText(level);
        if (sportsMode == 8 || sportsMode == 16) {
            durationUtils.setText("秒");
        } else {
            if (sportsMode == 15) {
                durationUtils.setText("步");
            } else if (sportsMode == 13) {
                jumpHor.setVisibility(View.GONE);
            } else if (sportsMode == 38 || sportsMode == 36 || sportsMode == 37
                    || aiMode == 1) {
                durationUtils.setText("分");
                // AI mode keeps the server's level; the game modes use the letter grade.
                if (aiMode == 0)
                    level = getGradeLetter(score);
                levelTv.setText(level);
                if (sportsMode == 37) {
                    tvQuestionA.setVisibility(View.GONE);
                    tvQuestionB.setVisibility(View.GONE);
                    tvQuestionC.setVisibility(View.GONE);
                    tvQuestionD.setVisibility(View.GONE);
                    layoutQuestion.setVisibility(View.GONE);
                }
            }
        }
        ImageView back = dialogView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        Log.d("SportsActivity", "showSportsCompleteDialog: " + "gold:" + gold + "extragold" + extraGold + "level" + level);
        tvScore.setText(String.valueOf(score));
        gold_num.setText(String.valueOf(gold));
        durationTv.setText(duration + "秒");
        extraGoldTv.setText("+" + extraGold);
        resultDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        resultDialog.setContentView(dialogView);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onBackBtnClicked();
            }
        });
        resultShown = true;
        if (!isFinishing()) {
            resultDialog.show();
        }

        //设置全屏  隐藏虚拟按键
        resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        resultDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                resultDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * Letter grade for the game modes; other modes get an empty string. Mode 36: 150 A, 100 B, 60
     * C, 30 D, below E; mode 38: 250, 200, 150, 50; mode 37: 100, 80, 60, 40. Mode 38 with 180
     * points gives C.
     */
    private String getGradeLetter(int score) {
        if (sportsMode == 36) {
            if (score < 150) {
                if (score >= 100) {
                    return "B";
                } else if (score >= 60) {
                    return "C";
                } else if (score >= 30) {
                    return "D";
                } else {
                    return "E";
                }
            }
        } else if (sportsMode == 38) {
            if (score < 250) {
                if (score >= 200) {
                    return "B";
                } else if (score >= 150) {
                    return "C";
                } else if (score >= 50) {
                    return "D";
                } else {
                    return "E";
                }
            }

        } else if (sportsMode == 37) {
            if (score < 100) {
                if (score >= 80) {
                    return "B";
                } else if (score >= 60) {
                    return "C";
                } else if (score >= 40) {
                    return "D";
                } else {
                    return "E";
                }
            }
        } else {
            return "";
        }
        return "A";
    }

    /**
     * 测评功能 结算页面
     *
     * @param evaluate 评价内容
     */
    public void showCalculateResult(String evaluate) {

        // Self-test or exam result: score and optional evaluation; confirm closes, the history
        // link opens past results.
        View contentView =
                View.inflate(this, R.layout.dialog_sportcalculate_result, null);
        TextView contentNumber = contentView.findViewById(R.id.contentNumber);
        TextView contentMsgSub = contentView.findViewById(R.id.contentMsgSub);
        contentNumber.setText(String.valueOf(score));
        if (!TextUtils.isEmpty(evaluate)) {
            contentMsgSub.setText(evaluate);
        } else {
            contentMsgSub.setVisibility(View.GONE);
        }

        CustomDialogBuilder dialog = new CustomDialogBuilder(this).buildDialog()
                .setContentView3(contentView);
        contentView.findViewById(R.id.confirm).setOnClickListener(view -> {
            dialog.dismissDialog();
            finish();
        });
        //跳转历史记录
        contentView.findViewById(R.id.tvHistorySportTip).setOnClickListener(view -> {
            openHistory();
        });
        dialog.setBackgroundRes(R.color.transparent);
        dialog.showDialog();
    }

    private void openHistory() {
        Intent historyIntent = new Intent(this, BMIHistoryActivity.class);

        // The history screen gets the item id for self-tests or the examination item id for exams.
        if (typeFrom == 1) {
            String itemId = getIntent().getStringExtra("itemId");
            historyIntent.putExtra("id", itemId);
        } else if (typeFrom == 2) {
            String examinationItemId =
                    getIntent().getStringExtra("examinationItemId");
            historyIntent.putExtra("id", examinationItemId);
        }
        historyIntent.putExtra("sportMode", sportsMode);
        historyIntent.putExtra("typefrom", typeFrom);
        startActivity(historyIntent);
    }

    @Override
    public void onTick() {
    }

    /**
     * Held-time counter for modes 8 and 16: adds a second while poseDetecting and shows score as
     * minutes and seconds, the text the upload code later splits on a colon; it stops rescheduling
     * after the finish.
     */
    Runnable countUpRunnable = new Runnable() {
        @Override
        public void run() {
            if (poseDetecting) {
                score++;
                countText.setText(DateUtils.formatMinutesSeconds(score));
            }

            if (!sportFinished) {
                tipHandler.postDelayed(countUpRunnable, 1000);
            }

        }
    };

    /**
     * Only stores the latest angle.
     */
    @Override
    public void onAngleUpdated(boolean success, int sportsMode, float angle,
                               PointF pPoint, PointF cPoint, PointF nPoint) {
        lastPoseValue = angle;
    }

    @Override
    public void onValuesUpdated(double[] values) {

    }

    /**
     * Countdown messages: 0 starts the session, other values show the number, and 5 also shows the
     * start layout and plays the start clip.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ropeStarted = true;
                    mCameraBgView.setVisibility(View.INVISIBLE);
                    //计时开始
                    startRopeLayout.setVisibility(View.INVISIBLE);
                    ropeingLayout.setVisibility(View.VISIBLE);
                    if (typeFrom != 4)
                        tvJumpVedio2.setVisibility(View.GONE);
                    // From here every listener treats the session as running.
                    sportStarted = true;
                    if (musicOn) {
                        playBgm("sound/bgm/bgm_fast_1.mp3");
                    }

                    startRecordService();
                    // Countdown base is now plus the session length: 60 s puts it 60000 ms ahead.
                    sportTimer.setBase(SystemClock.elapsedRealtime() + (sportTime * 1000));
                    sportTimer.start();
                    if (aiMode == 0) {
                        // The jump counter runs only for plain and plan sessions, typeFrom 0 or 4.
                        if (typeFrom == 4 || typeFrom == 0) {
                            mainHandler.postDelayed(jumpCountRunnable, 1000);
                        }
                        if (sportsMode == 8 || sportsMode == 16) {
                            tipHandler.postDelayed(countUpRunnable, 0);
                        } else {
                            if (sportsMode == 13) {
                                jumpHor.setVisibility(View.VISIBLE);
                            } else if (sportsMode == 18) {
                                WhackaMole.setVisibility(View.VISIBLE);
                                // Each game mode starts its own loop here: shuttlecock, mole with
                                // its three-second move, falling or hurdle spawns, or the first
                                // quiz question.
                                shuttlecockAnimator = new ValueAnimator();
                                spawnShuttlecock();
                            } else if (sportsMode == 19) {
                                WhackaMole.setVisibility(View.VISIBLE);
                                gridMole.setVisibility(View.VISIBLE);

                                // First mole in a random cell 0 to 8.
                                moleIndex = (int) (Math.random() * 9);
                                moleAdapter = new MoleAdapter(SportsActivity.this, moleIndex);
                                gridMole.setAdapter(moleAdapter);
                                lastMole = moleIndex;


                                mainHandler.postDelayed(moleRunnable, 3000);
                            } else if (sportsMode == 36) {
                                WhackaMole.setVisibility(View.VISIBLE);
                                mainHandler.postDelayed(spawnRunnable, 0);
                            } else if (sportsMode == 38) {
                                ivPersonRunning.setVisibility(View.VISIBLE);
                                WhackaMole.setVisibility(View.VISIBLE);

                                trackViewLayout.setVisibility(View.
                                        VISIBLE);
                                mainHandler.postDelayed(spawnRunnable, 0);
                                ((AnimationDrawable) ivPersonRunning.
                                        getBackground()).start();
                            } else if (sportsMode == 37) {
                                WhackaMole.setVisibility(View.
                                        VISIBLE);
                                layoutQuestion.setVisibility(View.VISIBLE);
                                nextQuestion();
                            }
                        }

                    } else {
                        // AI mode starts teacher playback instead.
                        startTeacherLoop();
                    }
                    break;
                default:
                    if (mTxksjs != null) {
                        mTxksjs.setText(String.valueOf(message.what));
                    }
                    if (message.what == 5) {
                        tvTip.setVisibility(View.GONE);
                        startRopeLayout.setVisibility(View.VISIBLE);
                        playSound("sound/hint/drill_start_2.mp3", 6);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Ticks once a second: 6 to 1 are shown, then a miss sound and the next question, about six
     * seconds per question; while paused it waits without counting down.
     */
    Runnable questionCountdown = new Runnable() {
        @Override
        public void run() {
            if (!sportPaused) {
                if (countdownSeconds > 0) {
                    tvCalculateTime.setText(countdownSeconds + "秒");
                    countdownSeconds--;
                    mainHandler.postDelayed(questionCountdown, 1000);
                } else {
                    playSound("sound/hint/adjust_miss.mp3", 2);
                    nextQuestion();
                }
            } else {
                mainHandler.postDelayed(questionCountdown, 1000);
            }

        }
    };

    private void nextQuestion() {
        // Stops the question clock when finished or paused.
        if (sportFinished || sportPaused) {
            mainHandler.removeCallbacks(questionCountdown);
            return;
        }


        // Random question; repeats are possible.
        questionIndex = (int) (Math.random() * questions.size());
        AnswerInfo answerInfo = questions.get(questionIndex);
        tvCalculateQuestion.setText(answerInfo.getQuestion());


        answerState = 0;
        tvQuestionA.setBackgroundResource(R.drawable.rope_count_time_bg);
        tvQuestionD.setBackgroundResource(R.drawable.rope_count_time_bg);
        tvQuestionC.setBackgroundResource(R.drawable.rope_count_time_bg);
        tvQuestionB.setBackgroundResource(R.drawable.rope_count_time_bg);
        // Box A holds answer1 through box D answer4, so option n is answer n, matching the
        // correct-index check; the letters in the text are labels only.
        tvQuestionA.setText("D." + answerInfo.getAnswer1());
        tvQuestionB.setText("C." + answerInfo.getAnswer2());
        tvQuestionC.setText("A." + answerInfo.getAnswer3());
        tvQuestionD.setText("B." + answerInfo.getAnswer4());


        // Six seconds to answer; the clock restarts with no delay.
        countdownSeconds = 6;
        mainHandler.removeCallbacks(questionCountdown);
        mainHandler.postDelayed(questionCountdown, 0);
    }

    /**
     * Voice tips with five-second cooldowns reset by tipTimer: 5 warns that the person was lost, 4
     * asks to get in frame unless 5 is cooling down, 3 asks for the correct motion unless either
     * is cooling down.
     */
    private Handler tipHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 5:
                    if (!countdownWarnShown) {
                        countdownWarnShown = true;
                        playSound("sound/hint/adjust_5.mp3", 6);
                        tipTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                countdownWarnShown = false;
                            }
                        }, 5000);
                    }
                    break;
                case 4:
                    if (!countdownWarnShown && !tipShown) {
                        tipShown = true;
                        if (sportsMode == 36 || sportsMode == 37)
                            playSound("sound/hint/please_in_screen_head.mp3", 2);
                        else
                            playSound("sound/hint/please_full_in_camera.mp3", 6);
                        tipTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                tipShown = false;
                            }
                        }, 5000);
                    }
                    break;
                case 3:
                    if (!countdownWarnShown && !tipShown && !correctTipShown) {
                        correctTipShown = true;
                        playSound("sound/hint/please_act_correct.mp3", 6);
                        tipTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                correctTipShown = false;
                            }
                        }, 5000);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    //结果页进度条，走满后进入下一项
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                if (progressValue < 100) {
                    Log.v("currentProgressBar", progressValue + Thread.currentThread().getName());
                    // 0.5 per 75 ms: 200 ticks, about 15 seconds, to reach 100.
                    progressValue += 0.5f;
                    circleProgress.setCurrent(progressValue);
                    mainHandler.postDelayed(progressRunnable, 75);
                } else {
                    finishWithNextItem();
                }
            }
        }
    };

    /**
     * Counts one when state is true; in mode 13 the second flag swaps the highlight between
     * ViewOne and ViewTwo.
     */
    @Override
    public void onFlagsUpdated(boolean state, boolean poseClassified) {

        if (state)
            increaseScore();

        if (sportsMode == 13) {
            if (poseClassified) {

                ViewOne.setBackgroundColor(getResources().getColor(R.color.scoreAF));
                ViewTwo.setBackgroundColor(getResources().getColor(R.color.scoretrans));

            } else {
                ViewOne.setBackgroundColor(getResources().getColor(R.color.scoretrans));
                ViewTwo.setBackgroundColor(getResources().getColor(R.color.scoreAF));
            }
        }
    }


    //音乐开关按钮
    @OnClick(R.id.backGroundOff)
    public void backGroundOff() {
        // Pauses or resumes the background music and swaps the icon; with no player yet only the
        // flag changes, and the start message reads it.
        if (musicOn) {
            backGroundOff.setImageResource(R.drawable.ic_music_close);
            ToastUtil.showToast(SportsActivity.this, "背景音乐已关闭");
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        } else {
            backGroundOff.setImageResource(R.drawable.ts_yy);
            ToastUtil.showToast(SportsActivity.this, "背景音乐已开启");
            if (bgmPlayer != null) {
                bgmPlayer.start();
            }
        }
        musicOn = !musicOn;
    }
}
