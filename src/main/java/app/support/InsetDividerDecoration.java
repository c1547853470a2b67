package app.support;

import android.content.Context;

/**
 * A divider decoration whose insets are set by subclasses (see ActivityInsetDecoration); no
 * item offsets are reserved, so dividers draw over the items' bottom edge.
 */
public class InsetDividerDecoration extends DividerDecoration {

    public InsetDividerDecoration(Context context) {
        super(context, false);
        setOrientation(androidx.recyclerview.widget.RecyclerView.HORIZONTAL);
    }
}
