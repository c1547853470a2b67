/*
 * Draws a chart marker: a card showing the highlighted entry's month, year and amount, plus a
 * filled circle at the touched point. getOffsetForDrawingAtPoint stores the point in position
 * before the superclass asks getOffset where to put the card. getOffset reads position, so it
 * fails if no point has been stored yet.
 */
package chartmarker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.MarkerView
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import charthighlight.ChartHighlight
import kotlin.math.floor
import nz.co.sytevio.mobile.R
import com.github.mikephil.charting.utils.MPPointF

class ChartMarkerView(
    context: Context?,
    layoutResource: Int
) : MarkerView(context, layoutResource) {

    /**
     * Being lateinit, this throws if it is read before any point has been stored.
     */
    lateinit var position: MPPointF
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Formats y with UK grouping and two decimals behind a fixed "-$" prefix, so 1234.5 gives
     * "-$1,234.50".
     */
    private fun formatAmount(entry: Entry): String {
        val value = entry.getY()
        val decimalFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.UK))
        val amount = "-$${decimalFormat.format(value)}"

        return amount
    }

    // The integer part of x is the year, the fraction selects the month.
    private fun formatMonthYear(e: Entry): String {
        val floor = floor(e.getX())
        val floorsToInt = floor.toInt()
        val decimal = e.getX() - floorsToInt
        val monthNames = DateFormatSymbols(Locale.UK).shortMonths
        var monthName = ""

        // Each month covers a closed range of twelfths, so a shared boundary matches two months
        // and the later one wins. For example, x = 2021.25 yields "Apr 2021", x = 2021.3 falls in
        // 0.25..0.333 and also yields "Apr 2021", and a fraction of 0 matches only January.
        for (x in 1..12) {
            if (decimal <= (x.toFloat() / 12.toFloat()) && ((x - 1).toFloat() / 12.toFloat()) <= decimal)
                monthName = monthNames[x - 1]
        }

        return "$monthName $floorsToInt"
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)
        val paint = Paint()
        val radius = context.resources.getDimension(R.dimen.default_chart_circle_indicator_radius)

        paint.style = Paint.Style.FILL
        paint.color = AppUtils.getColorCompat(context, R.color.color_secondary)

        canvas?.drawCircle(posX, posY, radius, paint)
    }

    override fun refreshContent(e: Entry, highlight: ChartHighlight) {
        (findCachedViewById(ResourceIds.chart_marker_date) as TextView).text = formatMonthYear(e)
        (findCachedViewById(ResourceIds.chart_marker_amount) as TextView).text = formatAmount(e)

        super.refreshContent(e, highlight)
    }

    /**
     * The point must be stored before calling super, because the superclass derives its result
     * from getOffset, which reads position.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        position = MPPointF(posX, posY)

        return super.getOffsetForDrawingAtPoint(posX, posY)
    }

    // Moves the marker left near the right screen edge and above the point when there is room.
    override fun getOffset(): MPPointF {
        var offsetX = -(width / 2).toFloat()
        val offsetY = -(height).toFloat()
        val paddingHorizontal = 30f
        val posX = position.x
        val screenWidth = resources.displayMetrics.widthPixels
        val labelBgHeight = (findCachedViewById(ResourceIds.chart_marker_card) as CardView).height
        var offsetVertical = -paddingHorizontal / 2

        // Shifts the card further left when there is too little room to its right. Example: with
        // width 300 on a 1080-pixel screen the test is 780 - posX < 70 (integer width / 3 is 100).
        // That holds for posX above 710 and moves offsetX from -150 to -265.
        if ((screenWidth - posX - width) < (width / 3 - paddingHorizontal)) {
            offsetX -= (width / 3 + paddingHorizontal / 2)
        }

        // Example: with a card height of 80, the marker rises by its full height only when
        // position.y exceeds 110. Otherwise the offset stays at -15.
        if (position.y > labelBgHeight + paddingHorizontal) {
            offsetVertical = offsetY - paddingHorizontal / 2
        }

        return MPPointF(offsetX, offsetVertical)
    }

    /**
     * Only views that are found get cached, so a missing id is searched for again on each call and
     * returns null.
     */
    private fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]

        if (view == null) {
            view = findViewById(resId)

            if (view != null) {
                viewCache[resId] = view
            }
        }

        return view
    }
}
