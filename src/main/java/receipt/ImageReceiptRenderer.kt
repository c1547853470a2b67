/*
 * Renders a receipt into a PNG file by one of two paths: drawing transaction rows onto a
 * fixed-size white bitmap, or drawing an existing view group onto a bitmap the size of that view.
 * Both paths fill the shared bitmap and canvas fields and crop the bitmap to the drawn height.
 * They then call saveToFile from ReceiptRenderer, which writes the bitmap through writeImage and
 * afterwards calls release to recycle it. Because these fields are shared, one render must finish
 * before the next one starts on the same instance.
 */
package receipt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import java.io.File
import java.io.IOException
import nz.co.sytevio.mobile.R
import java.io.OutputStream
import kotlin.math.ceil
import transaction.detail.TransactionDetailRowBase

class ImageReceiptRenderer(context: Context) : ReceiptRenderer(context), ReceiptGenerator {

    /**
     * The resource sizes are multiplied by scale, which is read from resources each time through
     * the getter below.
     */
    private val imageWidth: Int = context.resources.getInteger(R.integer.transaction_detail_image_width) * scale
    private var imageHeight: Int = context.resources.getInteger(R.integer.transaction_detail_image_height) * scale

    private lateinit var canvas: Canvas

    private var bitmap: Bitmap? = null

    private fun createCanvas() {
        val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
        this.bitmap = bitmap
        this.canvas = Canvas(bitmap)
        this.canvas.drawColor(Color.WHITE)
    }

    private fun drawViewToBitmap(view: ViewGroup) {
        // imageHeight is overwritten with the view's height, so the later measureHeight call
        // returns that height.
        imageHeight = view.height
        this.bitmap = Bitmap.createBitmap(view.width, imageHeight, Bitmap.Config.ARGB_8888)
        this.canvas = Canvas(this.bitmap!!)
        view.draw(canvas)

    }

    private fun measureHeight(canvas: Canvas): Float {
        // Draws the captured-time title near the top of the view image and returns the view height
        // set by drawViewToBitmap; the title's returned end position is discarded.
        drawTitle(null, canvas, 0f)
        return (imageHeight).toFloat()
    }

    private fun drawTransactions(title: String, transactionItems: Array<TransactionDetailRowBase>, canvas: Canvas): Float {
        val titleTop = drawLogo(canvas, 0F)
        val dividerTop = drawTitle(title, canvas, titleTop)
        val itemsTop = drawDivider(canvas, dividerTop)
        var top = itemsTop
        for (transactionItem in transactionItems) {
            top = drawItem(transactionItem, canvas, top)
        }
        // One extra spacing is added before the closing divider, and the divider's y becomes the
        // content height.
        top += getVerticalSpacing()
        return drawDivider(canvas, top)
    }

    private fun cropBitmap(height: Float, view: ViewGroup?) {
        val imageScreenshot = bitmap?.let {
            when (view) {
                // On the items path the crop height is rounded up and capped at the bitmap height;
                // for example, a height of 812.3 keeps 813 rows unless the bitmap is shorter than
                // that.
                null -> Bitmap.createBitmap(it, 0, 0, imageWidth, minOf(ceil(height.toDouble()).toInt(), it.height))
                else -> Bitmap.createBitmap(it, 0, 0, view.width, ceil(height.toDouble()).toInt())
            }
        }

        bitmap?.recycle()
        bitmap = imageScreenshot
    }

    @Throws(IOException::class)
    override fun renderItems(transactionItems: Array<TransactionDetailRowBase>, filePathToSave: String): File {
        createCanvas()
        val height = drawTransactions("Transaction Details", transactionItems, canvas)
        // Three vertical spacings are added as a bottom margin below the last divider before the
        // bitmap is cropped.
        val offset = 3 * getVerticalSpacing()
        cropBitmap(height + offset, null)
        return saveToFile(filePathToSave)
    }

    @Throws(IOException::class, OutOfMemoryError::class)
    override fun renderView(view: ViewGroup, filePathToSave: String): File {
        drawViewToBitmap(view)
        cropBitmap(measureHeight(canvas), view)
        return saveToFile(filePathToSave)
    }

    override fun release() {
        // Once the field is null, further calls do nothing.
        this.bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
            this.bitmap = null
        }
    }

    override val scale: Int
        get() = context.resources.getInteger(R.integer.transaction_detail_image_scale)

    @Throws(IOException::class)
    override fun writeImage(outputStream: OutputStream) {
        // The quality argument has no effect for PNG, which is lossless.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 0, outputStream)
    }
}
