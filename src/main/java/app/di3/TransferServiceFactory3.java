package app.di3;

import app.banking.repository.ErrorView;
import app.support.TaskScheduler;
import events.EventBus;
import payTransfer.presenters.PayeeSearchPresenter;
import wd.c_2;
import wd.e_2;

public final class TransferServiceFactory3 implements c_2<PayeeSearchPresenter> {
  /**
   * Returns the payee search presenter itself, built from an event bus, an error view and a task
   * scheduler.
   */
  public static PayeeSearchPresenter create(
      ScreenModule module,
      EventBus messageSelectorBus,
      ErrorView errorView,
      TaskScheduler taskScheduler) {
    return e_2.e(module.providePayeeSearchPresenter(messageSelectorBus, errorView, taskScheduler));
  }
}
