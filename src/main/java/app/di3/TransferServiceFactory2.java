/*
 * Creates a PendingTransactionsPresenter from an EventBus and a MessageView through the component,
 * throwing NullPointerException rather than returning null.
 */
package app.di3;

import app.banking.repository.MessageView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import payTransfer.presenters.PendingTransactionsPresenter;

public final class TransferServiceFactory2 {
  public static PendingTransactionsPresenter create(AppComponent component, EventBus eventBus,
      MessageView messageView) {
    return Preconditions.checkNotNullFromProvides(component.providePendingTransactionsPresenter(eventBus, messageView));
  }
}
