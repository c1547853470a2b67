package app.di3;

import app.banking.repository.ServiceLocationView;
import unauthenticated.toolbar.ServiceLocationPresenter;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class SessionServiceFactory2 {
    /**
     * ServiceLocationPresenter comes from AppComponent, with the event bus first and the
     * ServiceLocationView second.
     */
    public static ServiceLocationPresenter provideSessionService(AppComponent appComponent, EventBus eventBus, ServiceLocationView serviceLocationView) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideServiceLocationPresenter(eventBus, serviceLocationView));
    }
}
