/*
 * Static helper that builds a TemporaryPasswordResetPresenter through ScreenModule from contact
 * actions, the event bus, the analytics tracker and a TransferView, throwing a
 * NullPointerException if the module returns null.
 */
package app.di3;

import app.auth.verification.TemporaryPasswordResetPresenter;
import app.contract.ContactActions;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class CardsProviderFactory {
   
  public static TemporaryPasswordResetPresenter create(ScreenModule screenModule,
      ContactActions contactActions, EventBus eventBus, AnalyticsTracker tracker,
      TransferView primaryProvider) {
    return Preconditions.<TemporaryPasswordResetPresenter>checkNotNullFromProvides(screenModule.provideTemporaryPasswordResetPresenter(contactActions, eventBus, tracker, primaryProvider));
  }
}
