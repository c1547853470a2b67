/*
 * Builds a MaturityInstructionsView through
 * PresenterViewModelModule.provideMaturityInstructionsPresenter from a MaturityRepository, an
 * EventBus, an AnalyticsTracker and a Gson, in that order, and throws NullPointerException when
 * the module returns null.
 */
package app.di3;

import app.accounts.views.MaturityInstructionsView;
import app.accounts.views.MaturityRepository;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class DataStoreFactory {
  public static MaturityInstructionsView provideDataStore(PresenterViewModelModule module,
      MaturityRepository intent, EventBus stateHandle,
      AnalyticsTracker delegate, Gson mappers) {
    return Preconditions.checkNotNullFromProvides(module.provideMaturityInstructionsPresenter(intent, stateHandle, delegate, mappers));
  }
}
