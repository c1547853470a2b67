package app.di3;

import app.banking.repository.ServiceLocationView;
import unauthenticated.toolbar.ServiceLocationPresenter;
import wd.Factory;
import wd.Preconditions;
import xw.EventBus;

public final class SessionServiceFactory2 implements Factory<ServiceLocationPresenter> {
    /**
     * ServiceLocationPresenter comes from AppComponent, with the event bus first and the
     * ServiceLocationView second.
     */
    public static ServiceLocationPresenter provideSessionService(AppComponent appComponent, EventBus eventBus, ServiceLocationView serviceLocationView) {
        return Preconditions.e(appComponent.provideServiceLocationPresenter(eventBus, serviceLocationView));
    }
}
