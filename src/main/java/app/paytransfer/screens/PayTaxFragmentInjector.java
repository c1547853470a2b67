/*
 * Four static setters fill a PayTaxFragment with an AccountImageHelper, an AlertDialogHelper, a
 * FeatureFlags object and a TaxPaymentPresenter. Each writes exactly one field and shares no state
 * with the others, so call order is free.
 */
package app.payTransfer.screens;

import images.AccountImageHelper;
import transactions.AlertDialogHelper;
import app.eventbus.FeatureFlags;
import payTransfer.presenters.TaxPaymentPresenter;

public final class PayTaxFragmentInjector {
  public static void injectAccountImageHelper(PayTaxFragment instance,
                                   AccountImageHelper tracker) {
    instance.accountImageHelper = tracker;
  }

  public static void injectAlertDialogHelper(PayTaxFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectApplicationConfigProvider(PayTaxFragment instance,
                                    FeatureFlags settings) {
    // The FeatureFlags value is held as applicationConfigProvider.
    instance.applicationConfigProvider = settings;
  }

  public static void injectPresenter(PayTaxFragment instance,
                                      TaxPaymentPresenter repository) {
    instance.presenter = repository;
  }
}
