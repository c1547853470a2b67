package app.di3;

import app.callback3.TaskProvider;
import app.payments.contract.TransferView;
import app.ui.security.PinLoginPresenter;
import events.EventBus;
import factory.Factories;
import factory.Factory;

public final class TransferProviderFactory implements Factory<PinLoginPresenter> {
  
  /**
   * Each call asks the ScreenModule again with the given bus, TaskProvider and TransferView.
   */
  public static PinLoginPresenter create(ScreenModule screenModule, EventBus eventBus,
      TaskProvider uiThreadExecutor, TransferView primaryProvider) {
    return Factories.<PinLoginPresenter>nonNull(screenModule.providePinLoginPresenter(eventBus, uiThreadExecutor, primaryProvider));
  }
}
