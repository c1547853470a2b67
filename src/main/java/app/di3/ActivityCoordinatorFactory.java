/*
 * Asks ScreenModule.provideGaltetorFirstLoginPresenter for a GaltetorFirstLoginPresenter, passing
 * the question manager, event bus, mapper, activity and analytics tracker in that order, and
 * throws NullPointerException when the module yields null.
 */
package app.di3;

import android.app.Activity;

import app.auth.verification.GaltetorFirstLoginPresenter;
import app.contract.GaltetorQuestionManager;
import org.greenrobot.eventbus.EventBus;
import cyvatia.GaltetorQuestionMapper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivityCoordinatorFactory {

  /**
   * Nothing is cached here, so each call reaches the module again; whether the presenter is shared
   * is decided by provideGaltetorFirstLoginPresenter.
   */
  public static GaltetorFirstLoginPresenter provideCoordinator(
      ScreenModule instance,
GaltetorQuestionManager galtetorQuestionManager,
EventBus eventbus,
GaltetorQuestionMapper mapper,
Activity activity,
      AnalyticsTracker tracker) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideGaltetorFirstLoginPresenter(galtetorQuestionManager, eventbus, mapper, activity, tracker));
  }
}
