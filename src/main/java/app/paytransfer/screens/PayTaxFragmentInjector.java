package app.payTransfer.screens;

import images.AccountImageHelper;
import transactions.AlertDialogHelper;
import app.eventbus.FeatureFlags;
import payTransfer.presenters.TaxPaymentPresenter;

/**
 * Targets a same-package fragment, so package access is enough for all four fields.
 */
public final class PayTaxFragmentInjector {
  /**
   * An AccountImageHelper goes into accountImageHelper.
   */
  public static void injectTracker(PayTaxFragment instance,
                                   AccountImageHelper tracker) {
    instance.accountImageHelper = tracker;
  }

  public static void injectNavigator(PayTaxFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  /**
   * The FeatureFlags go into applicationConfigProvider.
   */
  public static void injectSettings(PayTaxFragment instance,
                                    FeatureFlags settings) {
    instance.applicationConfigProvider = settings;
  }

  public static void injectRepository(PayTaxFragment instance,
                                      TaxPaymentPresenter repository) {
    instance.presenter = repository;
  }
}
