// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the line chart view. It draws its line sets (lines through the points, optional fill, circles and
// values), the x axis (grid and labels through its x-axis renderer), the left y axis, legend and
// description, and the marker over the selected point. A drag pans the visible x range; a tap selects
// the nearest point. This stand-in does not zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import chartdata.LineChartData;
import charthighlight.ChartHighlight;
import chartlisteners.ValueSelectedListener;
import chartsets.LineSet;

/**
 * Recomputes the content rectangle and both transformers from label, legend and offset sizes on
 * every draw. It then paints in a fixed order, so later layers sit on top: grid, left axis, the
 * line sets clipped to the content, the x-axis line and labels, the highlight with its marker,
 * then legend and description. Unlike the library, it never draws the right axis: that axis is
 * prepared and keeps its settings, but it is not rendered.
 */
public class LineChart extends ViewGroup {
    private final float density = getResources().getDisplayMetrics().density;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPort);
    private final Transformer rightTransformer = new Transformer(viewPort);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPort, xAxis, leftTransformer);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;

    private LineChartData data;
    private ChartHighlight highlight;
    private MarkerView marker;
    private ValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private float minOffsetDp = 15f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewStartX = Float.NaN;
    private float visibleXRange = 1f;
    private float downX;
    private float lastX;
    private float lastY;
    private ChartGesture gesture = ChartGesture.NONE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A ViewGroup (as the library's chart is, so callers can stop parents intercepting touches) draws only when asked.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The chart has no child views; it draws everything itself.
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ViewPortHandler getViewPortHandler() { return viewPort; }

    public Transformer getTransformer(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    /** Zoom is not supported by this stand-in. */
    public void setScaleEnabled(boolean enabled) { }
    /** Zoom is not supported by this stand-in. */
    public void setPinchZoom(boolean enabled) { }
    /** Zoom is not supported by this stand-in. */
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }
    /** Least room (dp) around the content. */
    public void setMinOffset(float dp) { minOffsetDp = dp; }
    public void setOnChartValueSelectedListener(ValueSelectedListener listener) { selectionListener = listener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    /** The widest x range shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setData(LineChartData data) {
        this.data = data;
        viewStartX = Float.NaN;
        invalidate();
    }

    /** Removes the data and the selection. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Selects a point (null: none), without telling the selection listener. */
    public void highlightValue(ChartHighlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /** The data changed: recompute its bounds. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.calcMinMax();
        }
        invalidate();
    }

    private float dp(float value) {
        return value * density;
    }

    private boolean hasData() {
        return data != null && !data.isEmpty();
    }

    /** Sets the content rectangle and the value windows of both transformers. */
    private void prepare() {
        paint.setTextSize(axisLeft.getTextSize());
        // The label column width comes from measuring one fixed sample string, whereas the library
        // measures the longest label the axis will actually show, so long labels here can run past
        // the left edge.
        float yLabelWidth = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? paint.measureText("000,000") + dp(4) : 0f;
        paint.setTextSize(xAxis.getTextSize());
        // room for one label row and the gap a custom x-axis renderer may leave above it
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() * 2f + dp(4) : 0f;
        paint.setTextSize(legend.getTextSize());
        float legendHeight = legend.isEnabled() ? paint.getFontSpacing() + dp(4) : 0f;
        boolean labelsBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float offset = dp(minOffsetDp);
        viewPort.setContent(offset + yLabelWidth,
                offset + (labelsBottom ? 0f : xLabelHeight),
                getWidth() - offset,
                getHeight() - offset - legendHeight - (labelsBottom ? xLabelHeight : 0f),
                getWidth());

        float xMin = xAxis.minOr(data.getXMin());
        float xMax = xAxis.maxOr(data.getXMax());
        float range = Math.max(xMax - xMin, 1e-6f);
        visibleXRange = Math.min(range, visibleXRangeMaximum);
        if (Float.isNaN(viewStartX)) {
            viewStartX = xMin;
        }
        viewStartX = Math.max(xMin, Math.min(viewStartX, xMax - visibleXRange));
        prepareAxis(axisLeft, leftTransformer);
        prepareAxis(axisRight, rightTransformer);
        xAxis.computeEntries(viewStartX, viewStartX + visibleXRange, 6);
    }

    private void prepareAxis(YAxis axis, Transformer transformer) {
        float yMin = axis.minOr(data.getYMin());
        float yMax = axis.maxOr(data.getYMax());
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        transformer.prepare(viewStartX, visibleXRange, yMin, yMax - yMin);
        axis.computeEntries(yMin, yMax, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        prepare();
        RectF content = viewPort.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        xAxisRenderer.renderGridLines(canvas);
        drawYAxis(canvas, content);

        canvas.save();
        canvas.clipRect(content);
        for (LineSet set : data.getDataSets()) {
            drawSet(canvas, set, content);
        }
        canvas.restore();

        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            axisLinePaint(xAxis.getTextColor());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        xAxisRenderer.renderAxisLabels(canvas);
        drawHighlight(canvas, content);
        drawLegendAndDescription(canvas, content);
    }

    private void axisLinePaint(int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(color);
    }

    private void drawYAxis(Canvas canvas, RectF content) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        float[] points = new float[axisLeft.mEntries.length * 2];
        for (int k = 0; k < axisLeft.mEntries.length; k++) {
            points[k * 2] = viewStartX;
            points[k * 2 + 1] = axisLeft.mEntries[k];
        }
        leftTransformer.pointValuesToPixel(points);
        for (int k = 0; k < axisLeft.mEntries.length; k++) {
            float y = points[k * 2 + 1];
            if (y < content.top - 1 || y > content.bottom + 1) {
                continue;
            }
            if (axisLeft.isDrawGridLinesEnabled()) {
                axisLinePaint(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(axisLeft.getTextSize());
                paint.setTypeface(axisLeft.getTypeface());
                String label = axisLeft.getValueFormatter().getAxisLabel(axisLeft.mEntries[k], axisLeft);
                canvas.drawText(label, content.left - dp(4) - paint.measureText(label),
                        y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            axisLinePaint(axisLeft.getTextColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private float[] pixels(LineSet set) {
        float[] points = new float[set.getEntryCount() * 2];
        for (int k = 0; k < set.getEntryCount(); k++) {
            Entry e = set.getEntryForIndex(k);
            points[k * 2] = e.getX();
            points[k * 2 + 1] = e.getY();
        }
        leftTransformer.pointValuesToPixel(points);
        return points;
    }

    private void drawSet(Canvas canvas, LineSet set, RectF content) {
        if (set.getEntryCount() == 0) {
            return;
        }
        float[] points = pixels(set);
        path.reset();
        path.moveTo(points[0], points[1]);
        for (int k = 2; k < points.length; k += 2) {
            path.lineTo(points[k], points[k + 1]);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(points[points.length - 2], content.bottom);
            fill.lineTo(points[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(9));
        for (int k = 0; k < points.length; k += 2) {
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(points[k], points[k + 1], dp(4), paint);
            }
            if (set.isDrawValuesEnabled()) {
                String value = String.valueOf(set.getEntryForIndex(k / 2).getY());
                canvas.drawText(value, points[k] - paint.measureText(value) / 2f, points[k + 1] - dp(6), paint);
            }
        }
    }

    /** Index of the entry of the set whose x is closest to x, or -1 for an empty set. */
    private static int closestIndex(LineSet set, float x) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int k = 0; k < set.getEntryCount(); k++) {
            float distance = Math.abs(set.getEntryForIndex(k).getX() - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = k;
            }
        }
        return best;
    }

    private void drawHighlight(Canvas canvas, RectF content) {
        if (highlight == null) {
            return;
        }
        int setIndex = highlight.getDataSetIndex();
        if (setIndex < 0 || setIndex >= data.getDataSets().size()) {
            return;
        }
        LineSet set = data.getDataSets().get(setIndex);
        int index = closestIndex(set, highlight.getX());
        if (!set.isHighlightEnabled() || index < 0) {
            return;
        }
        Entry entry = set.getEntryForIndex(index);
        float[] point = {entry.getX(), entry.getY()};
        leftTransformer.pointValuesToPixel(point);
        if (!viewPort.isInBoundsX(point[0])) {
            return;
        }
        // The highlight lines take the set's line colour here; the library draws them in the set's
        // own highlight colour, which is a separate setting.
        axisLinePaint(set.getColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(point[0], content.top, point[0], content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, point[1], content.right, point[1], paint);
        }
        if (marker != null) {
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    private void drawLegendAndDescription(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.FILL);
        if (legend.isEnabled()) {
            paint.setTextSize(legend.getTextSize());
            float x = content.left;
            float y = getHeight() - dp(minOffsetDp) - paint.descent();
            for (LineSet set : data.getDataSets()) {
                String label = set.getLabel() == null ? "" : set.getLabel();
                float box = paint.getTextSize();
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - box * 0.8f, x + box * 0.8f, y, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x + box, y, paint);
                x += box * 2f + paint.measureText(label);
            }
        }
        String text = description.getText();
        if (description.isEnabled() && !text.isEmpty()) {
            paint.setTextSize(description.getTextSize());
            paint.setColor(description.getTextColor());
            canvas.drawText(text, getWidth() - dp(minOffsetDp) - paint.measureText(text),
                    getHeight() - dp(minOffsetDp) - paint.descent(), paint);
        }
    }

    /** The point nearest a tap (by x, then by distance to the tapped row), in sets that allow selection. */
    private ChartHighlight highlightAt(float pixelX, float pixelY) {
        float x = leftTransformer.xValueAt(pixelX);
        ChartHighlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineSet set = data.getDataSets().get(s);
            int index = closestIndex(set, x);
            if (!set.isHighlightEnabled() || index < 0) {
                continue;
            }
            Entry entry = set.getEntryForIndex(index);
            float[] point = {entry.getX(), entry.getY()};
            leftTransformer.pointValuesToPixel(point);
            float distance = Math.abs(point[0] - pixelX) + Math.abs(point[1] - pixelY);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new ChartHighlight(entry.getX(), entry.getY(), s);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        // Only gesture start, translate, single tap and gesture end reach the gesture listener
        // here; the library also reports long press, double tap, fling and scale.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                lastY = event.getY();
                gesture = ChartGesture.NONE;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, gesture);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (gesture == ChartGesture.DRAG || Math.abs(event.getX() - downX) > touchSlop)) {
                    gesture = ChartGesture.DRAG;
                    float dX = event.getX() - lastX;
                    float dY = event.getY() - lastY;
                    viewStartX -= dX * leftTransformer.xValuePerPixel();
                    lastX = event.getX();
                    lastY = event.getY();
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, dX, dY);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (gesture == ChartGesture.NONE) {
                    gesture = ChartGesture.SINGLE_TAP;
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    // Tapping the point that is already selected selects it again here; the
                    // library instead clears the selection and calls onNothingSelected.
                    select(highlightAt(event.getX(), event.getY()));
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            default:
                return true;
        }
    }

    private void select(ChartHighlight selected) {
        highlight = selected;
        if (selectionListener != null) {
            if (selected == null) {
                selectionListener.onNothingSelected();
            } else {
                LineSet set = data.getDataSets().get(selected.getDataSetIndex());
                selectionListener.onValueSelected(set.getEntryForIndex(closestIndex(set, selected.getX())), selected);
            }
        }
        invalidate();
    }
}
