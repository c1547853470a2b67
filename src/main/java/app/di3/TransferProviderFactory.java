/*
 * Static helper that obtains a PinLoginPresenter from ScreenModule, given the event bus, a
 * TaskProvider and a TransferView, and throws a NullPointerException when the module returns null.
 */
package app.di3;

import app.callback3.TaskProvider;
import app.payments.contract.TransferView;
import app.ui.security.PinLoginPresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class TransferProviderFactory {
  
  public static PinLoginPresenter create(ScreenModule screenModule, EventBus eventBus,
      TaskProvider uiThreadExecutor, TransferView primaryProvider) {
    return Preconditions.<PinLoginPresenter>checkNotNullFromProvides(screenModule.providePinLoginPresenter(eventBus, uiThreadExecutor, primaryProvider));
  }
}
