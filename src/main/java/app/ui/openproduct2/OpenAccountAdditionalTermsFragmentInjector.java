package app.ui.openproduct2;

import app.device.ExternalNavigator;
import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenAccountAdditionalTermsFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel;

/**
 * Three direct field writes on a fragment from another package, so alertDialogHelper,
 * externalUrlHandler and viewModelFactory must be public.
 */
public final class OpenAccountAdditionalTermsFragmentInjector {
  public static void injectNavigator(OpenAccountAdditionalTermsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  /**
   * The ExternalNavigator goes into externalUrlHandler.
   */
  public static void injectEventSender(OpenAccountAdditionalTermsFragment instance,
                                       ExternalNavigator eventSender) {
    instance.externalUrlHandler = eventSender;
  }

  public static void injectViewModel(OpenAccountAdditionalTermsFragment instance,
                                     OpenAccountAdditionalTermsViewModel.ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
