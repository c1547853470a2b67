/*
 * Builds an UpdatePasswordPresenter through ScreenModule from ContactActions, an EventBus and an
 * AnalyticsTracker. It is stateless; each call asks the module afresh and rejects a null result.
 */
package app.di3;

import app.auth.verification.UpdatePasswordPresenter;
import app.contract.ContactActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class CardViewModelFactory {
  public static UpdatePasswordPresenter create(
      ScreenModule module,
      ContactActions contactActions,
      EventBus auth,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideUpdatePasswordPresenter(contactActions, auth, analyticsTracker));
  }
}
