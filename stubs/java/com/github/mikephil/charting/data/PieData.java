/*
 * Stand-in for MPAndroidChart's PieData (MPAndroidChart is served by no registry reached here).
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
