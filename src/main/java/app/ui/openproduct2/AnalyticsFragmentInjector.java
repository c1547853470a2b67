/*
 * Sets the analyticsTracker and urlHandler fields of a ProductDetailFragment from an
 * AnalyticsTracker and an ExternalNavigator, each by one unchecked assignment.
 */
package app.ui.openproduct2;

import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class AnalyticsFragmentInjector {
  public static void injectAnalyticsTracker(ProductDetailFragment instance,
                                   AnalyticsTracker tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectUrlHandler(ProductDetailFragment instance,
                                       ExternalNavigator eventSender) {
    instance.urlHandler = eventSender;
  }
}
