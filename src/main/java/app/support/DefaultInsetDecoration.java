/*
 * Sets up a divider decoration that reserves no item offsets (drawEnabled false), insets the line
 * on the left by default_margin, draws it below each item, and draws the last row without insets.
 */
package app.support;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.sytevio.mobile.R;

/**
 * Uses default insets. See {@link DividerDecoration#setInsetLeft(int)} .
 */
public class DefaultInsetDecoration extends DividerDecoration {

    public DefaultInsetDecoration(Context context) {
        super(context, false);

        int defaultInset = context.getResources().getDimensionPixelSize(R.dimen.default_margin);
        setInsetLeft(defaultInset);

        setOrientation(RecyclerView.HORIZONTAL);
        setDrawLastDivider(true);
    }
}
