/*
 * Stand-in for MPAndroidChart's BarChart (MPAndroidChart is served by no registry reached here): one bar per
 * entry, 0.85 x-units wide, from zero to its value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        // The bar width is fixed here at 0.85 x-units, MPAndroidChart's default, whereas the
        // library reads it from BarData.getBarWidth().
        float half = 0.85f / 2f;
        float base = py(Math.max(0f, mYMin));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float top = py(e.getY());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), mPaint);
                drawValue(canvas, set, i, e, px(e.getX()), top);
            }
        }
    }
}
