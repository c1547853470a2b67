/*
 * Produces a DirectDebitListPresenter via ScreenModule.provideDirectDebitListPresenter from a
 * ViewActions and an EventBus. get() throws, so the static method is the only source.
 */
package app.di3;

import app.contract.ViewActions;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import payTransfer.presenters.DirectDebitListPresenter;

public final class ContactPickerFactory implements Factory<DirectDebitListPresenter> {
  /**
   * A null presenter from the module becomes NullPointerException.
   */
  public static DirectDebitListPresenter provideContactPicker(ScreenModule instance,
      ViewActions directDebitService, EventBus applicationEventBus) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectDebitListPresenter(directDebitService, applicationEventBus));
  }

  @Override
  public DirectDebitListPresenter get() {
    throw new UnsupportedOperationException();
  }
}
