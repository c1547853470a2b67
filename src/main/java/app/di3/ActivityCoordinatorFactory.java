package app.di3;

import android.app.Activity;

import app.auth.verification.GaltetorFirstLoginPresenter;
import app.contract.GaltetorQuestionManager;
import events.EventBus;
import cyvatia.GaltetorQuestionMapper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

/**
 * Only a static provider is offered. Callers pass every input themselves, including the Activity,
 * and ScreenModule builds the presenter.
 */
public final class ActivityCoordinatorFactory
    implements c_2<GaltetorFirstLoginPresenter> {

  public static GaltetorFirstLoginPresenter provideCoordinator(
      ScreenModule instance,
GaltetorQuestionManager galtetorQuestionManager,
EventBus eventbus,
GaltetorQuestionMapper mapper,
Activity activity,
      AnalyticsTracker tracker) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideGaltetorFirstLoginPresenter(galtetorQuestionManager, eventbus, mapper, activity, tracker));
  }
}
