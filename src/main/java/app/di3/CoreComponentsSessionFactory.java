/*
 * Produces the app.banking.repository DeliveryOptionsApi from the app.network.api type of the same
 * simple name, together with an RxErrorTransformer, by calling CoreComponentsModule's
 * deliveryOptionsApi. Neither input is stored; both are fetched again on each get(). Its output is
 * the type that ReferenceDataRepositoryFactory consumes.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.DeliveryOptionsApi;
import app.rx.RxErrorTransformer;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the DeliveryOptionsApi from the core components module. It pulls a app.network.api.DeliveryOptionsApi
 * and an RxErrorTransformer from their providers when asked.
 */
public final class CoreComponentsSessionFactory implements Factory<DeliveryOptionsApi> {
    private final CoreComponentsModule module;
    /**
     * Written fully qualified because the simple name DeliveryOptionsApi in this class refers to
     * the imported app.banking.repository type.
     */
    private final Provider<app.network.api.DeliveryOptionsApi> sessionProvider;
    private final Provider<RxErrorTransformer> gatewayProvider;

    public CoreComponentsSessionFactory(CoreComponentsModule module, Provider<app.network.api.DeliveryOptionsApi> sessionProvider, Provider<RxErrorTransformer> gatewayProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.gatewayProvider = gatewayProvider;
    }

    public static CoreComponentsSessionFactory create(CoreComponentsModule module, Provider<app.network.api.DeliveryOptionsApi> sessionProvider, Provider<RxErrorTransformer> gatewayProvider) {
        return new CoreComponentsSessionFactory(module, sessionProvider, gatewayProvider);
    }

    public static DeliveryOptionsApi provide(CoreComponentsModule module, app.network.api.DeliveryOptionsApi service, RxErrorTransformer transformer) {
        // A null from deliveryOptionsApi is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.deliveryOptionsApi(service, transformer));
    }

    @Override
    public DeliveryOptionsApi get() {
        // The service provider is queried before the transformer provider.
        return provide(module, sessionProvider.get(), gatewayProvider.get());
    }
}
