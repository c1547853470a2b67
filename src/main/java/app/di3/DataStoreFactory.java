package app.di3;

import app.accounts.views.MaturityInstructionsView;
import app.accounts.views.MaturityRepository;
import com.google.gson.Gson;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class DataStoreFactory implements c_2<MaturityInstructionsView> {
  /**
   * Arguments reach provideMaturityInstructionsPresenter unchanged and in order: repository,
   * EventBus, tracker, Gson.
   */
  public static MaturityInstructionsView provideDataStore(PresenterViewModelModule module,
      MaturityRepository intent, EventBus stateHandle,
      AnalyticsTracker delegate, Gson mappers) {
    return e_2.e(module.provideMaturityInstructionsPresenter(intent, stateHandle, delegate, mappers));
  }
}
