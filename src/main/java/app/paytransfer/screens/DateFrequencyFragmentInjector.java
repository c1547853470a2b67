/*
 * Fills three fields of a DateFrequencyFragment from outside: the dialog helper, a
 * ScheduleEditPresenter as presenter, and a DateSource. The setters are independent assignments
 * with no checks.
 */
package app.payTransfer.screens;

import transactions.AlertDialogHelper;
import payTransfer.presenters.ScheduleEditPresenter;
import app.payments.contract.DateSource;

public final class DateFrequencyFragmentInjector {
  public static void injectAlertDialogHelper(DateFrequencyFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectPresenter(DateFrequencyFragment instance,
                                     ScheduleEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectServerTime(DateFrequencyFragment instance,
                                      DateSource repository) {
    // The DateSource passed in is what the fragment reads as serverTime.
    instance.serverTime = repository;
  }
}
