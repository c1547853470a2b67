/*
 * Obtains a CreatablePresenter from ScreenModule.provideCreatablePresenter using the transfer view
 * and the event bus, and fails with NullPointerException if the module returns null.
 */
package app.di3;

import app.payments.contract.TransferView;
import app.ui.security.CreatablePresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class AccountServiceFactory2 {
  public static CreatablePresenter provideAccountService(
      ScreenModule instance,
      TransferView transferView,
     EventBus eventbus) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideCreatablePresenter(transferView, eventbus));
  }
}
