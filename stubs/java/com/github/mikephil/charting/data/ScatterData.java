/*
 * Stand-in for MPAndroidChart's ScatterData (MPAndroidChart is served by no registry reached here).
 */
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData() {
        super();
    }
}
