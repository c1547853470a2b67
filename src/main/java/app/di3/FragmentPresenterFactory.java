package app.di3;

import android.app.Activity;

import app.contract.FieldEditView;
import app.events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.DirectDebitDetailPresenter;
import wd.c_2;
import wd.e_2;

public final class FragmentPresenterFactory implements c_2<DirectDebitDetailPresenter> {
  /**
   * The module takes bus, view, activity and tracker in that order. Its result is passed through
   * e_2.e.
   */
  public static DirectDebitDetailPresenter providePresenter(ScreenModule module, EventBus bus,
      FieldEditView view, Activity activity, AnalyticsTracker tracker) {
    return e_2.e(module.provideDirectDebitDetailPresenter(bus, view, activity, tracker));
  }
}
