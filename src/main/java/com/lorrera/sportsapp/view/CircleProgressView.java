/*
 * Draws a faint full circle and, on top, an orange arc. The arc starts at -90 degrees (12 o'clock)
 * and sweeps current's share of 360 degrees. setCurrent clamps its argument and calls
 * postInvalidate, so it can be called from any thread.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the current value goes from 0 to 100.
 */
public class CircleProgressView extends View {
    private static final float MAX = 100f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float current;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels; both paints share it so the rings overlap exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0xFF, 0xA5, 0x00));
    }

    /** Sets the progress, 0 to 100; values outside are held at the ends. */
    public void setCurrent(float current) {
        // Example: 130 becomes 100 and -5 becomes 0.
        this.current = Math.max(0f, Math.min(MAX, current));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the padded bounds
        // instead of clipping it at the edges.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Example: current 25 gives 360 * 25 / 100 = 90 degrees, a quarter from 12 to 3 o'clock.
        canvas.drawArc(oval, -90, 360 * current / MAX, false, progressPaint);
    }
}
