/*
 * Draws a radar chart centred in the view. The number of axes is the longer of the data and titles
 * arrays, and nothing is drawn with fewer than three axes. onDraw draws four gray rings and one
 * spoke per axis, labels each spoke that has a title, then fills the value polygon. polygon builds
 * both shapes: full rings when values is null, value shapes otherwise, so rings and values share
 * the same angles. Each setter replaces its array and redraws.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar chart of the self-test abilities. One axis per title; each value is a fraction from 0 to 1
 * of the axis length (values outside are clamped). The web has four rings.
 */
public class RadarView extends View {
    private static final int RINGS = 4;

    private double[] data = new double[0];
    private String[] titles = new String[0];
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        webPaint.setColor(Color.GRAY);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        valuePaint.setColor(Color.argb(160, 253, 177, 13));
        valuePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(double[] data) {
        // null becomes an empty array, so onDraw can read lengths without checks.
        this.data = data == null ? new double[0] : data;
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 5 data values and 3 titles there are 5 axes, and the last two spokes get no label.
        int count = Math.max(data.length, titles.length);
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free around the web for the labels. For example, a 400 by 300
        // px view at density 1 gives a radius of 150 - 24 = 126.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Angles start at minus 90 degrees, so axis 0 points straight up and the rest follow
        // clockwise on screen; 5 axes are 72 degrees apart.
        double step = 2 * Math.PI / count;
        // Rings and spokes; the first axis points up.
        for (int r = 1; r <= RINGS; r++) {
            // Ring r has radius radius·r/4, so a radius of 126 gives rings at 31.5, 63, 94.5 and
            // 126.
            canvas.drawPath(polygon(cx, cy, radius * r / RINGS, count, step, null), webPaint);
        }
        for (int i = 0; i < count; i++) {
            double angle = i * step - Math.PI / 2;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            canvas.drawLine(cx, cy, x, y, webPaint);
            if (i < titles.length && titles[i] != null) {
                float tx = (float) (cx + (radius + textPaint.getTextSize()) * Math.cos(angle));
                // Labels sit one text size beyond the end of the spoke. Moving the baseline down a
                // third of the size roughly centres the glyphs on that point.
                float ty = (float) (cy + (radius + textPaint.getTextSize()) * Math.sin(angle)) + textPaint.getTextSize() / 3;
                canvas.drawText(titles[i], tx, ty, textPaint);
            }
        }
        canvas.drawPath(polygon(cx, cy, radius, count, step, data), valuePaint);
    }

    private static Path polygon(float cx, float cy, float radius, int count, double step, double[] values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            double fraction = 1;
            if (values != null) {
                // Values are clamped to 0..1, so 1.3 draws at the rim and -0.2 at the centre. An
                // axis with no value, where data is shorter than titles, collapses to the centre.
                fraction = i < values.length ? Math.max(0, Math.min(1, values[i])) : 0;
            }
            double angle = i * step - Math.PI / 2;
            float x = (float) (cx + radius * fraction * Math.cos(angle));
            float y = (float) (cy + radius * fraction * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
