/*
 * Streams a camera2 preview into a TextureView, copies preview frames to bitmaps and passes one in
 * ten to an ML Kit pose detector whose callbacks drive a timed measurement. onResume starts a
 * background HandlerThread and opens the camera, either directly or after the texture listener has
 * picked sizes; the open callback then builds a repeating preview session on that thread. When the
 * detector reports a pose held visible for over a second, a countdown thread posts 10 down to 0 to
 * uiHandler, and between 7 and 0 isCounting lets four-value angle arrays pile up. After counting
 * ends, their means become answers in a dialog that either forwards them to SpineSelectActivity or
 * resets the flags for another run.
 */
package com.lorrera.sportsapp.activity.sportitem.spine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.callback.PoseDrawListener;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.PoseDetectorProcessor;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.view.CameraBgView;
import com.lorrera.sportsapp.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 脊柱侧弯
 */
public class SpineActivity extends BaseActivity implements PoseDrawListener {


    /**
     * Both back icons share this handler.
     */
    @OnClick({R.id.back, R.id.back_1})
    public void back() {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basketball;
    }

    @Override
    protected void initData() {

    }

    /**
     * Prepares the screen before any camera work: full screen with the display kept on, views
     * bound, the tip shown at 24sp with the positioning instruction, the timer and count hidden,
     * and the facing toggle hidden but still wired.
     */
    @Override
    public void initViews() {
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        backGroundOff.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setTextSize(24f);
        tvTip.setText("请保持全身在框内\n保持立正姿势");
        sportTimer.setVisibility(View.INVISIBLE);
        btnNumber.setVisibility(View.INVISIBLE);
        surfaceHolder = surfaceview.getHolder();
        //设置透明
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // Putting the SurfaceView on top with a translucent format lets it draw above the
                // camera preview while its transparent pixels leave the preview visible.
                surfaceview.setZOrderOnTop(true);
                surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

            }
        });
        // The posted runnable runs after layout, so the TextureView reports its real size, which
        // is copied into JumpDetector's static frameWidth and frameHeight.
        mTextureView.post(new Runnable() {
            @Override
            public void run() {
                JumpDetector.frameWidth = mTextureView.getWidth();
                JumpDetector.frameHeight = mTextureView.getHeight();
            }
        });
        changeFace.setVisibility(View.GONE);
        changeFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Closing first releases the session, device and reader. The reader must be
                // rebuilt before openCamera because createPreviewSession finishes the activity
                // when imageReader is null.
                closeCamera();
                if (cameraFacing == CameraMetadata.LENS_FACING_FRONT) {
                    cameraFacing = CameraMetadata.LENS_FACING_BACK;
                } else {
                    cameraFacing = CameraMetadata.LENS_FACING_FRONT;
                }
                setupImageReader();
                openCamera();
            }
        });
    }

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    private Size previewSize;
    private Size largestImageSize;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    private CameraCaptureSession captureSession;
    @BindView(R.id.change_facing)
    ToggleButton changeFace;
    @BindView(R.id.graphic_overlay)
    GraphicOverlay graphicOverlay;
    /**
     * Maps Surface rotation constants to degrees: 0 to 90, 90 to 0, 180 to 270, 270 to 180.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_1)
    ImageView back1;
    @BindView(R.id.cover)
    RelativeLayout cover;
    @BindView(R.id.id_te_sf)
    ImageView mImgTeSf;
    @BindView(R.id.backGroundOff)
    ImageView backGroundOff;
    @BindView(R.id.count_text)
    TextView btnNumber;
    @BindView(R.id.id_tx_ksjs)
    TextView mTxksjs;
    @BindView(R.id.shuttlecock)
    ImageView shuttlecock;
    @BindView(R.id.id_tx_ksts)
    TextView idTxKsts;
    @BindView(R.id.bg1)
    CameraBgView mCameraBgView;
    SurfaceHolder surfaceHolder;
    @BindView(R.id.rope_time_and_count)
    LinearLayout ropeingLayout;
    @BindView(R.id.rope_timer)
    Chronometer sportTimer;
    @BindView(R.id.start_rope)
    LinearLayout startRopeLayout;

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    @BindView(R.id.view_finder)
    TextureView mTextureView;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * openCamera opens only a camera whose LENS_FACING equals this value; it starts back-facing
     * and the toggle flips it between front and back.
     */
    int cameraFacing = CameraMetadata.LENS_FACING_BACK;
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Sizes are chosen before opening because setupCameraOutputs fills previewSize and
            // largestImageSize, which createPreviewSession and setupImageReader read.
            setupCameraOutputs(width, height);
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Runs for each new preview frame. getBitmap copies the current frame at the view's
            // size, and processFrame forwards one in ten of them to the detector. Once a result
            // sets isCaptureStopped, frames stop being grabbed, so detection stops too.
            if (!isCaptureStopped) {
                Bitmap bitmap = mTextureView.getBitmap();
                processFrame(bitmap);
            }
        }
    };
    int frameCount = 0;
    boolean isSportReady = false;
    /**
     * True from countdown value 7 until value 0, about seven seconds; only then are angle samples
     * kept and updateTipVisibility run.
     */
    boolean isCounting = false;

    /**
     * Created on the main thread with no explicit looper, so it handles messages on the main
     * looper; the countdown thread uses it to change views. Each message's what is the countdown
     * value, 10 down to 0.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Value 0 ends the countdown: the cover views are hidden, the timer layout is shown
            // and isCounting is cleared, so the next onValuesUpdated call produces the result.
            // While finishing, 0 falls to the else branch and only sets the countdown text.
            if (message.what == 0 && !isFinishing()) {
                mCameraBgView.setVisibility(View.INVISIBLE);
                startRopeLayout.setVisibility(View.INVISIBLE);
                ropeingLayout.setVisibility(View.VISIBLE);
                isCounting = false;
                if (!isSportReady) {
                }
            } else {
                if (mTxksjs != null) {
                    mTxksjs.setText(String.valueOf(message.what));
                }
                // At 10, the first message, the tip gives way to the start layout; at 7, three
                // seconds later, sampling begins.
                if (message.what == 10) {
                    tvTip.setVisibility(View.GONE);
                    startRopeLayout.setVisibility(View.VISIBLE);
                } else if (message.what == 7) {
                    isCounting = true;
                }

            }
            return true;
        }
    });
    private SoundPool soundPool = null;

    /**
     * Its callbacks run on backgroundHandler's thread because openCamera passes that handler, so
     * createPreviewSession runs there too.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            cameraDevice = device;
            createPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            // On disconnect or error the device is closed and the field cleared, so closeCamera
            // does not close it again.
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            device.close();
            cameraDevice = null;
        }
    };
    /**
     * One cooldown flag per event level 5, 4 and 3; each is set when its event is accepted and
     * cleared by a Timer task five seconds later.
     */
    boolean isCooldownFive = false;
    boolean isCooldownFour = false;
    boolean isCooldownThree = false;
    /**
     * An event is accepted only while no cooldown of its own or a higher level is active. A 5 at
     * t=0 blocks later 4s and 3s until about t=5s, while a 3 blocks only further 3s. The flags are
     * cleared on the Timer's thread, not this handler's.
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 5) {
                if (!isCooldownFive) {
                    isCooldownFive = true;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isCooldownFive = false;
                        }
                    }, 5 * 1000);
                }
            } else if (message.what == 4) {
                if (!isCooldownFive && !isCooldownFour) {
                    isCooldownFour = true;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isCooldownFour = false;
                        }
                    }, 5 * 1000);
                }
            } else if (message.what == 3) {
                if (!isCooldownFive && !isCooldownFour && !isCooldownThree) {
                    isCooldownThree = true;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isCooldownThree = false;
                        }
                    }, 5 * 1000);
                }
            }
            return true;
        }
    });
    /**
     * Shared by the cooldown tasks; onDestroy cancels it so pending clears do not run after
     * teardown.
     */
    Timer timer = new Timer();
    MediaPlayer mediaPlayer;
    PoseDetectorProcessor poseDetector;

    public void processFrame(Bitmap bitmap) {
        // Pose detection runs on one frame in ten. frameCount starts at 0, so the first detection
        // happens on the 11th frame, then every 10th frame after that. The detector is built on
        // the first of those frames and reused afterwards.
        if (frameCount == 10) {
            frameCount = 0;
            if (poseDetector == null) {
                com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions options = new com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions.Builder()
                        .setDetectorMode(1)
                        .build();
                poseDetector =
                        new PoseDetectorProcessor(
                                this, options, true, true, true, false, true, 20);
                // Registers this activity as the PoseDrawListener, so the detector's visibility,
                // redraw and value callbacks arrive in the methods below.
                poseDetector.setPortraitSportsListener(this);
            }
            graphicOverlay.setImageSourceInfo(bitmap.getWidth(), bitmap.getHeight(), false);
            poseDetector.processBitmap(bitmap, graphicOverlay);
        }
        frameCount++;
    }


    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (poseDetector != null) {
            poseDetector.close();
        }
        // Queued event messages are dropped and the timer cancelled so no cooldown work outlives
        // the activity.
        eventHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is closed before the thread stops because the device and session callbacks
        // were registered with backgroundHandler, whose looper that thread owns.
        closeCamera();
        stopBackgroundThread();
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages already due run before the looper exits, and join waits for the
        // thread to end; if interrupted, the trace is printed and the field stays set.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must exist before openCamera, which hands its handler to the camera. With a
        // surface already available, as on a return from pause, sizes kept from the earlier
        // setupCameraOutputs are reused; otherwise the listener sets them up when the surface
        // appears.
        startBackgroundThread();
        if (mTextureView.isAvailable()) {
            setupImageReader();
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(textureListener);
        }
    }

    /**
     * Takes sizes from the first camera whose LENS_FACING is not back-facing, where a null facing
     * also counts, and returns after that one. If none qualifies, previewSize and largestImageSize
     * stay unset.
     */
    private void setupCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                Integer isFacingFront = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (isFacingFront != null && isFacingFront == CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                assert map != null;
                previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height);
                // Picks the JPEG output with the largest area. Given 4000x3000 (12,000,000) and
                // 1920x1080 (2,073,600), it picks 4000x3000; Long.signum turns the area difference
                // into -1, 0 or 1.
                largestImageSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                        new Comparator<Size>() {
                            @Override
                            public int compare(Size lhs, Size rhs) {
                                return compareSizes(lhs, rhs);
                            }

                            public int compareSizes(Size s1, Size s2) {
                                return Long.signum(s1.getWidth() * s1.getHeight() - s2.getHeight() * s2.getWidth());
                            }
                        });
                setupImageReader();
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最合适的 预览尺寸
     */
    private Size chooseOptimalSize(Size[] sizes, int viewWidth, int viewHeight) {
        // 收集支持的大分辨率尺寸大于预览Surface
        List<Size> bigEnough = new ArrayList<>();
        // Sizes are compared as landscape, so for a view with width <= height the view's sides are
        // swapped, and both sides must be strictly larger. A 1080x2160 view needs width > 2160 and
        // height > 1080, so 2560x1440 qualifies and 1920x1080 does not; the smallest qualifying
        // area wins.
        for (Size size : sizes) {
            if (viewWidth > viewHeight) {
                if (size.getWidth() > viewWidth && size.getHeight() > viewHeight) {
                    bigEnough.add(size);
                }
            } else {
                if (size.getWidth() > viewHeight && size.getHeight() > viewWidth) {
                    bigEnough.add(size);
                }
            }
        }
        // 如果找到足够大的预览尺寸
        if (bigEnough.size() > 0) {
            // 在“足够大”的列表中选择最小的一个
            return Collections.min(bigEnough, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    return compareSizes(lhs, rhs);
                }

                public int compareSizes(Size s1, Size s2) {
                    return Long.signum(s1.getWidth() * s1.getHeight() - s2.getWidth() * s2.getHeight());
                }
            });
        } else {
            // With no size large enough, the first entry is returned in the order the map listed
            // it; an empty array would throw here.
            return sizes[0];
        }
    }

    /**
     * 关闭相机
     */
    private void closeCamera() {
        // Closing in the order session, device, reader and nulling each field makes repeated calls
        // do nothing.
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

    /**
     * 打开相机
     */
    private void openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Without the camera permission the method returns quietly; nothing here requests it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String cameraId = null;
            // Takes the first camera whose facing matches cameraFacing; if none does, nothing
            // opens and no preview starts.
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == cameraFacing) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                return;
            }
            // Opening is asynchronous: the device arrives in cameraStateCallback on
            // backgroundHandler.
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建预览请求
     */
    private void createPreviewSession() {

        // Needs previewSize set and the TextureView's surface available. The buffer size makes the
        // camera deliver frames at previewSize, which the TextureView then scales to the view.
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface previewSurface = new Surface(surfaceTexture);

        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Only the preview surface is a target of the repeating request, so the ImageReader is
            // part of the session but gets no frames from it.
            previewRequestBuilder.addTarget(previewSurface);
            // The session's output list needs the reader's surface, so without a reader the
            // activity finishes instead.
            if (imageReader == null) {
                finish();
                return;
            }
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            try {
                                // The request is built once the session is configured, and the
                                // session is stored so closeCamera can close it; the repeating
                                // request keeps frames coming until then.
                                previewRequest = previewRequestBuilder.build();
                                captureSession = session;
                                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                        }
                    }, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 ImageReader
     */
    private void setupImageReader() {

        // Needs largestImageSize already set by setupCameraOutputs; the reader holds up to two
        // JPEG images at that size.
        imageReader = ImageReader.newInstance(largestImageSize.getWidth(), largestImageSize.getHeight(),
                ImageFormat.JPEG, 2);

        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {

            }
        }, backgroundHandler);
    }

    /**
     * 开启子线程
     */
    private void startBackgroundThread() {
        // The thread's looper backs backgroundHandler, which the camera callbacks and the reader
        // listener run on; onResume creates a new one each time.
        backgroundThread = new HandlerThread("CameraThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    boolean isPoseDetected = false;
    boolean isPoseHeld = false;
    long poseStartTime = -1;
    long lastPoseTime = 0;
    long lastLostTime = 0;
    boolean isMeasuring = false;
    long pendingTime = 0;
    boolean isStartSent = false;

    /**
     * The detector reports whether the pose is visible. Before counting, a pose held visible for
     * over a second starts one measurement, and isMeasuring blocks another countdown until the
     * remeasure button clears it. Nothing in this class clears isPoseHeld once it is true, so
     * after a remeasure the next visible frame starts a countdown.
     */
    @Override
    public void onVisibilityChanged(boolean flag) {
        isPoseDetected = flag;
        if (!isPoseHeld) {
            isPoseHeld = isPoseHeldLongEnough(flag);
        }
        Log.v("test", "" + !isCounting + flag);
        if (!isCounting) {
            Log.v("test", flag + "==" + isPoseHeld + "===" + !isMeasuring);
            if (flag && isPoseHeld && !isMeasuring) {
                isMeasuring = true;
                mImgTeSf.setVisibility(View.INVISIBLE);
                mCameraBgView.setBackgroundColor(0x4d000000);
                headLayout.setVisibility(View.INVISIBLE);
                // The countdown thread sends 10 down to 0 and sleeps one second after each, so 0
                // arrives about ten seconds after 10; every view change goes through uiHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 10; i >= 0; i--) {
                            uiHandler.sendEmptyMessage(i);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
        if (isCounting) {
            updateTipVisibility(flag);
        }
    }

    /**
     * Tracks an unbroken run of visible calls. Visible at t=5000 ms sets poseStartTime to 5000;
     * visible again at t=6100 gives 6100 - 5000 = 1100 > 1000, so true. Any invisible call resets
     * both times to -1 and returns false.
     */
    private boolean isPoseHeldLongEnough(boolean flag) {
        if (flag && poseStartTime == -1) {
            poseStartTime = System.currentTimeMillis();
        }
        if (flag) {
            lastPoseTime = System.currentTimeMillis();
        } else {
            poseStartTime = -1;
            lastPoseTime = -1;
        }
        return flag && lastPoseTime - poseStartTime > 1000;
    }

    /**
     * lastLostTime is refreshed only when the pose is lost while the tip is showing, so the tip
     * returns only if that loss was over 1.5 s ago. Lost at t=1000 while shown, found at 1200 (tip
     * hidden), lost at 2000: 1000 ms have passed, so the tip stays hidden; lost at 2600: 1600 ms,
     * so the tip shows and event 4 is sent.
     */
    private void updateTipVisibility(boolean flag) {
        if (!flag && tvTip.getVisibility() == View.VISIBLE) {
            lastLostTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        boolean needShowTip = lastLostTime == -1 || currentTime - lastLostTime > 1500;
        if (isCounting || !isMeasuring) {
            if (!flag && needShowTip) {
                tvTip.setVisibility(View.VISIBLE);
                eventHandler.sendEmptyMessage(4);
            } else if (flag) {
                tvTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean flag) {

    }

    @Override
    public void onActiveChanged(boolean option) {

    }

    @Override
    public void onModeChanged(int primary) {

    }

    @Override
    public void onToggled(boolean flag) {

    }

    @Override
    public void onRedraw() {
        // Sends event 5 on the first redraw during counting; the remeasure button does not reset
        // isStartSent, so this fires once per activity.
        if (isCounting && !isStartSent) {
            isStartSent = true;
            eventHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onPoseUpdated(com.google.mlkit.vision.pose.Pose fitness) {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onPointUpdated(int landmark, PointF position) {

    }

    @Override
    public void onLineUpdated(PointF start, PointF end) {

    }

    @Override
    public void onAngleUpdated(boolean average, int weight, float angle, PointF start, PointF center, PointF end) {


    }

    @Override
    public void onFlagsUpdated(boolean isClockwise, boolean isNearestToBorder) {

    }

    @Override
    public void onIndexChanged(int angleIndex) {

    }

    /**
     * sampleCount and angleSamples grow and clear together, so sampleCount always equals the list
     * size.
     */
    int sampleCount = 0;
    List<double[]> angleSamples = new ArrayList<>();
    boolean isResultShown = false;
    /**
     * isCaptureStopped gates frame grabbing in onSurfaceTextureUpdated.
     */
    boolean isCaptureStopped = false;

    @Override
    public void onValuesUpdated(double[] angles) {
        // During counting each array is stored as passed, not copied, and must hold at least four
        // values. The first call after counting with samples present builds the result;
        // isResultShown blocks repeats until remeasure.
        if (isCounting) {
            sampleCount++;
            angleSamples.add(angles);
        } else if (!isCounting && !isResultShown) {
            // If counting ended with no samples, no dialog is shown and the flags stay as they
            // are.
            if (sampleCount == 0) {
                return;
            }
            isResultShown = true;
            isCaptureStopped = true;
            double firstPassSum = 0, secondPassSum = 0,thirdPassSum = 0,fourthPassSum = 0;
            for (int i = 0; i < angleSamples.size(); i++) {
                firstPassSum += angleSamples.get(i)[0];
                secondPassSum += angleSamples.get(i)[1];
                thirdPassSum += angleSamples.get(i)[2];
                fourthPassSum += angleSamples.get(i)[3];
            }
            // Each answer is 否 when the mean at its index is below 3.0 and 是 otherwise. Values
            // 2.0, 3.0 and 5.0 at index 0 sum to 10.0 with mean 3.33, so 是.
            String firstQuestion = firstPassSum / sampleCount < 3.0 ? "否" : "是";
            String secondQuestion = secondPassSum / sampleCount < 3.0 ? "否" : "是";
            String thirdQuestion = thirdPassSum / sampleCount < 3.0 ? "否" : "是";
            String fourQuestion = fourthPassSum / sampleCount < 3.0 ? "否" : "是";
            Log.v("connerAngleD", "" + sampleCount);
            // The text pairs question 2 with index 2 and question 3 with index 1, while the
            // answers passed on keep index order.
            String res = "1.头部是否偏离身体中线？ " + firstQuestion
                    + "\n2.是否存在高低肩？ " + thirdQuestion + "\n3.躯干是否侧移，不是正的？ " + secondQuestion + "\n4.左右臀部是否不一样高？" + fourQuestion;

            new CustomDialogBuilder(this)
                    .buildDialog()
                    .setTitle("测量结果")
                    .setMessageLeft(res)
                    .setPositiveButton("继续测量", view -> openSelectActivity(firstQuestion, secondQuestion, thirdQuestion, fourQuestion, view))
                    .setNegativeButton("重新测量", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing isMeasuring and the samples lets onVisibilityChanged start
                            // a fresh countdown, and clearing isCaptureStopped resumes frame
                            // grabbing.
                            isMeasuring = false;
                            sampleCount = 0;
                            angleSamples.clear();
                            isResultShown = false;
                            isCaptureStopped = false;
                            tvTip.setVisibility(View.VISIBLE);
                            mCameraBgView.setVisibility(View.VISIBLE);
                            mImgTeSf.setVisibility(View.VISIBLE);
                        }
                    })
                    .showDialog();
        }
    }

    private void openSelectActivity(String q1, String q2, String q3, String q4, View view) {
        Intent mIntent = new Intent(SpineActivity.this, SpineSelectActivity.class);
        // Each answer becomes 1 for 是 and 0 otherwise, sent as avgA to avgD in index order, and
        // this activity then finishes so back navigation skips it.
        mIntent.putExtra("avgA", q1.equals("是") ? 1 : 0);
        mIntent.putExtra("avgB", q2.equals("是") ? 1 : 0);
        mIntent.putExtra("avgC", q3.equals("是") ? 1 : 0);
        mIntent.putExtra("avgD", q4.equals("是") ? 1 : 0);
        launchActivity(mIntent);
        finish();
    }

}
