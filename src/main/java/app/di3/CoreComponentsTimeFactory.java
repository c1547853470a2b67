package app.di3;

import javax.inject.Provider;

import app.banking.repository.ServiceLocationView;
import app.network.api.ServiceLocationApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

/**
 * Supplies the ServiceLocationView that the core components module builds from a
 * ServiceLocationApi.
 */
public final class CoreComponentsTimeFactory implements c_2<ServiceLocationView> {
    private final CoreComponentsModule module;
    private final Provider<ServiceLocationApi> providerSource;

    public CoreComponentsTimeFactory(CoreComponentsModule module, Provider<ServiceLocationApi> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static CoreComponentsTimeFactory create(CoreComponentsModule module, Provider<ServiceLocationApi> providerSource) {
        return new CoreComponentsTimeFactory(module, providerSource);
    }

    /**
     * Entry point for callers that already hold a ServiceLocationApi.
     */
    public static ServiceLocationView provide(CoreComponentsModule module, ServiceLocationApi serviceLocationApi) {
        return e_2.e(module.loginRepository(serviceLocationApi));
    }

    /**
     * The provider is asked again on every call.
     */
    @Override
    public ServiceLocationView get() {
        return provide(module, providerSource.get());
    }
}
