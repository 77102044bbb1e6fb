/*
 * Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is served by no registry reached here).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }
}
