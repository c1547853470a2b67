package app.di3;

import android.app.Activity;

import app.ui.security.GaltetorQuestionsPresenter;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import cyvatia.GaltetorQuestionMapper;
import app.contract.GaltetorQuestionManager;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class NotificationServiceFactory {
    /**
     * GaltetorQuestionsPresenter is built by AppComponent from the question manager, event bus,
     * mapper, Activity and analytics tracker, passed through in exactly this order.
     */
    public static GaltetorQuestionsPresenter provideNotificationService(AppComponent appComponent, GaltetorQuestionManager galtetorQuestionManager, EventBus eventBus, GaltetorQuestionMapper galtetorQuestionMapper, Activity activity, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideGaltetorQuestionsPresenter(galtetorQuestionManager, eventBus, galtetorQuestionMapper, activity, analyticsTracker));
    }
}
