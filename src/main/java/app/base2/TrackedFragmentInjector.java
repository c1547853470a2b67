/*
 * Static setter that places the injected analytics tracker into TrackedBaseFragment; it must run
 * before the first tracking call in onStart or onResume.
 */
package app.base2;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

/**
 * Dependency injection methods for {@link TrackedBaseFragment}.
 */
public final class TrackedFragmentInjector {
  public static void injectAnalyticsTracker(TrackedBaseFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
