/*
 * Supplies an AlertDialogHelper by calling CoreComponent.provideGeoService with the Application
 * and the EventBus. get resolves those two providers and defers to the static provide.
 */
package app.di3;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import transactions.AlertDialogHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeoServiceFactory implements Factory<AlertDialogHelper> {
    private final CoreComponent module;
    private final Provider<Application> applicationProvider;
    /**
     * Resolved second on each get, after the Application, to match provideGeoService's argument
     * order.
     */
    private final Provider<EventBus> eventBusProvider;

    public GeoServiceFactory(CoreComponent coreComponent, Provider<Application> provider, Provider<EventBus> provider2) {
        this.module = coreComponent;
        this.applicationProvider = provider;
        this.eventBusProvider = provider2;
    }

    public static GeoServiceFactory create(CoreComponent coreComponent, Provider<Application> provider, Provider<EventBus> provider2) {
        return new GeoServiceFactory(coreComponent, provider, provider2);
    }

    /**
     * Callers holding resolved instances can use this directly. A null from provideGeoService
     * throws NullPointerException.
     */
    public static AlertDialogHelper provide(CoreComponent coreComponent, Application application, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(coreComponent.provideGeoService(application, eventBus));
    }

    @Override
    public AlertDialogHelper get() {
        // Nothing is cached, so every call asks provideGeoService again.
        return provide(this.module, this.applicationProvider.get(), this.eventBusProvider.get());
    }
}
