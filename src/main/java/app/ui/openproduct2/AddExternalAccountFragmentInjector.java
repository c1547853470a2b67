/*
 * Fills an AddExternalAccountFragment with its AlertDialogHelper and an
 * AddExternalAccountViewModel.AddExternalAccountViewModelFactory stored as viewModelFactory, each
 * through a plain static assignment with no checks, so order is free.
 */
package app.ui.openproduct2;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalAccountFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel;

public final class AddExternalAccountFragmentInjector {
  public static void injectAlertDialogHelper(AddExternalAccountFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectViewModelFactory(AddExternalAccountFragment instance,
                                     AddExternalAccountViewModel.AddExternalAccountViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
