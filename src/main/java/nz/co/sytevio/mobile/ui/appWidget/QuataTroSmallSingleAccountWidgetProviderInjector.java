/*
 * Static setters that write account preferences, the TransferView session and the analytics
 * tracker into a small single-account widget provider. Its field names differ from the other
 * providers' (accountPreferences, analyticsTracker), so each setter targets this provider's own
 * field names.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import app.payments.contract.TransferView;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class QuataTroSmallSingleAccountWidgetProviderInjector {
  public static void injectAccountPreferences(QuataTroSmallSingleAccountWidgetProvider instance,
      AccountPreferences accountPreferences) {
    instance.accountPreferences = accountPreferences;
  }

  public static void injectAuthSession(QuataTroSmallSingleAccountWidgetProvider instance,
      TransferView authSession) {
    instance.authSession = authSession;
  }

  public static void injectAnalyticsTracker(QuataTroSmallSingleAccountWidgetProvider instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
