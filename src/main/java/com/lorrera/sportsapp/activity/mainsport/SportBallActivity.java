/*
 * Times a ball exercise in front of the camera and uploads the result. initData registers with the
 * shared ApiClient and reads the title and time limit from the intent. Once permissions are held,
 * it waits for a camera provider from PoseDetector, and startPreview then binds a preview and
 * starts timerRunnable. The timer counts seconds up to sportTime and then submits; tapping
 * ivBallStart submits the seconds counted so far instead. The submitted flag lets submitResult
 * send at most one request at a time: onResponse clears it on failure and leaves it set on
 * success, when it shows a score dialog.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.PoseDetector;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.ToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SportBallActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvBallTime)
    TextView tvBallTime;
    @BindView(R.id.ivBallStart)
    ImageView ivBallStart;
    /**
     * Uses the looper of the thread that builds the activity; timerRunnable is posted on it.
     */
    SportBallHandler handler = new SportBallHandler(Looper.myLooper(), this);

    @Override
    protected int getLayoutId() { return R.layout.activity_sport_ball; }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        examManager = ApiClient.getInstance(this);
        examManager.addListener(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Defaults to 60 seconds when the intent has no time extra.
        sportTime = getIntent().getIntExtra("time", 60);
        cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();
        // hasAllPermissions checks every permission the manifest declares, while
        // requestCameraPermissions asks only for the three in REQUIRED_PERMISSIONS.
        if (hasAllPermissions()) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(
                    this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));

            PoseDetector poseDetector = viewModelProvider.get(PoseDetector.class);

            poseDetector.getProcessCameraProvider().observe(
                    this,
                    provider -> {
                        onCameraProviderAvailable(provider);
                    });
        } else {
            requestCameraPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code that requestCameraPermissions passes.
        if (requestCode == 1) {
            // An empty grantResults array leaves allGranted true, because the loop never runs.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            // If any permission is refused, nothing more happens, so neither the preview nor the
            // timer starts.
            if (allGranted) {
                ViewModelProvider viewModelProvider = new ViewModelProvider(
                        this,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));

                PoseDetector poseDetector = viewModelProvider.get(PoseDetector.class);

                poseDetector.getProcessCameraProvider().observe(
                        this,
                        provider -> {
                            onCameraProviderReady(provider);
                        }
                );
            }
        }
    }

    /**
     * Reached from the permission-result path and does the same as onCameraProviderAvailable,
     * which the initData path uses.
     */
    private void onCameraProviderReady(ProcessCameraProvider cameraProvider) {
        this.cameraProvider = cameraProvider;
        startPreview();
    }

    private void onCameraProviderAvailable(ProcessCameraProvider cameraProvider) {
        this.cameraProvider = cameraProvider;
        startPreview();
    }

    /**
     * Returns early until a provider has been stored. Unbinding the old Preview first keeps a
     * single preview bound when this runs again after a lens change.
     */
    private void startPreview() {
        if (cameraProvider == null) {
            return;
        }

        if (preview != null) {
            cameraProvider.unbind(preview);
        }

        preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(
                /* lifecycleOwner= */ this,
                cameraSelector,
                preview);
        // After a submission, timing stays false, so the posted tick does nothing and the clock
        // does not restart.
        timing = !submitted;
        // Each call posts one more tick; change_facing removes the pending one before calling
        // here.
        handler.postDelayed(timerRunnable, 1000);
    }

    int sportTime = 60;
    /**
     * Seconds counted so far; change_facing resets it to 0.
     */
    int elapsedSeconds = 0;//秒钟
    /**
     * Ticks count only while this is true. ivBallStart clears it, and startPreview sets it unless
     * a result was already submitted.
     */
    boolean timing = false;
    /**
     * Set before each upload and cleared when an upload fails, so a result is sent once unless it
     * has to be retried.
     */
    boolean submitted = false;
    Runnable timerRunnable = new Runnable() { // 创建一个Runnable对象
        @Override
        public void run() {
            // When timing is false or the view has been unbound, the tick does not post itself
            // again, so the timer stops.
            if (timing) {
                if(tvBallTime!=null){
                    // With sportTime 60, the tick that finds 59 shows 60 and posts again; the next
                    // one finds 60, not below 60, and submits 60.
                    if (elapsedSeconds < sportTime) {
                        elapsedSeconds++;
                        tvBallTime.setText(DateUtils.formatMinutesSeconds(elapsedSeconds));
                        handler.postDelayed(this, 1000);
                    } else {
                        submitResult(sportTime);
                    }
                }
            }
        }
    };


    /**
     * Shared instance from ApiClient.getInstance. This activity is its listener from initData
     * until onDestroy.
     */
    private ApiClient examManager;

    /**
     * Seconds last submitted, shown unformatted in the result dialog.
     */
    private int examTime = 0;

    /**
     * The guard makes repeat calls from the button or the timer do nothing while a request is
     * pending or after success.
     */
    private void submitResult(int time) {
        if (submitted) {
            return;
        }
        submitted = true;
        examTime = time;
        String examinationItemId = getIntent().getStringExtra("examinationItemId");
        // A title containing 球 sends the ratio "0"; any other title sends "1.6".
        String ruleRatio = tvTitle.getText().toString().indexOf("球") != -1 ? "0" : "1.6";
        // The token comes from MyApplication's current user, and the reply arrives through
        // onResponse.
        examManager.submitExamination(time, examinationItemId, ruleRatio, MyApplication.getCurrentUser().getToken());
    }

    @OnClick(R.id.ivBallStart)
    public void ivBallStart() {
        // Stopping the timer first means no later tick can submit sportTime over this result.
        timing = false;
        submitResult(elapsedSeconds);
    }


    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // A network error and a non-200 code show the same toast. A 200 without a data object
        // shows nothing. Unparseable JSON is only logged; a failed upload can be submitted again.
        if (error != null) {
            submitted = false;
            ToastUtil.showToastSafe(this,  "上传失败");
        } else {
            // Replies to other request ids are ignored.
            if (id == RequestId.ID_SELFTEST_EXAMSUBMIT) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject datas = jsonObject.optJSONObject("data");
                        if (datas != null) {
                            // A missing score reads as 0 through optInt.
                            int score = datas.optInt("score");
                            showResultDialog(score);
                        }
                    } else {
                        submitted = false;
                        ToastUtil.showToastSafe(this,  "上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    submitted = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared client from calling back into this destroyed screen, and
        // removing the tick ends the timer.
        examManager.removeListener(this);
        handler.removeCallbacks(timerRunnable);
    }


    /**
     * Swaps the start button's image and shows the score and submitted seconds in a custom dialog.
     * Confirm closes the dialog and leaves the screen; the history link opens the history list and
     * leaves the dialog open.
     */
    public void showResultDialog(int score) {
        ivBallStart.setImageResource(R.drawable.ic_star);
        View view = View.inflate(this, R.layout.dialog_sportcalculate_result, null);
        TextView contentNumber = view.findViewById(R.id.contentNumber);
        TextView contentMsgSub = view.findViewById(R.id.contentMsgSub);
        contentNumber.setText("得分  "+score);
        contentMsgSub.setText("时长  "+examTime);
        CustomDialogBuilder dialog = new CustomDialogBuilder(this)
                .buildDialog()
                .setContentView3(view);
        dialog.setBackgroundRes(R.color.transparent);
        dialog.showDialog();
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            dialog.dismissDialog();
            handleBackPressed();
        });
        view.findViewById(R.id.tvHistorySportTip).setOnClickListener(v -> {
            openHistory();

        });
    }

    /**
     * Opens BMIHistoryActivity for the same exam item and title, with a typefrom extra of 2.
     */
    private void openHistory(){
        Intent intent = new Intent(this, BMIHistoryActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("examinationItemId"));
        intent.putExtra("typefrom",2);
        intent.putExtra("title",tvTitle.getText().toString());
        startActivity(intent);
    }


    @OnClick(R.id.goBack)
    public void onClick() {
        handleBackPressed();
    }

    /**
     * Holds the activity only through a WeakReference. handleMessage reads it but does nothing
     * with it, because the timer uses posted runnables rather than messages.
     */
    static class SportBallHandler extends Handler {

        WeakReference<SportBallActivity> activityRef;

        public SportBallHandler(@NonNull Looper looper, SportBallActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SportBallActivity activity = activityRef.get();
        }
    }

    /**
     * All three are requested together under request code 1, and onRequestPermissionsResult needs
     * every one granted.
     */
    private static final String[] REQUIRED_PERMISSIONS =
            new String[]{
                    Manifest.permission.CAMERA
                    ,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                    ,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Requests the camera and storage permissions
     */
    private void requestCameraPermissions() {
        // Below API 23 (M) nothing is requested, since permissions there are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(REQUIRED_PERMISSIONS, /* requestCode= */ 1);
        }
    }

    /**
     * Returns false at the first declared permission not yet granted; with no declared permissions
     * it returns true.
     */
    private boolean hasAllPermissions() {
        for (String permission : getRequestedPermissions()) {
            if (!hasPermission(this, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    @BindView(R.id.preview_view)
    PreviewView previewView;
    Preview preview;
    CameraSelector cameraSelector;
    private ProcessCameraProvider cameraProvider;

    /**
     * Reads the permissions declared in this app's manifest. A failed package lookup or an empty
     * declaration list gives an empty array.
     */
    private String[] getRequestedPermissions() {
        PackageInfo packageInfo;

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }

        String[] permissions = packageInfo.requestedPermissions;

        if (permissions != null && permissions.length > 0) {
            return permissions;
        } else {
            return new String[0];
        }
    }

    /**
     * Front camera by default. initData builds the first cameraSelector from it, and change_facing
     * flips it.
     */
    private int lensFacing = CameraSelector.LENS_FACING_FRONT;

    @OnClick(R.id.change_facing)
    public void change_facing() {
        // Does nothing until a camera provider has arrived.
        if (cameraProvider == null) {
            return;
        }
        int newLensFacing =
                lensFacing == CameraSelector.LENS_FACING_BACK
                        ? CameraSelector.LENS_FACING_FRONT
                        : CameraSelector.LENS_FACING_BACK;
        CameraSelector newCameraSelector =
                new CameraSelector.Builder().requireLensFacing(newLensFacing).build();
        try {
            // Lens, selector and timer change only when the device has the other camera. If camera
            // info cannot be read, the empty catch leaves the current camera in place.
            if (cameraProvider.hasCamera(newCameraSelector)) {
                lensFacing = newLensFacing;
                cameraSelector = newCameraSelector;
                // The pending tick is removed and the count reset, so startPreview restarts the
                // timer from zero with a single tick.
                handler.removeCallbacks(timerRunnable);
                elapsedSeconds = 0;
                startPreview();
            }
        } catch (CameraInfoUnavailableException e) {
        }
    }
}
