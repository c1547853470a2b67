/*
 * Item decoration that draws a thin line for each visible row of a RecyclerView: below the row in
 * HORIZONTAL orientation, above it in VERTICAL. It can also reserve matching item offsets. Which
 * rows get a line comes from an explicit DividerFilter if one is set, otherwise from the adapter
 * when it implements DividerFilter, otherwise every row. An adapter implementing DividerAdapter
 * also supplies extra spacing per row, which adds a second line, and group ends. Insets shorten
 * the line at both ends, and drawDivider restores the full width for flagged first and last rows
 * and for group ends.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A version of DividerItemDecoration that supports placing margins at the base and centre of the drawn
 * divider line, and supports arbitrary orientation and filtering of different items.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Taken from the theme's listDivider attribute or passed in. Its alpha and bounds are
     * overwritten for every row drawn.
     */
    private Drawable divider;

    /**
     * Gates only the reserved offsets in getItemOffsets; onDraw draws lines whatever this value
     * is.
     */
    private boolean drawEnabled;


    public interface DividerFilter {
        boolean shouldDraw(int item);
    }
    public interface DividerAdapter extends DividerFilter {
        boolean isLastInGroup(int item);
        int getExtraSpaceRes(int item);
    }

    /**
     * When set, this filter takes precedence over any filter the adapter implements.
     */
    private DividerFilter visibilityFilter;

    private int insetLeft;
    private int insetRight;

    private boolean drawFirstDivider;
    private boolean drawLastDivider;

    /**
     * The Context constructors start at VERTICAL, while the Drawable constructor starts at
     * HORIZONTAL and leaves drawEnabled false.
     */
    private int orientation;

    /**
     * Create a divider decorator for the given context.
     *
     * @param drawEnabled whether to reserve item offsets for the dividers.
     */
    public DividerDecoration(Context context, boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
        setOrientation(RecyclerView.VERTICAL);
        // The TypedArray is recycled in finally, so it is returned even when getDrawable throws.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        try {
            divider = a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public DividerDecoration(Context context, boolean drawEnabled, DividerFilter visibilityFilter) {
        this(context, drawEnabled);
        this.visibilityFilter = visibilityFilter;
    }

    /**
     * Create a divider decorator using the given drawable divider.
     */
    public DividerDecoration(Drawable divider) {
        this.divider = divider;
        setOrientation(RecyclerView.HORIZONTAL);
    }

    /**
     * The thickness is half the density scale, rounded. At 160 dpi the scale is 1.0 and round(0.5)
     * gives 1 px. At 480 dpi round(1.5) gives 2 px, and at 120 dpi round(0.375) gives 0 px. This
     * is independent of the drawable's intrinsic height.
     */
    private int getDividerHeight(Resources resources) {
        float density = resources.getDisplayMetrics().densityDpi;
        float scale = density/160;
        return Math.round(scale/2);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDrawFirstDivider(boolean drawFirstDivider) {
        this.drawFirstDivider = drawFirstDivider;
    }

    void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }

    public void setInsetLeft(int insetLeft) {
        this.insetLeft = insetLeft;
    }

    public void setInsetRight(int insetRight) {
        this.insetRight = insetRight;
    }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    // The reserved space is the drawable's intrinsic height, not the thickness from
    // getDividerHeight that onDraw uses.
    if (drawEnabled) {
      int position = parent.getChildAdapterPosition(view);
      if (shouldDrawDivider(parent, position)) {
          if (orientation == RecyclerView.HORIZONTAL) {
              // offset justified to bottom by height of divider drawable
              outRect.bottom = this.divider.getIntrinsicHeight();
          } else {
              outRect.top = this.divider.getIntrinsicHeight();
          }
      }
    }
  }

    /**
     * A row with NO_POSITION, such as one being removed, is drawn when no filter applies.
     */
    private boolean shouldDrawDivider(RecyclerView parent, int position) {
        boolean shouldDraw;

        if (visibilityFilter != null) {
            shouldDraw = visibilityFilter.shouldDraw(position);
        }
        else if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof DividerFilter)) {
            shouldDraw = true;
        }
        else {
            shouldDraw = ((DividerFilter)parent.getAdapter()).shouldDraw(position);
        }
        return shouldDraw;
    }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      // The horizontal extent is the same for every row, so it is computed once per pass.
      int left = parent.getPaddingLeft() + insetLeft;
      int right = parent.getWidth() - (parent.getPaddingRight() + insetRight);
      Resources resources = parent.getContext().getResources();

      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
          View child = parent.getChildAt(i);

          int position = parent.getChildAdapterPosition(child);
          if (!shouldDrawDivider(parent, position)) {
              continue;
          }

          boolean lastInSet = false;
          int initialExtraMargin = 0;
          if (parent.getAdapter() instanceof DividerAdapter) {
              DividerAdapter adapter = (DividerAdapter) parent.getAdapter();
              // getExtraSpaceRes must return a valid dimension resource id for every drawn
              // position, because it is resolved here.
              initialExtraMargin = resources.getDimensionPixelSize(adapter.getExtraSpaceRes(position));
              lastInSet = adapter.isLastInGroup(position);
          }

          RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
          int top;
          // Example: bottom 200, bottomMargin 8 and extra space 16 place the first line at 208.
          // The second line then lands at 192, the item's edge, so the extra space sits between
          // the two lines.
          if (orientation == RecyclerView.HORIZONTAL) {
              // divider below the item, shifted down by the extra space
              top = child.getBottom() - params.bottomMargin + initialExtraMargin;
          }
          else {
              // divider above the item, shifted up by the extra space
              top = child.getTop() - params.topMargin - initialExtraMargin;
          }

          // Following the row's translation and alpha lets the lines move and fade with item
          // animations.
          int translationY = (int) child.getTranslationY();
          top += translationY;

          float alpha = child.getAlpha();
          // TODO is there a cleaner way of animating dividers - add alpha to drawable?
          divider.setAlpha((int)(255 * alpha));

          drawDivider(c, left, right, childCount, i, lastInSet, top, resources);

          //  if extra space exists, draw a second divider on its other edge
          if (initialExtraMargin != 0 && orientation == RecyclerView.HORIZONTAL) {
              drawDivider(c, left, right, childCount, i, lastInSet, top - initialExtraMargin, resources);
          }
          else if (initialExtraMargin != 0 && orientation == RecyclerView.VERTICAL) {
              drawDivider(c, left, right, childCount, i, lastInSet, top + initialExtraMargin, resources);
          }
      }
  }

    private void drawDivider(
            Canvas c,
            int initialLeft,
            int initialRight,
            int childCount,
            int index,
            boolean lastInSet,
            int top,
            Resources resources) {
        // The line's thickness comes from getDividerHeight.
        int dividerBottom = top + getDividerHeight(resources);

        int initialExtraInset = 0;
        boolean isLast = index == childCount - 1;
        boolean isFirst = index == 0;

        // the optional first and last rows and the last row of a group are drawn without insets
        int left = initialLeft;
        int right = initialRight;
        // The && parts bind before ||. When the condition holds, the line widens back by insetLeft
        // and insetRight to the padding edges.
        if (isLast && drawLastDivider || isFirst && drawFirstDivider || lastInSet) {
            initialExtraInset = insetLeft;
            left -= initialExtraInset;
            right += insetRight;
        }
        divider.setBounds(left, top, right, dividerBottom);

        divider.draw(c);
    }
}
