package app.di3;

import app.auth.verification.TemporaryPasswordResetPresenter;
import app.contract.ContactActions;
import app.payments.contract.TransferView;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class CardsProviderFactory implements Factory<TemporaryPasswordResetPresenter> {
   
  /**
   * Builds from instances the caller has already resolved. No state is held, so every call asks
   * the ScreenModule again.
   */
  public static TemporaryPasswordResetPresenter create(ScreenModule screenModule,
      ContactActions contactActions, EventBus eventBus, AnalyticsTracker tracker,
      TransferView primaryProvider) {
    return Factories.<TemporaryPasswordResetPresenter>nonNull(screenModule.provideTemporaryPasswordResetPresenter(contactActions, eventBus, tracker, primaryProvider));
  }
}
