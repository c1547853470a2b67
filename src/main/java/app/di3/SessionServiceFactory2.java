/*
 * Static helper returning a LocationsPresenter that the AppComponent builds in
 * provideUnauthenticatedToolbarModel from the EventBus and a ServiceLocationView; null is
 * rejected.
 */
package app.di3;

import app.banking.repository.ServiceLocationView;
import locator.LocationsPresenter;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class SessionServiceFactory2 {
    public static LocationsPresenter provideSessionService(AppComponent appComponent, EventBus eventBus, ServiceLocationView serviceLocationView) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideUnauthenticatedToolbarModel(eventBus, serviceLocationView));
    }
}
