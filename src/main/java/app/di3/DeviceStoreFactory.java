/*
 * Supplies a TdInterestRatesRepository that RepositoryInteractorModule's
 * provideInvestmentInteractor builds from a MaturityRepository. Each get() fetches the
 * MaturityRepository from its provider and calls the module again, so this factory holds no
 * instance. The static provide serves callers that already hold the repository.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.MaturityRepository;
import app.td.views.TdInterestRatesRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceStoreFactory implements Factory<TdInterestRatesRepository> {
    private final RepositoryInteractorModule module;
    private final Provider<MaturityRepository> providerSource;

    public DeviceStoreFactory(RepositoryInteractorModule module, Provider<MaturityRepository> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static DeviceStoreFactory create(RepositoryInteractorModule module, Provider<MaturityRepository> providerSource) {
        return new DeviceStoreFactory(module, providerSource);
    }

    public static TdInterestRatesRepository provide(RepositoryInteractorModule module, MaturityRepository maturityRepository) {
        // A null from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideInvestmentInteractor(maturityRepository));
    }

    @Override
    public TdInterestRatesRepository get() {
        return provide(module, providerSource.get());
    }
}
