package app.di3;

import android.app.Activity;

import app.contract.FieldEditView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.DirectDebitDetailPresenter;
import dagger.internal.Preconditions;

public final class FragmentPresenterFactory {
  /**
   * The module takes bus, view, activity and tracker in that order. Its result is passed through
   * e_2.e.
   */
  public static DirectDebitDetailPresenter providePresenter(ScreenModule module, EventBus bus,
      FieldEditView view, Activity activity, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideDirectDebitDetailPresenter(bus, view, activity, tracker));
  }
}
