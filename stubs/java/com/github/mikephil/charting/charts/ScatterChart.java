/*
 * Stand-in for MPAndroidChart's ScatterChart (MPAndroidChart is served by no registry reached here): each
 * entry drawn as a dot of the set's shape size.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

/**
 * Every entry is drawn as a filled circle with a diameter equal to the set's shape size, whatever
 * shape the library would draw.
 */
public class ScatterChart extends BarLineChartBase<ScatterData> {

    public enum ScatterShape {
        CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ScatterDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getScatterShapeSize() / 2f, mPaint);
                drawValue(canvas, set, i, e, px(e.getX()), py(e.getY()));
            }
        }
    }
}
