/*
 * Stand-in for MPAndroidChart's BarLineChartBase (MPAndroidChart is served by no registry reached here):
 * a chart with an x axis and a left and right y axis. It maps values into the view, draws the axes with
 * their labels and leaves the entries to the line, bar and scatter charts.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDrawGridBackground = false;

    /** Plot area and value ranges of the last draw. */
    protected float mLeft, mTop, mRight, mBottom;
    protected float mXMin, mXMax, mYMin, mYMax;
    private final DecimalFormat mLabelFormat = new DecimalFormat("###,###,##0.#");

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    protected float px(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    protected float py(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        // The margins are fixed pixel values, whereas the library works out its offsets from the
        // measured axis labels.
        mLeft = 70f + mExtraLeftOffset;
        mTop = 40f + mExtraTopOffset;
        mRight = getWidth() - 20f - mExtraRightOffset;
        mBottom = getHeight() - 40f - mExtraBottomOffset;
        if (mRight <= mLeft || mBottom <= mTop) {
            return;
        }
        // Only the x axis and the left y axis are drawn, and no grid lines; the library also draws
        // the right axis and grid lines by default.
        drawAxes(canvas);
        drawEntries(canvas);
    }

    protected abstract void drawEntries(Canvas canvas);

    private void computeRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : xMin;
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : xMax;
        // No space is added above or below the data, unlike the library's y axis, which pads its
        // automatic range by default.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, yMin);
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : yMax;
        if (mXMax <= mXMin) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled() && mXAxis.getAxisLineWidth() > 0f) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled() && mAxisLeft.getAxisLineWidth() > 0f) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth());
            canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(22f);
        if (mXAxis.isEnabled()) {
            // Labels at whole steps of the granularity, at most 31 of them.
            float step = Math.max(mXAxis.getGranularity(), 1f);
            while ((mXMax - mXMin) / step > 31f) {
                step *= 2f;
            }
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(mXMin / step) * step; v <= mXMax; v += step) {
                canvas.drawText(label(mXAxis, v), px(v), mBottom + 28f, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            int count = mAxisLeft.getLabelCount();
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < count; i++) {
                // The labels split the range into equal parts, not into the rounded intervals the
                // library picks unless the label count is forced.
                float v = mYMin + (mYMax - mYMin) * i / (count - 1);
                canvas.drawText(label(mAxisLeft, v), mLeft - 8f, py(v) + 8f, mPaint);
            }
        }
    }

    private String label(AxisBase axis, float value) {
        IAxisValueFormatter f = axis.getValueFormatter();
        if (f != null) {
            return f.getFormattedValue(value, axis);
        }
        return mLabelFormat.format(value);
    }

    /** The value text of an entry above its point, when the set draws values. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int dataSetIndex, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(set.getValueTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(e, dataSetIndex), x, y - 6f, mPaint);
    }
}
