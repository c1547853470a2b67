// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// draws the x axis's grid lines and labels (renderer.XAxisRenderer).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    /** The drawing area. */
    protected final ViewPortHandler mViewPortHandler;
    /** The axis drawn. */
    protected final XAxis mXAxis;
    /** Label paint. */
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Grid line paint. */
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Transformer transformer;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.transformer = transformer;
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    /** The axis drawn (its settings). */
    public XAxis getConfig() {
        return mXAxis;
    }

    /** The value-to-pixel mapping. */
    public Transformer getTransformer() {
        return transformer;
    }

    /** Draws the labels under (BOTTOM) or over (TOP) the content. */
    public void renderAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(canvas, mViewPortHandler.contentBottom() + 4f, anchor);
        } else {
            anchor.y = 1f;
            drawLabels(canvas, mViewPortHandler.getContentRect().top - 4f, anchor);
        }
        MPPointF.recycleInstance(anchor);
    }

    /** Draws a label at each axis position (mXAxis.mEntries) that falls in the content, at pixel row y. */
    protected void drawLabels(Canvas canvas, float y, MPPointF anchor) {
        float[] entries = mXAxis.mEntries;
        float[] positions = new float[entries.length * 2];
        for (int k = 0; k < entries.length; k++) {
            positions[k * 2] = entries[k];
        }
        transformer.pointValuesToPixel(positions);
        for (int k = 0; k < entries.length; k++) {
            float x = positions[k * 2];
            if (mViewPortHandler.isInBoundsX(x)) {
                drawLabel(canvas, mXAxis.getValueFormatter().getAxisLabel(entries[k], mXAxis), x, y, anchor,
                        mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** Draws one label; anchor (x, y) is the point of the text box placed at (x, y), as fractions. */
    protected void drawLabel(Canvas canvas, String text, float x, float y, MPPointF anchor, float angleDegrees) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        float left = x - width * anchor.x;
        float baseline = y - height * anchor.y - metrics.ascent;
        canvas.save();
        if (angleDegrees != 0f) {
            canvas.rotate(angleDegrees, x, y);
        }
        canvas.drawText(text, left, baseline, mAxisLabelPaint);
        canvas.restore();
    }

    /** Draws a vertical grid line at each axis position (mXAxis.mEntries). */
    public void renderGridLines(Canvas canvas) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        float[] entries = mXAxis.mEntries;
        float[] positions = new float[entries.length * 2];
        for (int k = 0; k < entries.length; k++) {
            positions[k * 2] = entries[k];
        }
        transformer.pointValuesToPixel(positions);
        for (int k = 0; k < positions.length; k += 2) {
            drawGridLine(canvas, positions[k], positions[k + 1], mGridPaint);
        }
    }

    /** Draws one vertical grid line at pixel x across the content (y is not used). */
    protected void drawGridLine(Canvas canvas, float x, float y, Paint paint) {
        if (!mViewPortHandler.isInBoundsX(x)) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        canvas.drawLine(x, r.top, x, r.bottom, paint);
    }
}
