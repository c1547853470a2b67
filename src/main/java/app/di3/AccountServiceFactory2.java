package app.di3;

import app.payments.contract.TransferView;
import app.ui.security.CreatablePresenter;
import events.EventBus;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds a CreatablePresenter from a TransferView and the event bus via ScreenModule.
 */
public final class AccountServiceFactory2 implements c_2<CreatablePresenter> {
  public static CreatablePresenter provideAccountService(
      ScreenModule instance,
      TransferView transferView,
     EventBus eventbus) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideCreatablePresenter(transferView, eventbus));
  }
}
