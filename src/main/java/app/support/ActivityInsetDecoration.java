package app.support;

import android.content.Context;

import nz.co.sytevio.mobile.R;

/**
 * Uses default values for padding from the app's dimensions.
 *
 */
public class ActivityInsetDecoration  extends InsetDividerDecoration {

    public ActivityInsetDecoration(Context context) {
        super(context);

        // Both sides use the same horizontal activity margin, so dividers line up with the screen
        // content.
        int insetLeft = context.getResources().getDimensionPixelSize(R.dimen.activity_h_margin);
        int insetRight = context.getResources().getDimensionPixelSize(R.dimen.activity_h_margin);

        setInsetLeft(insetLeft);
        setInsetRight(insetRight);

        // leave default values for 'setDrawLastDivider' and 'setDrawFirstDivider'
    }
}
