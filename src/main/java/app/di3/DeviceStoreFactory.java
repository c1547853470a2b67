package app.di3;

import javax.inject.Provider;

import app.banking.repository.MaturityRepository;
import app.td.views.TdInterestRatesRepository;
import wd.c_2;
import wd.e_2;

/**
 * Supplies the TdInterestRatesRepository that the repository interactor module builds from a
 * MaturityRepository.
 */
public final class DeviceStoreFactory implements c_2<TdInterestRatesRepository> {
    private final RepositoryInteractorModule module;
    private final Provider<MaturityRepository> providerSource;

    public DeviceStoreFactory(RepositoryInteractorModule module, Provider<MaturityRepository> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static DeviceStoreFactory create(RepositoryInteractorModule module, Provider<MaturityRepository> providerSource) {
        return new DeviceStoreFactory(module, providerSource);
    }

    /**
     * Entry point for callers that already hold a MaturityRepository.
     */
    public static TdInterestRatesRepository provide(RepositoryInteractorModule module, MaturityRepository maturityRepository) {
        return e_2.e(module.provideInvestmentInteractor(maturityRepository));
    }

    /**
     * The provider is asked again on every call.
     */
    @Override
    public TdInterestRatesRepository get() {
        return provide(module, providerSource.get());
    }
}
