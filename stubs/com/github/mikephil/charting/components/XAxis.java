/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 3.0.x, which Maven
 * doesn't serve: the horizontal axis, with its labels above or below the data.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
