/*
 * Supplies a ServiceLocationView that CoreComponentsModule's serviceLocationView builds from a
 * ServiceLocationApi. The factory keeps the module and one provider; each get() fetches the api
 * and calls the module again, so this class caches nothing. The static provide serves callers that
 * already hold the api.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ServiceLocationView;
import app.network.api.ServiceLocationApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreComponentsTimeFactory implements Factory<ServiceLocationView> {
    private final CoreComponentsModule module;
    private final Provider<ServiceLocationApi> providerSource;

    public CoreComponentsTimeFactory(CoreComponentsModule module, Provider<ServiceLocationApi> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static CoreComponentsTimeFactory create(CoreComponentsModule module, Provider<ServiceLocationApi> providerSource) {
        return new CoreComponentsTimeFactory(module, providerSource);
    }

    public static ServiceLocationView provide(CoreComponentsModule module, ServiceLocationApi serviceLocationApi) {
        // A null return from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.serviceLocationView(serviceLocationApi));
    }

    @Override
    public ServiceLocationView get() {
        return provide(module, providerSource.get());
    }
}
