package app.di3;

import android.app.Activity;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.ui.security.GaltetorNavigator;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;
import app.settings.navigation.BasePresenter;

public final class WizardServiceFactory {
    /**
     * GaltetorNavigator is built by AppComponent from a BasePresenter, the Activity, the event bus
     * and the analytics tracker, in that order.
     */
    public static GaltetorNavigator provideWizardService(AppComponent appComponent, BasePresenter basePresenter, Activity activity, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideGaltetorNavigator(basePresenter, activity, eventBus, analyticsTracker));
    }
}
