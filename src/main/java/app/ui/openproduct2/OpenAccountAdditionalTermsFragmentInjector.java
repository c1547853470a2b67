/*
 * Static setters that give an OpenAccountAdditionalTermsFragment its AlertDialogHelper, an
 * ExternalNavigator and an OpenAccountAdditionalTermsViewModel.ViewModelFactory. Each writes one
 * field with no checks, so order is free and a null argument is kept.
 */
package app.ui.openproduct2;

import app.device.ExternalNavigator;
import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenAccountAdditionalTermsFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel;

public final class OpenAccountAdditionalTermsFragmentInjector {
  public static void injectAlertDialogHelper(OpenAccountAdditionalTermsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectExternalUrlHandler(OpenAccountAdditionalTermsFragment instance,
                                       ExternalNavigator eventSender) {
    // The ExternalNavigator is held in externalUrlHandler.
    instance.externalUrlHandler = eventSender;
  }

  public static void injectViewModelFactory(OpenAccountAdditionalTermsFragment instance,
                                     OpenAccountAdditionalTermsViewModel.ViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
