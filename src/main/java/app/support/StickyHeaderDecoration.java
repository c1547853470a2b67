/*
 * Draws a copy of the header for the section that owns the topmost visible row over the list
 * contents. findStickyHeader walks back from the top row to the nearest header position. The first
 * time it finds one, it creates a single view holder and measures and lays it out against the list
 * width. It rebinds that holder to the found position on every draw. onDrawOver shifts the canvas
 * up once the next header reaches the pinned one, so the incoming header pushes the old one off.
 */
package app.support;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Draws the header of the topmost visible section pinned to the top of the list, pushed up by the next header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * One holder serves every header, and it is created with the view type of the first header
     * found. Later headers are bound into it whatever their type.
     */
    private RecyclerView.ViewHolder headerHolder;
    private int headerOffset;

    public StickyHeaderDecoration() {
    }

    private View findStickyHeader(RecyclerView parent, View view) {
        // When the top row is itself a header, its live view is returned and the cached holder is
        // not used.
        if (isHeaderView(parent, view)) {
            return view;
        }
        int headerPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The walk stops after position 0. It returns null when no header lies at or above the
        // row.
        while (headerPosition >= 0) {
            if (isHeaderPosition(parent, headerPosition)) {
                if (headerHolder == null) {
                  headerHolder = adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition));
                  View header = headerHolder.itemView;

                  // The width is exact to the list, and the height is unspecified so the header
                  // takes its own height. getChildMeasureSpec then subtracts the padding and
                  // applies the header's layout params.
                  int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                  int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

                  int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                          parent.getPaddingLeft() + parent.getPaddingRight(),
                          header.getLayoutParams().width);
                  int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                          parent.getPaddingTop() + parent.getPaddingBottom(),
                          header.getLayoutParams().height);
                  header.measure(childWidthSpec, childHeightSpec);
                  // The view is laid out at the origin, so where it draws depends only on the
                  // canvas translations below.
                  header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                }
                // The holder is rebound on every draw because the owning header position changes
                // as the list scrolls.
                adapter.bindViewHolder(headerHolder, headerPosition);
                return headerHolder.itemView;
            }
            headerPosition--;
        }

        return null;
    }

    private boolean isHeaderPosition(RecyclerView parent, int position) {
        StickyHeaderAdapter adapter = (StickyHeaderAdapter) parent.getAdapter();
        return adapter.isHeader(position);
    }

    private boolean isHeaderView(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        StickyHeaderAdapter adapter = (StickyHeaderAdapter) parent.getAdapter();
        return adapter.isHeader(position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Objects.requireNonNull(parent.getAdapter(), "Adapter cannot be null.");

        if (!(parent.getAdapter() instanceof StickyHeaderAdapter)) {
            throw new ClassCastException("Adapter must implement " + StickyHeaderAdapter.class.getName());
        }

        // With zero or one item there is nothing to pin.
        if (parent.getAdapter().getItemCount() <= 1)
            return;

        // This takes the row under the left edge at height headerOffset.
        View topChild = parent.findChildViewUnder(0, headerOffset);
        if (topChild == null) {
            return;
        }

        View topHeader = findStickyHeader(parent, topChild);
        if (topHeader == null) {
            return;
        }

        // This takes the row just below the top row; if it is a header, it can push the pinned
        // header.
        View childInContact = parent.findChildViewUnder(0, topChild.getBottom() + 1);
        if (childInContact != null) {
            // Example: a pinned header height of 48 with the next header's top at 30 translates by
            // 30 - 48 = -18, lifting the pinned header 18 px.
            if (isHeaderView(parent, childInContact) && childInContact.getTop() <= topHeader.getHeight() + headerOffset) {
                c.translate(0, childInContact.getTop() - (topHeader.getHeight() + headerOffset));
            }
        }
        // This translation adds to any push applied above.
        c.translate(0, headerOffset);
        topHeader.draw(c);
    }

    public interface StickyHeaderAdapter {
        boolean isHeader(int position);
    }
}
