package app.di3;

import app.banking.repository.ContactInfoView;
import events.EventBus;
import injection.Factories;
import injection.Factory;
import payTransfer.presenters.FuturePaymentPresenter;

@SuppressWarnings("unchecked")
public final class PaymentServiceFactory implements Factory<FuturePaymentPresenter> {
  public static FuturePaymentPresenter create(final AppComponent appComponent, final EventBus p1, final ContactInfoView p2) {
    return Factories.checkNotNull(appComponent.provideFuturePaymentPresenter(p1, p2));
  }
}
