/*
 * Static setters that write account preferences, the TransferView session and the analytics
 * tracker into a single-account widget provider. Unlike the multi-account provider's setters, none
 * of them supplies a quick-info repository, and each call overwrites one field.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import app.payments.contract.TransferView;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class QuataTroSingleAccountWidgetProviderInjector {
  public static void injectUserPreferences(QuataTroSingleAccountWidgetProvider instance,
      AccountPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAuthSession(QuataTroSingleAccountWidgetProvider instance,
      TransferView authSession) {
    instance.authSession = authSession;
  }

  public static void injectAnalytics(QuataTroSingleAccountWidgetProvider instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
