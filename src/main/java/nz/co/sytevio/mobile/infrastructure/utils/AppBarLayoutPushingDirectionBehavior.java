/*
 * Snaps a partly collapsed app bar fully open or fully shut when a nested scroll stops, using the
 * direction the bar last moved. onNestedPreScroll compares each new collapse amount with the
 * previous one. onStartNestedScroll arms a flag that onStopNestedScroll clears, so the snap
 * happens at most once per scroll the base behaviour accepted.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutPushingDirectionBehavior extends AppBarLayout.Behavior {


    /**
     * Collapse amount (absolute top offset) from the previous pre-scroll step; it starts at 0 and
     * carries over between gestures.
     */
    private int previousOffset;
    private boolean scrollingDown;
    private boolean scrollStarted = false;

    public AppBarLayoutPushingDirectionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        int offset = this.getTopAndBottomOffset();
        int currentOffset = Math.abs(offset);
        // True when the bar is becoming less collapsed: a previous value of 40 and a current value
        // of 30 give true, so the stop expands it.
        scrollingDown = previousOffset > currentOffset;
        previousOffset = currentOffset;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (this.scrollStarted) {
            this.scrollStarted = false;
            int totalScrollRange = child.getTotalScrollRange();
            int offset = this.getTopAndBottomOffset();
            int currentOffset = Math.abs(offset);
            // Only a partly collapsed bar is snapped, because at 0 or at the full range it is
            // already settled.
            if (currentOffset < totalScrollRange && currentOffset > 0) {
                child.setExpanded(scrollingDown, true);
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
