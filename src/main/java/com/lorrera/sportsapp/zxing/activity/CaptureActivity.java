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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.ScanFeed;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner screen. While resumed it looks at the camera every 200 ms and decodes the picture with
 * zxing; the first code it reads is returned with RESULT_OK and the text in the "result" extra.
 * Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final long SCAN_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            ScanFeed.Frame frame = ScanFeed.next();
            String text = frame == null ? null : decode(frame);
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

    /** The text of the QR code in the picture, or null when none is read. */
    private static String decode(ScanFeed.Frame frame) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.width, frame.height, frame.pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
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
