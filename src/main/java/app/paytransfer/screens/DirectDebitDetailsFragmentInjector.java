/*
 * Static setters that hand a DirectDebitDetailsFragment its dialog helper, its DetailRowAdapter,
 * an ExternalNavigator and a DirectDebitDetailPresenter. Each writes a single field and nothing
 * else, so the order of calls does not matter and a null argument is kept as null.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitDetailsFragment;

import ui.DetailRowAdapter;
import transactions.AlertDialogHelper;
import app.device.ExternalNavigator;
import payTransfer.presenters.DirectDebitDetailPresenter;

public final class DirectDebitDetailsFragmentInjector {
  public static void injectAlertDialogHelper(DirectDebitDetailsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectDirectDebitDetailsAdapter(DirectDebitDetailsFragment instance,
                                     DetailRowAdapter presenter) {
    instance.directDebitDetailsAdapter = presenter;
  }

  public static void injectExternalUrlHandler(DirectDebitDetailsFragment instance,
                                       ExternalNavigator eventSender) {
    // The ExternalNavigator is held in externalUrlHandler.
    instance.externalUrlHandler = eventSender;
  }

  public static void injectPresenter(DirectDebitDetailsFragment instance,
                                      DirectDebitDetailPresenter repository) {
    instance.presenter = repository;
  }
}
