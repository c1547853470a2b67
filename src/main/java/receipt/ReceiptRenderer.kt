/*
 * Supplies the drawing steps and file writing for receipt images. Each draw method takes a top y
 * coordinate and returns the y at which the next element should begin, so callers chain the logo,
 * title, divider and rows down the canvas. Text sizes and spacings are base values multiplied by
 * the subclass's scale, and the logo is drawn at its size divided by scale. Subclasses provide the
 * scale, the image encoding in writeImage, and release, which saveToFile calls after every write
 * attempt.
 */
package receipt

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import app.support.FontResolver
import app.support.getColorCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import nz.co.sytevio.mobile.R
import transaction.detail.TransactionDetailItem
import transaction.detail.TransactionDetailRowBase
import transaction.detail.TransactionDetailSeparatorItem
import org.slf4j.LoggerFactory

abstract class ReceiptRenderer(protected val context: Context) {
    private val logger = LoggerFactory.getLogger(javaClass)
    /**
     * These are base spacings in unscaled units; getVerticalSpacing and getHorizontalSpacing
     * multiply them by scale.
     */
    private val verticalSpacing = 14f
    private val horizontalSpacing = 14f
    protected abstract val scale: Int

    @Throws(IOException::class)
    protected abstract fun writeImage(outputStream: OutputStream)
    protected abstract fun release()

    //Draw methods
    private fun drawTextItem(transactionItem: TransactionDetailItem, canvas: Canvas, top: Float): Float {
        // Draws the label right-aligned and each value left-aligned on either side of a split at
        // canvas width divided by 2.2. For example, on a 1080-wide canvas at scale 3 the spacing
        // is 42, so the label x is 490.9 minus 21, or 469.9, and the value x is 511.9.
        val verticalPadding = getVerticalSpacing()
        val columnWidth = 2.2f

        // The returned top only grows by the value line heights; verticalPosition is the text baseline
        var newTop = top

        // Create the transaction item paint
        val transactionTitlePaint = createPaint(12f, Paint.Align.RIGHT, R.color.te_po_75)
        val transactionTitleTextHeight = measureLineHeight(transactionTitlePaint)

        val horizontalPadding = getHorizontalSpacing()
        val x = (canvas.width / columnWidth) - (horizontalPadding / 2)

        // The label baseline sits one spacing plus one line height below top, and the first value
        // is drawn on that same baseline.
        var verticalPosition = top
        verticalPosition += verticalPadding
        verticalPosition += transactionTitleTextHeight
        transactionItem.title?.let { canvas.drawText(it, x, verticalPosition, transactionTitlePaint) }

        // values must not be null, or this line throws. An empty list draws only the label and
        // returns top plus half a spacing.
        val rightSide = transactionItem.values!!

        for (detailItem in rightSide) {
            val transactionDateMoneyPaint = createPaint(12f, Paint.Align.LEFT, R.color.te_po)
            val transactionDateMoneyTextHeight = measureLineHeight(transactionDateMoneyPaint)

            val horizontalDateMoneyPadding = getHorizontalSpacing()
            val valueX = (canvas.width / columnWidth) + (horizontalDateMoneyPadding / 2)


            // The usable width is the space right of valueX, less two horizontal spacings.
            if (transactionDateMoneyPaint.measureText(detailItem) > canvas.width - valueX - (getHorizontalSpacing() * 2)) {

                // Wrap the value word by word
                val items = detailItem.split(" ").toTypedArray()
                // tempLine holds the words accepted so far for the current line, each followed by
                // a space.
                var tempLine = ""
                items.forEachIndexed { index, item ->
                    val nextLine = "$tempLine$item "

                    // If adding this word makes the line too wide, the line so far is drawn and
                    // the word starts a new line; if it is also the last word, it is drawn on its
                    // own line as well. For example, with words A B C where "A B" fits but "A B C"
                    // does not, "A B" is drawn first and then "C".
                    if (transactionDateMoneyPaint.measureText(nextLine) > canvas.width - valueX - (getHorizontalSpacing() * 2)) {

                        canvas.drawText(tempLine, valueX, verticalPosition, transactionDateMoneyPaint)
                        verticalPosition += transactionDateMoneyTextHeight
                        newTop += transactionDateMoneyTextHeight

                        tempLine = "$item "

                        if (index == items.lastIndex) {
                            canvas.drawText(tempLine, valueX, verticalPosition, transactionDateMoneyPaint)
                            verticalPosition += transactionDateMoneyTextHeight
                            newTop += transactionDateMoneyTextHeight
                        }

                    } else {
                        // When the last word still fits, the whole accumulated line including it
                        // is drawn.
                        if (index == items.lastIndex) {
                            canvas.drawText(nextLine, valueX, verticalPosition, transactionDateMoneyPaint)
                            verticalPosition += transactionDateMoneyTextHeight
                            newTop += transactionDateMoneyTextHeight
                        }
                        tempLine = nextLine
                    }


                }
            } else {
                canvas.drawText(detailItem, valueX, verticalPosition, transactionDateMoneyPaint)
                verticalPosition += transactionDateMoneyTextHeight
                newTop += transactionDateMoneyTextHeight
            }
        }
        // Half a spacing below the last value is added as the gap before the next row.
        return newTop + verticalPadding / 2
    }


    /**
     * Font ascent is negative, so descent minus ascent gives the full height of a line.
     */
    private fun measureLineHeight(textPaint: TextPaint): Float {
        val metrics = textPaint.fontMetrics
        return metrics.descent - metrics.ascent
    }

    private fun createPaint(textSize: Float, align: Paint.Align, @ColorRes colorRes: Int): TextPaint {
        val paint = TextPaint()
        paint.textAlign = align
        // The text size is scaled; for example, 12 at scale 3 becomes 36 pixels.
        paint.textSize = textSize * scale
        paint.isAntiAlias = true
        paint.color = context.getColorCompat(colorRes)
        return paint
    }

    private fun createTypefacePaint(textSize: Float, align: Paint.Align, @ColorRes colorRes: Int, @FontRes fontRes: Int): TextPaint {
        val typeface = ResourcesCompat.getFont(context, fontRes)
        val textPaint = createPaint(textSize, align, colorRes)
        textPaint.typeface = typeface
        return textPaint
    }

    fun drawLogo(canvas: Canvas, top: Float): Float {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_transferpay_logo)
        // The logo is drawn at its decoded size divided by scale, centred horizontally and one
        // spacing below top; the method returns its bottom edge.
        val width = (bitmap.width.toFloat()) / scale
        val height = (bitmap.height.toFloat()) / scale

        val left: Float = (canvas.width - width) / 2

        val verticalSpacing = getVerticalSpacing()
        val newTop = top + verticalSpacing
        val newBottom = newTop + height

        canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                RectF(left, newTop, width + left, newBottom),
                null
        )

        return newBottom
    }


    fun drawDivider(canvas: Canvas, top: Float): Float {
        // The divider spans the middle half of the canvas, for example from 270 to 810 on a
        // 1080-wide canvas. It is drawn one spacing below top, and its y is returned without any
        // gap below it.
        val dividerWidth = canvas.width / 2.0f
        val dividerMargin = (canvas.width - dividerWidth) / 2

        val newTop = top + getVerticalSpacing()
        val paint = Paint()
        paint.color = context.getColorCompat(R.color.duck_egg_pantone_5445c)
        paint.strokeWidth = 2.0f
        canvas.drawLine(dividerMargin, newTop, dividerMargin + dividerWidth, newTop, paint)
        return newTop
    }

    fun drawTitle(title: String?, canvas: Canvas, top: Float): Float {

        // A null or empty title is replaced by the captured-time text in a 16-unit lighter paint;
        // a given title uses 18 units in the main colour.
        val text = if (title.isNullOrEmpty()) buildCapturedTitle() else title

        val textPaint = if (title.isNullOrEmpty()) {
            createTypefacePaint(16f, Paint.Align.CENTER, R.color.te_po_75, FontResolver.fontForTextStyle(0))
        } else {
            createTypefacePaint(18f, Paint.Align.CENTER, R.color.te_po, FontResolver.fontForTextStyle(0))
        }

        textPaint.letterSpacing = -0.0034f


        val textHeight = measureLineHeight(textPaint)
        val verticalSpacing = getVerticalSpacing()
        val x = canvas.width / 2.0f
        // The baseline sits one spacing plus the line height below top, and the returned value
        // adds another spacing below the baseline.
        val y = top + verticalSpacing + textHeight

        canvas.drawText(text, x, y, textPaint)

        return y + verticalSpacing
    }

    fun drawItem(transactionItem: TransactionDetailRowBase, canvas: Canvas, top: Float): Float {
        var newTop = top

        // Rows of any other type draw nothing, and top is returned unchanged.
        if (transactionItem is TransactionDetailItem) {
            newTop = drawTextItem(transactionItem, canvas, newTop)
        } else if (transactionItem is TransactionDetailSeparatorItem) {
            newTop = drawCentredItem(transactionItem, canvas, newTop)
        }


        return newTop
    }

    open fun drawCentredItem(transactionItem: TransactionDetailSeparatorItem, canvas: Canvas, top: Float): Float {
        val textPaint = createPaint(12f, Paint.Align.CENTER, R.color.te_po_75)
        val textHeight = measureLineHeight(textPaint)
        val padding = getVerticalSpacing()

        val x = canvas.width / 2.0f
        // The title baseline sits two spacings plus a line height below top. That baseline is
        // returned with no gap after it, and it advances even when the title is null.
        val y = top + padding + padding + textHeight
        transactionItem.title?.let { canvas.drawText(it, x, y, textPaint) }
        return y
    }

    fun buildCapturedTitle(): String {
        val date = Calendar.getInstance()
        // The date text from Date.toString is appended directly after the resource string, with no
        // separator added here.
        return context.getString(R.string.kb_captured_title) + date.time.toString()
    }

    @Throws(IOException::class)
    protected fun saveToFile(filePathToSave: String): File {
        val file = File(filePathToSave)
        var out: FileOutputStream? = null

        // Any failure is rethrown, but only IOExceptions are logged. Because release runs in
        // finally, the subclass frees its image before the stream is closed, whether or not the
        // write succeeded.
        try {
            out = FileOutputStream(file)
            writeImage(out)
            out.flush()
            logger.debug("saved transaction png file to ${file.absolutePath}")
        } catch (t: Throwable) {

            when (t) {
                is IOException -> logger.error("error saving png file", t)
            }
            throw t
        } finally {
            release()
            // A failure while closing is logged and rethrown, and it replaces any exception
            // already thrown from the try block.
            try {
                out?.close()
            } catch (e: IOException) {
                logger.error("error closing png", e)
                throw e
            }
        }

        return file
    }

    /**
     * For example, a horizontal spacing of 14 at scale 3 gives 42.
     */
    fun getHorizontalSpacing(): Float = horizontalSpacing * scale

    fun getVerticalSpacing(): Float = verticalSpacing * scale
}
