/*
 * Gets a FingerprintSettingsPresenter from a ScreenModule using an EventBus and an
 * AnalyticsService, and throws NullPointerException if the module returns null.
 */
package app.di3;

import app.services.AnalyticsService;
import app.ui.security.FingerprintSettingsPresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class ProfileFactory {
  public static FingerprintSettingsPresenter createProfile(ScreenModule instance,
      EventBus eventBus, AnalyticsService analyticsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintSettingsPresenter(eventBus, analyticsService));
  }
}
