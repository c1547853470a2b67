/*
 * Fills an AddExternalNominatedAccountFragment with an AlertDialogHelper and a viewModelFactory of
 * type AddExternalAccountViewModel.AddExternalAccountViewModelFactory, the same factory type the
 * AddExternalAccountFragment setter takes. Both setters are unchecked assignments.
 */
package app.ui.openproduct2;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalNominatedAccountFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel;

public final class AddExternalNominatedAccountFragmentInjector {
  public static void injectAlertDialogHelper(AddExternalNominatedAccountFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectViewModelFactory(AddExternalNominatedAccountFragment instance,
                                     AddExternalAccountViewModel.AddExternalAccountViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
