package app.di3;

import analytics.AnalyticsService;
import app.ui.security.FingerprintSettingsPresenter;
import events.EventBus;
import wd.c_2;
import wd.e_2;

public final class ProfileFactory implements c_2<FingerprintSettingsPresenter> {
  /**
   * Takes the EventBus and AnalyticsService from the caller. No state is kept between calls.
   */
  public static FingerprintSettingsPresenter createProfile(ScreenModule instance,
      EventBus eventBus, AnalyticsService analyticsService) {
    return e_2.e(instance.provideFingerprintSettingsPresenter(eventBus, analyticsService));
  }
}
