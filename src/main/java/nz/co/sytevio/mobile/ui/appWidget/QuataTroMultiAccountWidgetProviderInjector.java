/*
 * Static setters that write four dependencies into a multi-account widget provider instance:
 * account preferences, the TransferView session, the quick-info repository and the analytics
 * tracker. Each method assigns exactly one field and does nothing else, so calling one twice
 * replaces the earlier value.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import app.banking.repository.QuickInfoView;

import app.payments.contract.TransferView;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class QuataTroMultiAccountWidgetProviderInjector {
  public static void injectUserPreferences(QuataTroMultiAccountWidgetProvider instance,
      AccountPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAuthSession(QuataTroMultiAccountWidgetProvider instance,
      TransferView authSession) {
    instance.authSession = authSession;
  }

  public static void injectAccountRepository(QuataTroMultiAccountWidgetProvider instance,
      QuickInfoView accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAnalytics(QuataTroMultiAccountWidgetProvider instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
