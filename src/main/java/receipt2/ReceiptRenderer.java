/*
 * Lays out a receipt from top to bottom on a canvas that a subclass provides, then saves it to a
 * file. The generate method calls allocate and drawContent, passes the final y plus padding to
 * trimHeight, then calls saveToFile, which streams the result through writeTo and calls release.
 * Each draw helper takes the current y and returns the y below what it drew, so the order of calls
 * sets the vertical layout. All sizes are multiplied by getScale.
 */
package receipt2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import app.support.AppUtils;
import app.support.FontResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import nz.co.sytevio.mobile.R;

import receipt.ReceiptDetailItem;
import receipt.ReceiptEntry;
import receipt.ReceiptHeaderItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ReceiptRenderer {

    protected Context context;

    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * These are unscaled units, and getSpacing and getMargin multiply them by getScale, so a scale
     * of 2 gives 28 and 40 pixels.
     */
    private final float spacing = 14;
    private final float margin = 20;

    public ReceiptRenderer(Context context) {
        this.context = context;
    }

    private float drawParagraph( String paragraph, Canvas canvas, float startY) {
        TextPaint paint = createPaint(12, Paint.Align.LEFT, R.color.te_po_75);

        // The text wraps inside both margins, so a 600-pixel canvas at scale 2 wraps at 600 - 80 =
        // 520 pixels.
        int textWidth = canvas.getWidth() - (int) getMargin() * 2;
        StaticLayout staticLayout = StaticLayout.Builder.obtain(paragraph, 0, paragraph.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(1.0f, 1.0f)
                .setIncludePad(true)
                .build();

        float y = startY + getSpacing() * 2;

        // StaticLayout draws at the origin, so the canvas is translated to the margin and y first,
        // and restored so later draws are not offset.
        canvas.save();
        canvas.translate(getMargin(), y);
        staticLayout.draw(canvas);
        canvas.restore();

        y += staticLayout.getHeight();

        return y;
    }

    /**
     * Centres the logo horizontally, shrunk by getScale, with its top at y plus one spacing plus
     * 50 pixels, and returns the logo's bottom edge.
     */
    private float drawLogo(Canvas canvas, float y) {
        // draw the logo
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_transferpay_logo);
        float logoWidth = logo.getWidth() / getScale();
        float logoHeight = logo.getHeight() / getScale();
        // For example, a 400-pixel logo at scale 2 is 200 wide, so on a 600-pixel canvas left =
        // (600 - 200) / 2 = 200.
        float left = (canvas.getWidth() - logoWidth) / 2;

        float top = y + getSpacing();
        top += 50;
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                new RectF(left, top, left + logoWidth, top + logoHeight), null);
        y = top + logoHeight;

        return y;
    }

    /**
     * The title is right-aligned to end half a margin left of one third of the width, and the
     * values start half a margin right of it. On a 600-pixel canvas at scale 2 that means the
     * title ends at 180 and the values start at 220.
     */
    private float drawRow(ReceiptDetailItem row, Canvas canvas, float y) {
        float center = canvas.getWidth() / 3f;

        TextPaint keyPaint = createPaint(14, Paint.Align.RIGHT, R.color.te_po_75);
        float keyAdvance = textHeight(keyPaint);
        canvas.drawText(row.getTitle(), center - (getMargin() / 2), y + getSpacing() + keyAdvance, keyPaint);

        // Each value moves y down by one text height, so several values stack under each other
        // beside a single title line.
        for (String value : row.getValues()) {
            TextPaint textPaint = createPaint(14, Paint.Align.LEFT, R.color.te_po);
            float textAdvance = textHeight(textPaint);

            canvas.drawText(value, center + (getMargin() / 2), y + getSpacing() + keyAdvance, textPaint);

            y += textAdvance;
        }

        // Half a spacing separates this row from the next entry.
        y += getSpacing() / 2;

        return y;
    }

    /**
     * An entry that is neither a detail item nor a header item draws nothing and leaves y
     * unchanged.
     */
    private float drawItem(ReceiptEntry entry, Canvas canvas, float y) {
        if (entry instanceof ReceiptDetailItem) {
            y = drawRow((ReceiptDetailItem) entry, canvas, y);
        } else if (entry instanceof ReceiptHeaderItem) {
            y = drawCenteredText((ReceiptHeaderItem) entry, canvas, y);
        }
        return y;
    }

    private float drawCenteredText(ReceiptHeaderItem message, Canvas canvas, float y) {
        TextPaint messagePaint = createPaint(12, Paint.Align.CENTER, R.color.te_po_75);
        float messageAdvance = textHeight(messagePaint);

        float x = canvas.getWidth() / 2;
        // The baseline sits two spacings plus one text height below y, and the returned y is that
        // baseline.
        canvas.drawText(message.getTitle(), x, y + getSpacing() * 2 + messageAdvance, messagePaint);

        y += getSpacing() * 2 + messageAdvance;

        return y;
    }

    /**
     * Draws a line half the canvas width, centred, one spacing below y, so a 600-pixel canvas gets
     * a line from 150 to 450. The method returns the line's y.
     */
    private float drawDivider(Canvas canvas, float y) {
        float lineLength = canvas.getWidth() / 2;
        float x = (canvas.getWidth() - lineLength) / 2;
        float lineY = y + getSpacing();
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(AppUtils.getColorCompat(context, R.color.duck_egg_pantone_5445c));
        dividerPaint.setStrokeWidth(2);
        canvas.drawLine(x, lineY, x + lineLength, lineY, dividerPaint);

        return lineY;
    }

    private float drawTitle(String title, Canvas canvas, float y) {

        TextPaint titlePaint = createTypefacePaint(17, Paint.Align.CENTER, R.color.te_po, FontResolver.INSTANCE.fontForTextStyle(0));
        titlePaint.setFontFeatureSettings(context.getString(R.string.font_feature));
        titlePaint.setLetterSpacing(-0.0034f);
        float textAdvance = textHeight(titlePaint);
        float tX = canvas.getWidth() / 2;
        canvas.drawText(title, tX, y + getSpacing() + textAdvance, titlePaint);
        // The returned y leaves one extra spacing under the title's baseline.
        y += getSpacing() + textAdvance + getSpacing();

        return y;
    }

    private float textHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph height of the line,
        // without leading.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    private TextPaint createPaint(float fontSize, Paint.Align alignment, int color) {
        TextPaint paint = new TextPaint();
        paint.setTextAlign(alignment);
        // The font size is scaled, so 14 at scale 2 becomes 28 pixels.
        paint.setTextSize(fontSize * getScale());
        paint.setAntiAlias(true);
        paint.setColor(AppUtils.getColorCompat(context, color));
        return paint;
    }

    private TextPaint createTypefacePaint(float fontSize, Paint.Align alignment, int color, int font) {
        Typeface tf = ResourcesCompat.getFont(context, font);
        TextPaint paint = createPaint(fontSize, alignment, color);
        paint.setTypeface(tf);
        return paint;
    }

    /**
     * Writes the subclass output through writeTo and flushes it. An IOException from writing or
     * closing is logged and then rethrown to the caller.
     */
    private File saveToFile(String filename) throws IOException {
        File file = new File(filename);

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);

            writeTo(fileOutputStream);

            fileOutputStream.flush();

            log.info("saved receipt to " + file.getAbsolutePath());
        } catch (IOException e) {
            log.error("error saving receipt", e);
            throw e;
        } finally {
            // Drawing resources are released in the finally block before the stream is closed,
            // whether or not the write succeeded.
            release();

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    log.error("error closing receipt", e);
                    throw e;
                }
            }
        }

        return file;
    }

    public File generate(String title, ReceiptEntry[] entries, String footer, String filename) throws IOException, OutOfMemoryError {

        // The allocate call comes first so that getCanvas has a surface to return.
        allocate();

        float y = drawContent(title, entries, footer, getCanvas());
        // Three spacings of bottom padding are added, which is 84 pixels at scale 2, before the
        // height is trimmed.
        y += getSpacing() * 3;

        trimHeight(y);

        return saveToFile(filename);
    }

    protected float drawContent(String title, ReceiptEntry[] entries, String footer, Canvas canvas) {

        // The order is logo, title, divider, entries, a second divider one spacing below the last
        // entry, then the optional footer.
        float y = drawLogo(canvas, 0);

        y = drawTitle(title, canvas, y);

        y = drawDivider(canvas, y);

        for (ReceiptEntry entry : entries) {
            y = drawItem(entry, canvas, y);
        }

        y = drawDivider(canvas, y + getSpacing());

        // When the footer is null, no paragraph is drawn and the y of the second divider is
        // returned.
        if (footer != null) {
            y = drawParagraph(footer, canvas, y);
        }
        return y;
    }

    protected abstract void allocate();

    /**
     * Receives the content's bottom y plus padding, in canvas pixels.
     */
    protected abstract void trimHeight(float y);

    protected abstract Canvas getCanvas();

    protected abstract int getScale();

    protected abstract void release();

    protected abstract void writeTo(OutputStream outputStream) throws IOException;

    public float getSpacing() {
        return spacing * getScale();
    }

    public float getMargin() {
        return margin * getScale();
    }
}
