// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// what every chart part (axes, legend, description) shares: on/off and text style.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSizePx = dp(10f);
    private Typeface typeface;

    static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Text colour. */
    public int getTextColor() { return textColor; }

    /** Text size in pixels. */
    public float getTextSize() { return textSizePx; }

    /** Typeface of the text (null: the default). */
    public Typeface getTypeface() { return typeface; }

    /** Whether this part is drawn. */
    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setTextColor(int color) { textColor = color; }

    /** Text size in dp. */
    public void setTextSize(float sizeDp) { textSizePx = dp(sizeDp); }
}
