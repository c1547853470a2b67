package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * TODO not sure how this interacts with recycler view scroll updates.
 */
public class ItemAnimationUtils {

    /**
     * Component lifecycle hooks for animations.
     */
    public interface  AnimationCallback {
        /* called after the hide animation has been run. */
        void onAnimationHidden();

        /* called after the show animation has been run. */
        void onAnimationShown();
    }


    /**
     * Used to tell the component to toggle the view - or expose the view
     */
    public static class ExpandableItemController<T extends RecyclerView.ViewHolder & ItemViewProvider & AnimationCallback> {
        /**
         * Only one item is expanded at a time; NO_POSITION means none.
         */
        private int expandedPosition = RecyclerView.NO_POSITION;

        public void refresh(T viewHolder) {
            // Unbound holders always collapse, even when expandedPosition is also NO_POSITION.
            if (viewHolder.getLayoutPosition() != RecyclerView.NO_POSITION && viewHolder.getLayoutPosition() == expandedPosition) {
                animateShow(viewHolder, viewHolder.getItemView(), false, viewHolder);
            }
            else {
                animateHide(viewHolder, viewHolder.getItemView(), false, viewHolder);
            }
        }

        public void setExpanded(T viewHolder, boolean expanded) {
            // Records the position and refreshes only this holder; a previously expanded holder is
            // not collapsed here.
            expandedPosition = expanded ? viewHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
            refresh(viewHolder);
        }

        public void toggle(T viewHolder) {
            // Tapping the expanded item collapses it and leaves nothing expanded.
            if (expandedPosition == viewHolder.getLayoutPosition()) {
                expandedPosition  = RecyclerView.NO_POSITION;
                animateHide(viewHolder, viewHolder.getItemView(), true, viewHolder);
            }
            else {
                int previousPosition = expandedPosition;
                expandedPosition = viewHolder.getAdapterPosition();

                animateShow(viewHolder, viewHolder.getItemView(), true, viewHolder);

                // collapse all others
                RecyclerView listView = (RecyclerView) viewHolder.itemView.getParent();
                T siblingViewHolder = (T) listView.findViewHolderForAdapterPosition(previousPosition);
                // Skipped when no holder comes back for the previous position.
                if (siblingViewHolder != null) {
                    animateHide(siblingViewHolder, siblingViewHolder.getItemView(), true, siblingViewHolder);
                }
            }
        }

        public int getExpandedPosition() {
            return expandedPosition;
        }

        public void setExpandedPosition(int expandedPosition) {
            // Views do not change until refresh is called for them.
            this.expandedPosition = expandedPosition;
        }

        public boolean isExpanded(T item) {
            return item.getAdapterPosition() == expandedPosition;
        }
    }

    public static void animateHide(
            final RecyclerView.ViewHolder viewHolder,
            final View view,
            boolean animated,
            final ItemAnimationUtils.AnimationCallback callback) {
        if (animated) {
            // rule out a null value for the visibility animation
            view.setVisibility(View.GONE);
            Animator mAnimator = RecyclerItemAnimations.animateLayoutChange(viewHolder);
            view.setVisibility(View.VISIBLE);

            // Cancel and end both leave the view gone and transparent, so an interrupted collapse
            // still settles. A cancel is always followed by end, which reports it hidden once.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                    callback.onAnimationHidden();
                }
            });

            // use default timing
            mAnimator.setDuration(view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
            mAnimator.start();
        }
        else {
            view.setVisibility(View.GONE);
            view.setAlpha(0);
            callback.onAnimationHidden();
        }
    }

    public static void animateShow(
            final RecyclerView.ViewHolder viewHolder,
            final View view,
            boolean animated,
            final ItemAnimationUtils.AnimationCallback callback) {
        if (animated) {
            view.setVisibility(View.VISIBLE);
            Animator mAnimator = RecyclerItemAnimations.animateLayoutChange(viewHolder);

            // The view stays at its earlier alpha until the layout animation ends. The fade-in
            // then restores it to 1.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // use an alpha change to flip the view content (which is likely to contain multiple views)
                    ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1);
                    fadeInAnimator.addListener(new RecyclerItemAnimations.RecyclableToggleListener(viewHolder));
                    fadeInAnimator.start();

                    // Fires when the fade-in starts, not when it finishes.
                    callback.onAnimationShown();
                }
            });
            mAnimator.setDuration(view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
            mAnimator.start();
        }
        else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
            callback.onAnimationShown();
        }
    }

    public interface ItemViewProvider {
        public View getItemView();
    }
}
