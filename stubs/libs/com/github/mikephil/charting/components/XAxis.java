// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    /** Label rotation in degrees. */
    public float getLabelRotationAngle() { return 0f; }

    /** Where the labels go. */
    public XAxisPosition getPosition() { return position; }

    /** Whether the first and last labels are moved inward so they are not cut off (never, here). */
    public boolean isAvoidFirstLastClippingEnabled() { return false; }

    public void setPosition(XAxisPosition position) { this.position = position; }
}
