// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the marker view drawn over the selected point, under the short name the app's compiled code uses.
// It inflates the given layout; the chart calls b (fill in) and then a (draw at the point).
package h5;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

import charthighlight.ChartHighlight;
import q5.d_2;

public class e_2 extends RelativeLayout {
    private final d_2 offset = new d_2(0f, 0f);

    public e_2(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Fills the marker in for the selected entry and measures it. */
    public void b(Entry entry, ChartHighlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker with its offset from the point (posX, posY). */
    public void a(Canvas canvas, float posX, float posY) {
        d_2 drawOffset = c(posX, posY);
        canvas.save();
        canvas.translate(posX + drawOffset.c, posY + drawOffset.d);
        draw(canvas);
        canvas.restore();
    }

    /** The offset used when drawing at (posX, posY). */
    public d_2 c(float posX, float posY) {
        return getOffset();
    }

    /** The marker's offset from the point it marks (none by default). */
    public d_2 getOffset() {
        return offset;
    }
}
