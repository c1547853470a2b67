// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// draws the x axis's grid lines and labels, under the short name the app's compiled code uses.
package p5;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;

import q5.d_2;
import q5.f_2;
import q5.i_2;

public class k_2 {
    /** The drawing area. */
    protected final i_2 a_5;
    /** The axis drawn. */
    protected final XAxis h;
    /** Label paint. */
    protected final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Grid line paint. */
    protected final Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final f_2 transformer;

    public k_2(i_2 viewPortHandler, XAxis xAxis, f_2 transformer) {
        this.a_5 = viewPortHandler;
        this.h = xAxis;
        this.transformer = transformer;
        i.setColor(Color.LTGRAY);
        i.setStrokeWidth(1f);
        i.setStyle(Paint.Style.STROKE);
    }

    /** The axis drawn (its settings). */
    public XAxis getConfig() {
        return h;
    }

    /** The value-to-pixel mapping. */
    public f_2 d() {
        return transformer;
    }

    /** Draws the labels under (BOTTOM) or over (TOP) the content. */
    public void j(Canvas canvas) {
        if (!h.f() || !h.A()) {
            return;
        }
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        d_2 anchor = d_2.c(0.5f, 0f);
        if (h.M() == XAxis.XAxisPosition.BOTTOM) {
            h(canvas, a_5.f() + 4f, anchor);
        } else {
            anchor.d = 1f;
            h(canvas, a_5.getContentRect().top - 4f, anchor);
        }
        d_2.f(anchor);
    }

    /** Draws a label at each axis position (h.m) that falls in the content, at pixel row y. */
    public void h(Canvas canvas, float y, d_2 anchor) {
        float[] positions = new float[h.m.length * 2];
        for (int k = 0; k < h.m.length; k++) {
            positions[k * 2] = h.m[k];
        }
        transformer.h(positions);
        for (int k = 0; k < h.m.length; k++) {
            float x = positions[k * 2];
            if (a_5.B(x)) {
                g(canvas, h.v().a(h.m[k], h), x, y, anchor, h.L());
            }
        }
    }

    /** Draws one label; anchor (c, d) is the point of the text box placed at (x, y), as fractions. */
    protected void g(Canvas canvas, String text, float x, float y, d_2 anchor, float angleDegrees) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics metrics = e.getFontMetrics();
        float width = e.measureText(text);
        float height = metrics.descent - metrics.ascent;
        float left = x - width * anchor.c;
        float baseline = y - height * anchor.d - metrics.ascent;
        canvas.save();
        if (angleDegrees != 0f) {
            canvas.rotate(angleDegrees, x, y);
        }
        canvas.drawText(text, left, baseline, e);
        canvas.restore();
    }

    /** Draws a vertical grid line at each axis position (h.m). */
    public void l(Canvas canvas) {
        if (!h.z() || !h.f()) {
            return;
        }
        float[] positions = new float[h.m.length * 2];
        for (int k = 0; k < h.m.length; k++) {
            positions[k * 2] = h.m[k];
        }
        transformer.h(positions);
        for (int k = 0; k < positions.length; k += 2) {
            f(canvas, positions[k], positions[k + 1], i);
        }
    }

    /** Draws one vertical grid line at pixel x across the content (y is not used). */
    protected void f(Canvas canvas, float x, float y, Paint paint) {
        if (!a_5.B(x)) {
            return;
        }
        RectF r = a_5.getContentRect();
        canvas.drawLine(x, r.top, x, r.bottom, paint);
    }
}
