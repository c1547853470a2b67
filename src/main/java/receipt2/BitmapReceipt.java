/*
 * Draws a receipt into a white 600 by 2000 pixel RGB_565 bitmap, crops it to the drawn height and
 * writes it out as PNG. ReceiptRenderer calls allocate, draws on getCanvas, then calls trimHeight,
 * writeTo and release in that order.
 */
package receipt2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

import nz.co.sytevio.mobile.infrastructure.sharing.ShareType;

public class BitmapReceipt extends ReceiptRenderer implements ReceiptExporter {

    private final int defaultScale = 2;
    /**
     * The base of 300 by 1000 is multiplied by the scale, giving 600 by 2000 pixels, and anything
     * drawn below row 2000 is lost.
     */
    private final int width = 300 * defaultScale;
    private final int height = 1000 * defaultScale;
    private Bitmap bitmap;
    private Canvas canvas;

    public BitmapReceipt(Context context) {
        super(context);
    }

    @Override
    protected void allocate() {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);

        // RGB_565 has no alpha channel, so the canvas is filled with white as the receipt
        // background.
        canvas.drawColor(Color.WHITE);
    }

    @Override
    protected void trimHeight(float y) {
        Bitmap previous = bitmap;

        // Rounds up to keep a partial last row, e.g. y 812.3 keeps 813 rows; a taller receipt keeps the bitmap's rows.
        bitmap = Bitmap.createBitmap(previous, 0, 0, width, Math.min((int)Math.ceil(y), height));
        previous.recycle();
    }

    @Override
    protected void release() {
        // Setting the field to null after recycling means a second release call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public String getType() {
        return ShareType.IMAGE.getType();
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public int getScale() {
        // This matches defaultScale, so the renderer's spacing, margins and font sizes come out
        // doubled to fit the 600-pixel width.
        return 2;
    }

    @Override
    protected void writeTo(OutputStream outputStream) throws IOException {
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
    }
}
