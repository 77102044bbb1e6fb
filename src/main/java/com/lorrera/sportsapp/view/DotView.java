/*
 * getPoint hands out the live list, so callers read the current positions and any change they make
 * shows on the next draw. onSizeChanged places the markers the first time the view gets a size.
 * onDraw joins them as a quadrilateral with a red dot on each. onTouchEvent picks the nearest
 * marker on down and moves it on each move until up or cancel.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.opencv.core.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Four draggable corner markers over an image. The points are kept in view pixels in the order
 * left-top, right-top, left-bottom, right-bottom; they start at a quarter of the view's size from
 * each edge and follow the finger that drags the nearest one.
 */
public class DotView extends View {

    /**
     * Always four entries, and the list object is never replaced, so a reference taken from
     * getPoint stays valid.
     */
    private final List<Point> points = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int dragIndex = -1;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels. It sets both the dot size and the grab distance in nearest.
        radius = 12 * getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.RED);
        linePaint.setColor(Color.GREEN);
        // 3 pixels, not scaled by density.
        linePaint.setStrokeWidth(3);
        for (int i = 0; i < 4; i++) {
            points.add(new Point(0, 0));
        }
    }

    public List<Point> getPoint() {
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, coming from a 0x0 size, places the markers. For 400x800 they land
        // at (100,200), (300,200), (100,600) and (300,600). Later size changes leave the points
        // where they were.
        if (oldw == 0 && oldh == 0) {
            points.get(0).set(new double[]{w / 4d, h / 4d});
            points.get(1).set(new double[]{w * 3 / 4d, h / 4d});
            points.get(2).set(new double[]{w / 4d, h * 3 / 4d});
            points.get(3).set(new double[]{w * 3 / 4d, h * 3 / 4d});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point lt = points.get(0), rt = points.get(1), lb = points.get(2), rb = points.get(3);
        // Edges run 0, 1, 3, 2 and back to 0, so the outline goes round the corners in the list's
        // row order without crossing.
        canvas.drawLine((float) lt.x, (float) lt.y, (float) rt.x, (float) rt.y, linePaint);
        canvas.drawLine((float) rt.x, (float) rt.y, (float) rb.x, (float) rb.y, linePaint);
        canvas.drawLine((float) rb.x, (float) rb.y, (float) lb.x, (float) lb.y, linePaint);
        canvas.drawLine((float) lb.x, (float) lb.y, (float) lt.x, (float) lt.y, linePaint);
        for (Point p : points) {
            canvas.drawCircle((float) p.x, (float) p.y, radius, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = nearest(x, y);
                // Returning false when no marker is near lets the touch reach views below, and the
                // rest of that gesture does not arrive here.
                return dragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    // The position is taken as the finger reports it, with no clamping to the
                    // view.
                    points.get(dragIndex).set(new double[]{x, y});
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // The marker within three radii of the touch, or -1
    private int nearest(float x, float y) {
        int index = -1;
        // Starting best at three radii makes that the cut-off: at density 3 the radius is 36 px,
        // so a touch 120 px from every marker returns -1. Because the test is <=, the later index
        // wins a tie.
        double best = radius * 3;
        for (int i = 0; i < points.size(); i++) {
            double d = Math.hypot(points.get(i).x - x, points.get(i).y - y);
            if (d <= best) {
                best = d;
                index = i;
            }
        }
        return index;
    }
}
