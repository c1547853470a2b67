package app.support;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animators for single views.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Animates the view's layout height from {@code fromHeight} to {@code toHeight} pixels, writing
     * each step into its existing layout params. The animator is returned unstarted.
     */
    public static Animator animateHeight(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
