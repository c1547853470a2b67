/*
 * Builds a PayeeSearchPresenter through ScreenModule from an EventBus, an ErrorView and a
 * TaskScheduler, forwarded in that order. It is stateless; each call asks the module afresh and
 * rejects a null result.
 */
package app.di3;

import app.banking.repository.ErrorView;
import app.support.TaskScheduler;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.PayeeSearchPresenter;
import dagger.internal.Preconditions;

public final class TransferServiceFactory3 {
  public static PayeeSearchPresenter create(
      ScreenModule module,
      EventBus messageSelectorBus,
      ErrorView errorView,
      TaskScheduler taskScheduler) {
    return Preconditions.checkNotNullFromProvides(module.providePayeeSearchPresenter(messageSelectorBus, errorView, taskScheduler));
  }
}
