package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An account's card image, with an optional action icon (for example a camera to change the
 * picture) drawn in its bottom-right corner.
 */
public class AccountCardImageView extends AppCompatImageView {

    private Drawable actionDrawable;

    public AccountCardImageView(Context context) {
        super(context);
    }

    public AccountCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given icon over the image; 0 removes it. */
    public void setActionDrawable(@DrawableRes int resId) {
        actionDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (actionDrawable != null) {
            int w = actionDrawable.getIntrinsicWidth();
            int h = actionDrawable.getIntrinsicHeight();
            int right = getWidth() - getPaddingRight();
            int bottom = getHeight() - getPaddingBottom();
            actionDrawable.setBounds(right - w, bottom - h, right, bottom);
            actionDrawable.draw(canvas);
        }
    }
}
