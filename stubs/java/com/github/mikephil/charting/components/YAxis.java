/*
 * Stand-in for MPAndroidChart's YAxis (MPAndroidChart is served by no registry reached here): the left and
 * right axes of a bar/line chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
