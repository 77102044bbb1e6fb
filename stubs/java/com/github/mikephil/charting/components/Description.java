/*
 * Stand-in for MPAndroidChart's Description (MPAndroidChart is served by no registry reached here): the
 * small text drawn at the chart's lower right.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
