/*
 * Sets the alertDialogHelper field of a BasePayeeDetailsFragment to the helper passed in,
 * unchecked.
 */
package app.payTransfer.screens;

import transactions.AlertDialogHelper;

public final class BasePayeeDetailsFragmentInjector {
  public static void injectAlertDialogHelper(BasePayeeDetailsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }
}
