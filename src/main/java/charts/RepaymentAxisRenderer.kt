package charts

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X-axis renderer that draws labels at the positions in [labelEntries]
 * and grid lines at the positions in [gridEntries].
 */
class RepaymentAxisRenderer(
    /** Utility that knows the drawable area (padding, width, height of the chart) */
    private val viewPortHandler: ViewPortHandler,

    /** The x-axis configuration (labels, formatter, colors, etc.) */
    xAxis: XAxis,

    /** Helper that converts data values (like x=5.0, y=1000.0) into pixel positions on screen */
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    /**
     * Must be set before the first draw, because reading an unset lateinit throws. Its size fixes
     * how many labels are placed, even when centering supplies the positions.
     */
    lateinit var labelEntries: ArrayList<Double>
    /**
     * Must be set before grid lines are drawn. It is independent of labelEntries, so grid and
     * labels can differ in count.
     */
    lateinit var gridEntries: ArrayList<Double>

    /**
     * Draws the x-axis labels.
     *
     * @param canvas   The drawing surface
     * @param yOffset  Where to draw labels vertically (pixels from top of chart)
     * @param anchor   Alignment config (e.g. left/center, top/bottom)
     */
    override fun drawLabels(canvas: Canvas?, yOffset: Float, anchor: MPPointF?) {

        // Reference to the axis config (XAxis object contains labels, formatter, etc.)
        val xAxis = mXAxis

        // `getTransformer()` is a helper that converts "data coordinates" → "pixel coordinates"
        val trans = getTransformer()

        val labelXOffset = config.getLabelRotationAngle()

        // When set, positions come from the axis's own entries instead of labelEntries
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled()

        // Workspace array: size = labelEntries.size * 2
        // Each label needs 2 floats: x,y (y=0 initially, we only care about x)
        val positions = FloatArray(labelEntries.size * 2)

        // Copy sample x-values into the array (so transformer knows label positions)
        run {
            var index = 0
            while (index < positions.size) {
                positions[index] = if (centeringEnabled)
                    // With centering on, mXAxis.mEntries is read by label index, so it needs at least
                    // labelEntries.size values.
                    mXAxis.mEntries[index /2]
                else
                    labelEntries[index/ 2].toFloat()
                // Only even slots are written, so each odd slot stays 0 as the y of its pair.
                index += 2
            }
        }

        // Transform x values into pixel positions (placed in positions[] array)
        trans.pointValuesToPixel(positions)

        var i = 0
        while (i < positions.size) {
            // x pixel position of label
            var x = positions[i]

            // Only draw label if x is within the drawable horizontal space (viewport)
            if (mViewPortHandler.isInBoundsX(x)) {
                // Ask the formatter to produce a display label, then strip commas and dots.
                val label: String? = xAxis?.getValueFormatter()?.getAxisLabel(labelEntries[i / 2].toFloat(), xAxis)
                // The text always comes from labelEntries, even when centering chose the position.
                // For example, "1,000.5" is drawn as "10005".
                val processedString = label?.replace(",", "")?.replace(".", "")

                // Keep the first and last labels from being cut off.
                if (this.mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // A single label is treated as the first label, not the last, so it gets the
                    // start shift.
                    if (i / 2 == labelEntries.size - 1 && labelEntries.size > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, processedString).toFloat()
                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.contentRight())
                            x -= width / 2
                    } else if (i == 0) { // avoid start label cut
                        val width = Utils.calcTextWidth(mAxisLabelPaint, processedString).toFloat()
                        // With centered anchoring, this puts the first label's left edge at its
                        // data position.
                        x += width / 2
                    }
                }

                // Draw the label text at the computed x-position.
                drawLabel(canvas, processedString, x, yOffset, anchor, labelXOffset)
            }
            i += 2
        }
    }

    /**
     * Draws the axis labels when the axis is enabled and its labels are shown:
     *  - Set the font style
     *  - Anchor labels to the bottom of the chart
     *  - Shift labels down
     */
    override fun renderAxisLabels(canvas: Canvas) {
        // If the x-axis is disabled or hidden, skip rendering labels
        if (!mXAxis.isEnabled() || !config.isDrawLabelsEnabled()) return

        // Apply text styling from the XAxis configuration
        mAxisLabelPaint.typeface = mXAxis.getTypeface()
        // Paint mAxisLabelPaint is also used above to measure label widths, so it must be styled before
        // drawLabels is called.
        mAxisLabelPaint.textSize = mXAxis.getTextSize()
        mAxisLabelPaint.color = mXAxis.getTextColor()

        // Anchor for label positioning: (0,0) → top-left
        // This will be changed below for bottom alignment
        val anchor = MPPointF.getInstance(0f, 0f)

        // If the x-axis position is set to BOTTOM
        // (as opposed to TOP, BOTH_SIDED, etc.)
        if (config.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            // Align label text horizontally to center (0.5)
            anchor.x = 0.5f
            // Only the BOTTOM position draws labels; any other position draws none.
            anchor.y = 0.3f

            // Draw the labels, pushed slightly below the content
            // 16 = extra margin
            drawLabels(
                canvas,
                viewPortHandler.contentBottom() + 16f,
                anchor
            )
        }

        // Return the anchor object to the reusable pool
        MPPointF.recycleInstance(anchor)
    }

override fun renderGridLines(canvas: Canvas?) {
    val xAxis = mXAxis
    val trans = getTransformer()
    if (!xAxis.isDrawGridLinesEnabled() || !xAxis.isEnabled()) return
    val positions = FloatArray(gridEntries.size * 2)
    var i = 0
    run {
        var j = 0
        while (j < positions.size) {
            // Grid positions ignore centering and always come from gridEntries.
            positions[j] = gridEntries[j / 2].toFloat()
            j += 2
        }
    }
    trans.pointValuesToPixel(positions)
    i = 0
    while (i < positions.size) {
        // Despite the name, this is the transformed x pixel of the grid entry.
        val y = positions[i];
        drawGridLine(canvas, y, y, this.mGridPaint)
        i +=2
    }
}
}
