/*
 * Swipe-to-refresh listener that calls onUpdateContent at most once per minIntervalMillis and
 * answers quicker pulls with onFakeUpdate. The fake call waits fakeDelayMillis on the main thread
 * when that delay is positive, and runs at once otherwise. The constructor records an update time,
 * so a pull within the interval after construction counts as too soon. Only real updates reset the
 * timer, so fake responses never extend the wait.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

        /**
         * Provide feedback by delaying an update. Check whether to ignore based on the time since the last update
         * event.
         *
         */
        public abstract class ThrottledRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
            private static final Logger LOG = LoggerFactory.getLogger(ThrottledRefreshListener.class);

            private final long minIntervalMillis;
            private final long fakeDelayMillis;
            /**
             * Time of the last real update, from the monotonic elapsedRealtime clock.
             */
            private long lastUpdateTime;
            /**
             * Created only for a positive delay; it stays null otherwise, and both onRefresh and
             * cancelPendingUpdate test for that.
             */
            private Handler handler;

            private Runnable delayedUpdate = new Runnable() {
                @Override
                public void run() {
                    onFakeUpdate();
                }
            };

            public ThrottledRefreshListener(long minIntervalMillis, long fakeDelayMillis) {
                this.minIntervalMillis = minIntervalMillis;
                this.fakeDelayMillis = fakeDelayMillis;
                // A Handler on the main looper runs the delayed fake update on the UI thread,
                // whatever thread built the listener.
                if (fakeDelayMillis > 0) {
                    handler = new Handler(Looper.getMainLooper());
                }

                markUpdated();
            }

            @Override
            public final void onRefresh() {
                // Strictly greater than: with an interval of 5000 and a last update at 10,000, a
                // pull at 14,000 (gap 4000) is faked and a pull at 15,001 is real.
                if (SystemClock.elapsedRealtime() - lastUpdateTime > minIntervalMillis) {
                    LOG.debug("calling 'onUpdateContent()'");
                    markUpdated();
                    onUpdateContent();
                } else {
                    LOG.debug("calling 'onFakeUpdate()'");
                    if (handler != null) {
                        // Removing before posting keeps at most one fake update pending, and each
                        // quick pull restarts its delay.
                        handler.removeCallbacks(delayedUpdate);
                        handler.postDelayed(delayedUpdate, fakeDelayMillis);
                    }
                    else {
                        onFakeUpdate();
                    }

                }
            }

            private void markUpdated() {
                lastUpdateTime = SystemClock.elapsedRealtime();
            }

            public abstract void onUpdateContent();

            public abstract void onFakeUpdate();

            /**
             * Drops a pending fake update, for example when the host is going away.
             */
            public final void cancelPendingUpdate() {
                // no handler exists when updates are not delayed
                if (handler != null) {
                    handler.removeCallbacks(delayedUpdate);
                }
            }
        }
