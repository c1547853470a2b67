/*
 * Produces an AccountTitlePresenter from the component's provider method, forwarding a PayeesApi,
 * an EventBus, an AccountsView, an AnalyticsTracker and an AccountDetailsRepository, and throwing
 * NullPointerException on a null result.
 */
package app.di3;

import app.account.presenter.AccountTitlePresenter;
import app.network.api.PayeesApi;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class PaymentGatewayFactory {
  public static AccountTitlePresenter providePaymentGateway(AppComponent component, PayeesApi payeesApi, EventBus eventBus, AccountsView rxSharedPreferences, AnalyticsTracker analyticsTracker, AccountDetailsRepository accountDetailsRepository) {
    // Argument order matches the parameter list exactly, so the AccountsView named
    // rxSharedPreferences is passed third.
    return Preconditions.checkNotNullFromProvides(component.provideAccountTitlePresenter(payeesApi, eventBus, rxSharedPreferences, analyticsTracker, accountDetailsRepository));
  }
}
