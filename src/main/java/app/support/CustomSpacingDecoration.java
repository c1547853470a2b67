package app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the given spacing (in pixels) around list items. With useCustomSpacing on and an adapter
 * that implements {@link ItemFilter}, only the items the adapter accepts get the spacing.
 */
public class CustomSpacingDecoration extends RecyclerView.ItemDecoration {

    /** Chooses the adapter positions that get the spacing. */
    public interface ItemFilter {
        boolean accepts(int position);
    }

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private boolean useCustomSpacing;

    public CustomSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean getUseCustomSpacing() {
        return useCustomSpacing;
    }

    public void setUseCustomSpacing(boolean useCustomSpacing) {
        this.useCustomSpacing = useCustomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (useCustomSpacing && adapter instanceof ItemFilter
                && (position == RecyclerView.NO_POSITION || !((ItemFilter) adapter).accepts(position))) {
            return;
        }
        outRect.set(left, top, right, bottom);
    }
}
