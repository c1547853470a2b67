package app.di3;

import app.auth.verification.UpdatePasswordPresenter;
import app.contract.ContactActions;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class CardViewModelFactory implements c_2<UpdatePasswordPresenter> {
  /**
   * Returns the UpdatePasswordPresenter directly. The EventBus parameter named auth goes to the
   * module second.
   */
  public static UpdatePasswordPresenter create(
      ScreenModule module,
      ContactActions contactActions,
      EventBus auth,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(module.provideUpdatePasswordPresenter(contactActions, auth, analyticsTracker));
  }
}
