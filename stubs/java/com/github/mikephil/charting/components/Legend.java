/*
 * Stand-in for MPAndroidChart's Legend (MPAndroidChart is served by no registry reached here): one coloured
 * mark and label per data set, drawn by the chart stand-in at the top of the view.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    private LegendForm mShape;
    private LegendPosition mPosition;
    private LegendOrientation mOrientation;
    private LegendVerticalAlignment mVerticalAlignment;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormLineWidth(float size) {
        mFormLineWidth = size;
    }
}
