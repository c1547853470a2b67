/*
 * Fills five fields of a PayTransferFragment through static setters: an AccountImageHelper, an
 * AlertDialogHelper, an AnalyticsTracker, a FeatureFlags object and a PayTransferPresenter. Each
 * setter is a single unchecked assignment, independent of the rest, so they may run in any order.
 */
package app.payTransfer.screens;

import images.AccountImageHelper;
import transactions.AlertDialogHelper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.eventbus.FeatureFlags;
import payTransfer.presenters.PayTransferPresenter;

public final class PayTransferFragmentInjector {
  public static void injectImageLoader(PayTransferFragment instance,
                                   AccountImageHelper tracker) {
    // The AccountImageHelper is kept in imageLoader.
    instance.imageLoader = tracker;
  }

  public static void injectAlertDialogHelper(PayTransferFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectAnalyticsTracker(PayTransferFragment instance,
                                     AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectSessionHelper(PayTransferFragment instance,
                                    FeatureFlags settings) {
    // The FeatureFlags value becomes the fragment's sessionHelper.
    instance.sessionHelper = settings;
  }

  public static void injectPayTransferPresenter(PayTransferFragment instance,
                                     PayTransferPresenter presenter) {
    instance.payTransferPresenter = presenter;
  }
}
