// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the description text drawn in the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) { this.text = text == null ? "" : text; }

    public String getText() { return text; }
}
