/*
 * Stand-in for MPAndroidChart's BarData (MPAndroidChart is served by no registry reached here).
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
