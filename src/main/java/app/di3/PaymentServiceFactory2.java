/*
 * Builds an AccountSelectorView by handing an AccountsView, a PayeeManagerView, an EventBus, a
 * TaxAccountFilter and an AnalyticsTracker to the component, in that order; a null from the
 * component is rejected with NullPointerException instead of being returned.
 */
package app.di3;

import accountselector.view.AccountSelectorView;
import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.contract.TaxAccountFilter;

public final class PaymentServiceFactory2 {
  public static AccountSelectorView providePaymentService(AppComponent component, AccountsView rxSharedPreferences,
      PayeeManagerView paymentStore, EventBus eventBus, TaxAccountFilter taxAccountFilter,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(component.provideAccountSelectorView(rxSharedPreferences, paymentStore, eventBus, taxAccountFilter, analyticsTracker));
  }
}
