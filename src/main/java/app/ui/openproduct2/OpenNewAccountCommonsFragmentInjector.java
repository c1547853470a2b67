/*
 * Static setters that give an OpenNewAccountCommonsFragment its AlertDialogHelper, an
 * AnalyticsTracker and an ExternalNavigator. Each writes one field without checks, and the setters
 * share no state, so they may run in any order.
 */
package app.ui.openproduct2;

import app.device.ExternalNavigator;
import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenNewAccountCommonsFragment;

public final class OpenNewAccountCommonsFragmentInjector {
  public static void injectAlertDialogHelper(OpenNewAccountCommonsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectAnalyticsTracker(OpenNewAccountCommonsFragment instance,
                                   AnalyticsTracker tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectUrlHandler(OpenNewAccountCommonsFragment instance,
                                       ExternalNavigator eventSender) {
    // The ExternalNavigator is held as urlHandler.
    instance.urlHandler = eventSender;
  }
}
