/*
 * Static helper that asks the app component for a FuturePaymentPresenter built from an EventBus
 * and a ContactInfoView. Dagger's check turns a null result into an exception.
 */
package app.di3;

import app.banking.repository.ContactInfoView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import payTransfer.presenters.FuturePaymentPresenter;

@SuppressWarnings("unchecked")
public final class PaymentServiceFactory {
  public static FuturePaymentPresenter create(final AppComponent appComponent, final EventBus p1, final ContactInfoView p2) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideFuturePaymentPresenter(p1, p2));
  }
}
