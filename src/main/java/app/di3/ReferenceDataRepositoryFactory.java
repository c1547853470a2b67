/*
 * Supplies a DeliveryOptionsRepository that CoreComponentsModule's deliveryOptionsRepository
 * builds from the app.banking.repository DeliveryOptionsApi, the type CoreComponentsSessionFactory
 * produces. Each get() fetches that api and calls the module again, so nothing is cached here. The
 * static provide serves callers that already hold the api.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.views.DeliveryOptionsRepository;
import app.banking.repository.DeliveryOptionsApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferenceDataRepositoryFactory implements Factory<DeliveryOptionsRepository> {
    private final CoreComponentsModule module;
    private final Provider<DeliveryOptionsApi> providerSource;

    public ReferenceDataRepositoryFactory(CoreComponentsModule module, Provider<DeliveryOptionsApi> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ReferenceDataRepositoryFactory create(CoreComponentsModule module, Provider<DeliveryOptionsApi> providerSource) {
        return new ReferenceDataRepositoryFactory(module, providerSource);
    }

    public static DeliveryOptionsRepository provide(CoreComponentsModule module, DeliveryOptionsApi deliveryOptionsApi) {
        // A null from the module raises NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(module.deliveryOptionsRepository(deliveryOptionsApi));
    }

    @Override
    public DeliveryOptionsRepository get() {
        return provide(module, providerSource.get());
    }
}
