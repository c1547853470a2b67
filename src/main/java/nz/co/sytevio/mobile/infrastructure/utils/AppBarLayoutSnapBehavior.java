/*
 * Snaps a partly collapsed app bar to fully collapsed or fully expanded, using a one-third
 * threshold, when a nested scroll the base behaviour accepted comes to a stop. onStartNestedScroll
 * arms the flag that onStopNestedScroll clears, so each accepted scroll snaps at most once.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutSnapBehavior extends AppBarLayout.Behavior {

    private boolean scrollStarted = false;

    public AppBarLayoutSnapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (this.scrollStarted) {
            this.scrollStarted = false;
            int totalScrollRange = child.getTotalScrollRange();
            int offset = this.getTopAndBottomOffset();
            int currentOffset = Math.abs(offset);
            if (currentOffset < totalScrollRange && currentOffset > 0) {
                // Past a third of the range the bar collapses, otherwise it expands: with a range
                // of 150, an offset of 60 (over 50) collapses it and an offset of 40 expands it.
                if ((float) currentOffset > (float) totalScrollRange / 3.0f) {
                    child.setExpanded(false, true);
                } else {
                    child.setExpanded(true, true);
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        boolean started = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        this.scrollStarted = started;
        return started;
    }


}
