package app.di3;

import android.app.Activity;

import app.banking.repository.ContactInfoView;
import app.banking.repository.SwitchView;
import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import payTransfer.presenters.PaymentPartyPresenter;

public final class ActivityFlowFactory implements BindingFactory<PaymentPartyPresenter> {
  /**
   * The Activity is supplied on each call, along with the event bus and two views. The component
   * receives them in this same order.
   */
  public static PaymentPartyPresenter create(AppComponent component, Activity activity,
      EventBus eventBus, ContactInfoView contactInfoView, SwitchView switchView) {
    return Factories.checkNotNull(component.providePaymentPartyPresenter(activity, eventBus, contactInfoView, switchView));
  }
}
