/*
 * Stand-in for MPAndroidChart's Chart (MPAndroidChart is served by no registry reached here): a view that
 * keeps its data, description and legend and draws the data plainly (no touch, no animation).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Unlike the library's Chart, which animates, handles touch gestures and places legend and
 * description from their settings, this stub redraws at once on each invalidate, stores the touch
 * flag without reading it, and draws the description and legend at fixed text sizes in the lower
 * and upper right.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * The drawing code reads these as raw pixels, while the library converts the given dp values
     * to pixels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    /** No animation here: the data is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Both durations are ignored and the chart only redraws, where the library animates the x and
     * y axes.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(32f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas);
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(24f);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - 8f, getHeight() - 8f, mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** The value text of an entry: through the data's formatter when one is set. */
    protected String formatValue(Entry e, int dataSetIndex) {
        IValueFormatter f = mData.getValueFormatter();
        if (f != null) {
            return f.getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler);
        }
        return mDefaultFormat.format(e.getY());
    }

    /** One line per data set at the top right: its colour mark and label. */
    protected void drawLegend(Canvas canvas) {
        if (mLegend == null || !mLegend.isEnabled()) {
            return;
        }
        float y = 8f + mExtraTopOffset;
        mPaint.setTextSize(22f);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            float right = getWidth() - 8f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), right - 24f, y + 18f, mPaint);
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(right - 8f, y + 10f, 8f, mPaint);
            } else {
                canvas.drawRect(right - 16f, y + 2f, right, y + 18f, mPaint);
            }
            y += 26f;
        }
    }
}
