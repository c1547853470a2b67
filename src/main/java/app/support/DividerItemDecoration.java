package app.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The list divider that most screens add to their RecyclerView: a line below each item, with room
 * reserved for it. Adapters that implement {@link DividerDecoration.DividerFilter} choose which
 * items get one.
 */
public class DividerItemDecoration extends DividerDecoration {

    /** Uses the theme's list divider drawable. */
    public DividerItemDecoration(Context context) {
        super(context, true);
        setOrientation(androidx.recyclerview.widget.RecyclerView.HORIZONTAL);
    }

    /** Uses the given divider drawable. */
    public DividerItemDecoration(Drawable divider) {
        super(divider);
    }
}
