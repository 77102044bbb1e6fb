/*
 * Stand-in for MPAndroidChart's IDataSet (MPAndroidChart is served by no registry reached here): what a
 * chart reads from a data set to draw it, and a test to check it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    int getValueTextColor();
}
