/*
 * Runs a three-second countdown before a run, then opens the map screen. initData posts
 * countdownRunnable on handler one second after start. Each tick shows the current number,
 * decrements it, plays a shrink animation and posts itself again a second later, so 3, 2 and 1
 * appear about a second apart. On the tick after 1 the text is hidden, RunningMapActivity is
 * started with this screen's sportName and examinationItemId extras, and this activity finishes.
 * onDestroy removes the pending tick, so leaving early stops both the countdown and the launch.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;

import java.lang.ref.WeakReference;

public class RunningStartActivity extends BaseActivity {

    @BindView(R.id.tvCutDownNumber)
    TextView tvCutDownNumber;
    /**
     * Uses the looper of the thread that builds the activity, so the ticks run on that thread and
     * may touch views.
     */
    CountdownHandler handler = new CountdownHandler(Looper.myLooper(), this);
    /**
     * Counts down to zero. The tick that finds it at 0 starts the next screen instead of showing a
     * number.
     */
    int countdown = 3; // 倒计时初始数字
    Runnable countdownRunnable = new Runnable() { // 创建一个Runnable对象
        @Override
        public void run() {
            if (countdown > 0) {
                tvCutDownNumber.setText(String.valueOf(countdown));
                countdown--;
                animateNumber();
                handler.postDelayed(this, 1000);
            } else {
                tvCutDownNumber.setVisibility(View.GONE);
                Intent intent = new Intent(RunningStartActivity.this, RunningMapActivity.class);
                intent.putExtra("sportName", getIntent().getStringExtra("sportName"));
                intent.putExtra("examinationItemId", getIntent().getStringExtra("examinationItemId"));
                launchActivity(intent);
                // Drops any copy of this tick still queued before the screen finishes.
                handler.removeCallbacks(countdownRunnable);
                finish();
            }
        }
    };

    @OnClick(R.id.goBack)
    public void goBack(){
        handleBackPressed();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Both scale animations last 1000 ms, the same as the tick delay, so each number finishes
     * shrinking just as the next one replaces it.
     */
    private void animateNumber() {
        // 创建一个ObjectAnimator对象，动画属性为scaleX和scaleY，从1.2f经1.0f缩放到0.4f，时长为1000毫秒
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvCutDownNumber, "scaleX", 1.2f, 1.0f, 0.4f);
        animator.setDuration(1000);
        // 启动动画
        animator.start();

        // 和上面的scaleX类似
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tvCutDownNumber, "scaleY", 1.2f, 1.0f, 0.4f);
        animator2.setDuration(1000);
        animator2.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_runningstart;
    }


    /**
     * Holds the activity only through a WeakReference, which does not by itself keep the activity
     * from being collected.
     */
    static class CountdownHandler extends Handler {

        WeakReference<RunningStartActivity> activityRef;

        public CountdownHandler(@NonNull Looper looper, RunningStartActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RunningStartActivity activity = activityRef.get();
        }
    }

}
