/*
 * Stand-in for MPAndroidChart's ViewPortHandler (MPAndroidChart is served by no registry reached here): the
 * chart's content area, handed to value formatters.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
