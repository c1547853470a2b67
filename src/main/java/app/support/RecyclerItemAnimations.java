/*
 * Animates a RecyclerView item from its current height to the height its content needs at the
 * parent's width, and returns the Animator without starting it. The attached listeners keep the
 * holder from being recycled while the animation runs and, when it ends, reset the item to
 * match-parent width and wrap-content height.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemAnimations {

    public static Animator animateLayoutChange(RecyclerView.ViewHolder viewHolder) {

        View parent = (View) viewHolder.itemView.getParent();

        // The parent's measured width bounds the remeasure, so an item with no parent cannot be
        // sized.
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // The starting height must be read before the measure() call below, which replaces the
        // measured size.
        int measuredHeight = viewHolder.itemView.getMeasuredHeight();

        // remeasure the view against the parent's width to find its target height
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        // UNSPECIFIED lets the item take its full content height, and the size 0 is ignored in
        // that mode. For example, an item at 120 px with a 1080 px wide parent whose content needs
        // 300 px animates from 120 to 300.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewHolder.itemView.measure(widthSpec, heightSpec);

        int targetHeight = viewHolder.itemView.getMeasuredHeight();

        // create and configure the animation
        Animator animator = ViewAnimations.animateHeight(viewHolder.itemView, measuredHeight, targetHeight);
        animator.addListener(new RecyclableToggleListener(viewHolder));
        // reset the layout size once the animation ends
        animator.addListener(new LayoutSizeListener(viewHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }

    public static class LayoutSizeListener extends AnimatorListenerAdapter {
        private final View view;
        private final int width;
        private final int height;

        public LayoutSizeListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        /**
         * setLayoutParams is called after editing the params so the view requests a new layout
         * with the restored size.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    public static class RecyclableToggleListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public RecyclableToggleListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.setIsRecyclable(false);
        }
    }
}
