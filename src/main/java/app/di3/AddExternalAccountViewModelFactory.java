/*
 * Hands out the nested AddExternalAccountViewModelFactory type that
 * PresenterViewModelModule.provideAddExternalAccountFactory builds from an ErrorMessageView and an
 * EventBus.
 */
package app.di3;

import app.openproduct.view2.ErrorMessageView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel;

public final class AddExternalAccountViewModelFactory implements Factory<AddExternalAccountViewModel.AddExternalAccountViewModelFactory> {
  /**
   * Both arguments pass to the module in the order received. A null result throws
   * NullPointerException.
   */
  public static AddExternalAccountViewModel.AddExternalAccountViewModelFactory provideAddExternalAccountViewModel(PresenterViewModelModule instance,
      ErrorMessageView errorMessageProvider, EventBus util) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddExternalAccountFactory(errorMessageProvider, util));
  }

  @Override
  public AddExternalAccountViewModel.AddExternalAccountViewModelFactory get() {
    // The class holds no module or providers, so get() has nothing to build from.
    throw new UnsupportedOperationException();
  }
}
