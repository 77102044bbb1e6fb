/*
 * Times one distance run. initData reads the item from the intent and starts the run once location
 * permission is granted. startRun starts the location client, the foreground service and a
 * one-second tick, and each location update adds the straight-line distance from the previous one.
 * Reaching the target calls finishRun, which stops everything and submits the counted seconds.
 * onResponse shows the score panel; on any failure it clears submitted so the finish button can
 * send again. running gates ticks and updates, and submitted allows one pending submission at a
 * time.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑步测试 (800M / 1000M). Times the run from the start, adds up the distance between location fixes,
 * and when the distance is reached submits the time for a score and shows the result panel.
 */
public class RunningMapActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.idlayoutResult)
    LinearLayout idlayoutResult;
    @BindView(R.id.idlayoutBlank)
    LinearLayout idlayoutBlank;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvMapDistance)
    TextView tvMapDistance;
    @BindView(R.id.tvMapDuration)
    TextView tvMapDuration;
    @BindView(R.id.scoreResult)
    TextView scoreResult;
    @BindView(R.id.tvMapSportItem)
    TextView tvMapSportItem;
    @BindView(R.id.tvMapDurationResult)
    TextView tvMapDurationResult;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;

    private static final int LOCATION_REQUEST_CODE = 1;

    private ApiClient examManager;
    private AMapLocationClient locationClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sportName;
    private String examinationItemId;
    /**
     * Only 800 or 1000 is used: initData raises it to 1000 when the sport name contains 1000M.
     */
    private int targetDistance = 800;   // 米
    private float runDistance = 0;      // 米
    private int elapsedSeconds = 0;
    /**
     * running gates both the timer ticks and the location updates; stopRun clears it.
     */
    private boolean running = false;
    /**
     * Set while a submission is pending or has succeeded, and cleared again by each failure branch
     * of onResponse.
     */
    private boolean submitted = false;
    private double lastLat, lastLng;
    /**
     * False until the first good location update, so that update only sets the start point and
     * adds no distance.
     */
    private boolean hasLastFix = false;

    /**
     * Counts up once a second while the run lasts.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while running, so clearing running ends the chain even
            // with a post already queued; after 125 ticks elapsedSeconds is 125.
            if (running && tvMapDuration != null) {
                elapsedSeconds++;
                tvMapDuration.setText(DateUtils.formatMinutesSeconds(elapsedSeconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView is handed the saved state here, and its onResume, onPause, onSaveInstanceState
        // and onDestroy are forwarded below.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        examManager = ApiClient.getInstance(this);
        examManager.addListener(this);
        sportName = getIntent().getStringExtra("sportName");
        examinationItemId = getIntent().getStringExtra("examinationItemId");
        // A null sport name keeps 800 m; any name containing 1000M switches to 1000 m.
        if (sportName != null && sportName.contains("1000M")) {
            targetDistance = 1000;
        }
        tvTitle.setText(sportName);
        tvMapDistance.setText("0米");
        tvMapDuration.setText(DateUtils.formatMinutesSeconds(0));
        tvCurrentTime.setText(DateUtils.getCurrentDateMinute());
        idlayoutResult.setVisibility(View.GONE);
        idlayoutBlank.setVisibility(View.GONE);

        // With permission already granted the run starts at once; otherwise it starts from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startRun();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Only the first result, fine location, is checked; a denial leaves the screen idle
            // with a toast and no timer.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRun();
            } else {
                ToastUtil.showToastSafe(this, "需要定位权限才能进行跑步测试");
            }
        }
    }

    /**
     * Starts the timer, the location updates and the foreground service that keeps them going in
     * the background.
     */
    private void startRun() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // A failing constructor is only printed; the null check below turns it into a toast
            // and an early return.
            e.printStackTrace();
        }
        if (locationClient == null) {
            ToastUtil.showToastSafe(this, "定位启动失败");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Updates are asked for every 2000 ms in high-accuracy mode, and each one goes to
        // onLocationFix.
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                onLocationFix(location);
            }
        });
        locationClient.startLocation();

        Intent service = new Intent(this, LocationForcegroundService.class);
        // From Android O (API 26) the service is started with startForegroundService; older
        // releases use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }

        running = true;
        // The first tick comes one second after start, so elapsedSeconds counts whole seconds of
        // the run.
        handler.postDelayed(timerRunnable, 1000);
    }

    private void onLocationFix(AMapLocation location) {
        // An update is dropped when the run is not running, when it is null, or when its error
        // code is nonzero, so it adds no distance and does not replace the last point.
        if (!running || location == null || location.getErrorCode() != 0) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (hasLastFix) {
            float[] results = new float[1];
            // distanceBetween writes the distance in meters to results[0]; two points 0.0001
            // degrees of latitude apart add about 11 m.
            Location.distanceBetween(lastLat, lastLng, lat, lng, results);
            runDistance += results[0];
        }
        lastLat = lat;
        lastLng = lng;
        hasLastFix = true;
        // The (int) cast truncates, so 799.9 m is shown as 799米.
        tvMapDistance.setText((int) runDistance + "米");
        tvCurrentTime.setText(DateUtils.getCurrentDateMinute());
        // With target 800, a total of 801.2 m finishes the run; stopRun then clears running, and
        // later updates are ignored.
        if (runDistance >= targetDistance) {
            finishRun();
        }
    }

    /**
     * Stops timer and location, then submits the time; the distance run goes as playNum.
     */
    private void finishRun() {
        // Blocks a second submission from the button or from another update until onResponse
        // reports a failure.
        if (submitted) {
            return;
        }
        submitted = true;
        // On a retry after a failed upload the run is already stopped, so the same elapsedSeconds
        // is sent again.
        if (running) {
            stopRun();
        }
        // The time is the tick count, and the distance goes as whole meters in a string.
        examManager.submitExamination(elapsedSeconds, examinationItemId, String.valueOf((int) runDistance),
                MyApplication.getCurrentUser().getToken());
    }

    private void stopRun() {
        // Clearing running first means a tick or an update that is already queued does nothing.
        running = false;
        handler.removeCallbacks(timerRunnable);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Nulling the client lets a second stopRun, for example from onDestroy after
            // finishRun, skip this block.
            locationClient = null;
        }
        // stopService is sent on every call, even when the service never started.
        stopService(new Intent(this, LocationForcegroundService.class));
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // ApiClient is shared, so responses to other requests also reach this listener and are
        // ignored here.
        if (id != RequestId.ID_SELFTEST_EXAMSUBMIT) {
            return;
        }
        if (error != null) {
            // Each failure branch clears submitted so ivMapClick can submit again; the timer is
            // already stopped, so the time stays the same.
            submitted = false;
            ToastUtil.showToastSafe(this, "上传失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A response without a data object shows a score of 0.
                showResult(data != null ? data.optInt("score") : 0);
            } else {
                submitted = false;
                ToastUtil.showToastSafe(this, "上传失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            submitted = false;
            ToastUtil.showToastSafe(this, "上传失败");
        }
    }

    private void showResult(int score) {
        scoreResult.setText(String.valueOf(score));
        tvMapSportItem.setText(sportName);
        tvMapDurationResult.setText(DateUtils.formatMinutesSeconds(elapsedSeconds));
        idlayoutBlank.setVisibility(View.VISIBLE);
        idlayoutResult.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on the result panel or the shade behind it closes the finished test.
     */
    @OnClick({R.id.idlayoutResult, R.id.idlayoutBlank})
    public void idlayoutBlank() {
        // The panel and the shade are hidden before handleBackPressed leaves the screen.
        idlayoutResult.setVisibility(View.GONE);
        idlayoutBlank.setVisibility(View.GONE);
        handleBackPressed();
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @OnClick(R.id.tvHistorySport)
    public void goHistoryActivity() {
        Intent intent = new Intent(this, BMIHistoryActivity.class);
        // The history screen receives the item id, typefrom 2 and the sport name as its title.
        intent.putExtra("id", examinationItemId);
        intent.putExtra("typefrom", 2);
        intent.putExtra("title", sportName);
        startActivity(intent);
    }

    /**
     * The finish button: ends the run now and submits the time run so far (again after a failed
     * upload).
     */
    @OnClick(R.id.ivMapClick)
    public void ivMapClick() {
        // Before the run has counted any second the tap does nothing; after a successful
        // submission the guard in finishRun ignores it.
        if (running || elapsedSeconds > 0) {
            finishRun();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // stopRun also handles a run that never started: the client is null-checked and removing
        // an absent callback has no effect.
        stopRun();
        // Removing the listener stops the shared ApiClient from calling back into this activity
        // after it is destroyed.
        examManager.removeListener(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
