/*
 * Draws a gradient strip across the top edge of the layout after its children have been drawn, so
 * content seems to pass under whatever sits above it. The strip is 4dp tall, converted to pixels
 * once in the constructor. setShadowVisible switches it on or off and requests a redraw.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow along its top edge, over its children, so content
 * appears to slide under the toolbar above it.
 */
public class DrawShadowFrameLayout extends FrameLayout {

    private static final int SHADOW_HEIGHT_DP = 4;

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {0x33000000, 0x00000000});
    private final int shadowHeight;
    private boolean shadowVisible = true;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels and rounds: at density 2.0 this gives 8 px, and at 1.5 it gives 6
        // px.
        shadowHeight = Math.round(SHADOW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // A ViewGroup sets the skip-draw flag by default, and that flag can stop draw() from
        // running. Clearing it makes the override below run even when there is no background.
        setWillNotDraw(false);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow is drawn after super.draw, so it lies over the children.
        super.draw(canvas);
        if (shadowVisible) {
            // The bounds are set on every draw, so the strip always matches the current width.
            shadow.setBounds(0, 0, getWidth(), shadowHeight);
            shadow.draw(canvas);
        }
    }
}
