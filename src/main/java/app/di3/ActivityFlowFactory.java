/*
 * Hands an Activity, an EventBus and two views to the component's providePaymentPartyPresenter and
 * returns the PaymentPartyPresenter it produces, failing with NullPointerException if that method
 * yields null.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.ContactInfoView;
import app.banking.repository.SwitchView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import payTransfer.presenters.PaymentPartyPresenter;

public final class ActivityFlowFactory {
  public static PaymentPartyPresenter create(AppComponent component, Activity activity,
      EventBus eventBus, ContactInfoView contactInfoView, SwitchView switchView) {
    return Preconditions.checkNotNullFromProvides(component.providePaymentPartyPresenter(activity, eventBus, contactInfoView, switchView));
  }
}
