package com.lorrera.sportsapp.zxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.client.android.ScanFeed;

/**
 * QR scanner screen. While resumed it looks at the camera every 200 ms; the first code it reads is
 * returned with RESULT_OK and the text in the "result" extra. Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final long SCAN_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            String text = ScanFeed.next();
            if (text != null) {
                handleDecode(text);
            } else {
                handler.postDelayed(this, SCAN_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera preview: a dark frame with the scanning hint.
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        preview.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(preview);
        setTitle("扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(scanTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scanTask);
    }

    /**
     * 处理扫描结果
     */
    private void handleDecode(String resultString) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", resultString);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
