/*
 * Stand-in for MPAndroidChart's PieChart (MPAndroidChart is served by no registry reached here): one slice
 * per entry of the data set, in the set's colours, with the value text in each slice.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Only the first data set is drawn, as slices starting at 270 degrees and sized by each entry's
 * absolute value; percent values, center text colour and entry label settings are stored but never
 * read, unlike the library, which shows percentages and entry labels.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private int mCenterTextColor = Color.BLACK;
    private float mEntryLabelTextSize = 13f;
    private int mEntryLabelColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float left = mExtraLeftOffset, top = mExtraTopOffset;
        float right = getWidth() - mExtraRightOffset, bottom = getHeight() - mExtraBottomOffset;
        float size = Math.min(right - left, bottom - top) - 16f;
        if (size <= 0f) {
            return;
        }
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            total += Math.abs(set.getEntryForIndex(j).getValue());
        }
        if (total <= 0f) {
            return;
        }
        float angle = 270f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(set.getValueTextSize());
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatValue(e, 0), cx + (float) Math.cos(mid) * size / 3f,
                        cy + (float) Math.sin(mid) * size / 3f, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole && mHoleRadius > 0f) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, size / 2f * mHoleRadius / 100f, mPaint);
        }
    }
}
