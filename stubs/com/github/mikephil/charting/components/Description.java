/*
 * Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart 3.0.x, which
 * Maven doesn't serve: a text drawn in the chart's bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
