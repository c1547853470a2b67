/*
 * Turns the repository-package MaturityRepository into the views-package type of the same simple
 * name by passing it to RepositoryInteractorModule.provideMaturityInteractor. get resolves the
 * input provider and calls the static provide, which rejects a null result.
 */
package app.di3;

import app.banking.repository.MaturityRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a app.accounts.views.MaturityRepository from RepositoryInteractorModule.provideMaturityInteractor over a
 * MaturityRepository.
 */
public final class MaturityInteractorFactory implements Factory<app.accounts.views.MaturityRepository> {
    private final RepositoryInteractorModule module;
    private final Provider<MaturityRepository> maturityRepositoryProvider;

    /**
     * The module parameter named insuranceModule is stored as module. Only references are kept
     * until get runs.
     */
    public MaturityInteractorFactory(RepositoryInteractorModule insuranceModule, Provider<MaturityRepository> provider) {
        this.module = insuranceModule;
        this.maturityRepositoryProvider = provider;
    }

    public static MaturityInteractorFactory create(RepositoryInteractorModule insuranceModule, Provider<MaturityRepository> provider) {
        return new MaturityInteractorFactory(insuranceModule, provider);
    }

    /**
     * The return type is fully qualified because the imported MaturityRepository names the input
     * type.
     */
    public static app.accounts.views.MaturityRepository provide(RepositoryInteractorModule insuranceModule, MaturityRepository maturityRepository) {
        return Preconditions.checkNotNullFromProvides(insuranceModule.provideMaturityInteractor(maturityRepository));
    }

    @Override
    public app.accounts.views.MaturityRepository get() {
        return provide(this.module, this.maturityRepositoryProvider.get());
    }
}
