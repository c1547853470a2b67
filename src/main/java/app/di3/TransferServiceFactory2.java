package app.di3;

import app.banking.repository.MessageView;
import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import payTransfer.presenters.PendingTransactionsPresenter;

public final class TransferServiceFactory2 implements BindingFactory<PendingTransactionsPresenter> {
  /**
   * Stateless. The event bus and message view come from the caller and go straight to the
   * component.
   */
  public static PendingTransactionsPresenter create(AppComponent component, EventBus eventBus,
      MessageView messageView) {
    return Factories.checkNotNull(component.providePendingTransactionsPresenter(eventBus, messageView));
  }
}
