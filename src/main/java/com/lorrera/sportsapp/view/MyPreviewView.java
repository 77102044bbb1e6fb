/*
 * CameraX preview view that builds a red fill Paint with stroke width 30 at construction. It keeps
 * the most recent Canvas passed to onDraw in a field, after the preview's own drawing.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.camera.view.PreviewView;

public class MyPreviewView extends PreviewView {
    private Canvas canvas;
    private Paint mPaint;
    public MyPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        //设置画笔的风格
        mPaint.setStyle(Paint.Style.FILL);
        //设置画笔的宽度
        mPaint.setStrokeWidth(30);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Canvas handed to onDraw belongs to that single draw pass.
        this.canvas = canvas;
    }
}
