// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import chartsets.LineSet;

public class LineDataSet implements LineSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.DKGRAY;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = Color.DKGRAY;
    private boolean highlightEnabled = true;
    private boolean horizontalHighlightIndicator = true;
    private boolean verticalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    /** Sets the line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Whether each point's value is written above it. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Whether a tap can select a point of this set. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Whether a horizontal line marks the selected point. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        horizontalHighlightIndicator = enabled;
    }

    /** Whether a vertical line marks the selected point. */
    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        verticalHighlightIndicator = enabled;
    }

    /** Whether the area under the line is filled. */
    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    /** Fill colour, used when no fill drawable is set. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    /** Fill drawable for the area under the line. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Whether each point gets a circle. */
    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    @Override public int getFillColor() { return fillColor; }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return horizontalHighlightIndicator; }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return verticalHighlightIndicator; }
}
