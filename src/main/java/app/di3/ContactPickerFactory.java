package app.di3;

import app.contract.ViewActions;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import payTransfer.presenters.DirectDebitListPresenter;

/**
 * get() always throws. A DirectDebitListPresenter is built only via the static method, from
 * ViewActions and an EventBus.
 */
public final class ContactPickerFactory implements Factory<DirectDebitListPresenter> {
  public static DirectDebitListPresenter provideContactPicker(ScreenModule instance,
      ViewActions directDebitService, EventBus applicationEventBus) {
    return Factories.checkNotNull(instance.provideDirectDebitListPresenter(directDebitService, applicationEventBus));
  }

  @Override
  public DirectDebitListPresenter get() {
    throw new UnsupportedOperationException();
  }
}
