/*
 * Holds a RepositoryInteractorModule with providers for a CMS content repository and a
 * SchedulerProvider. get resolves both and routes them through the static provide, where
 * provideCmsInteractor builds the service and a null result raises NullPointerException.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import app.cms.ReplaceDetailsService;
import app.rx.SchedulerProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ReplaceDetailsService from RepositoryInteractorModule.provideCmsInteractor, using a CMS content
 * repository and a scheduler provider.
 */
public final class ReplaceDetailsServiceFactory implements Factory<ReplaceDetailsService> {
    private final RepositoryInteractorModule module;
    private final Provider<CmsContentRepository> cmsContentRepositoryProvider;
    /**
     * This field is a Provider of SchedulerProvider. get calls its get to obtain the
     * SchedulerProvider itself.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Only stores references; neither provider is touched until get runs.
     */
    public ReplaceDetailsServiceFactory(RepositoryInteractorModule insuranceModule, Provider<CmsContentRepository> provider, Provider<SchedulerProvider> provider2) {
        this.module = insuranceModule;
        this.cmsContentRepositoryProvider = provider;
        this.schedulerProvider = provider2;
    }

    public static ReplaceDetailsServiceFactory create(RepositoryInteractorModule insuranceModule, Provider<CmsContentRepository> provider, Provider<SchedulerProvider> provider2) {
        return new ReplaceDetailsServiceFactory(insuranceModule, provider, provider2);
    }

    public static ReplaceDetailsService provide(RepositoryInteractorModule insuranceModule, CmsContentRepository cmsContentRepository, SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullFromProvides(insuranceModule.provideCmsInteractor(cmsContentRepository, schedulerProvider));
    }

    @Override
    public ReplaceDetailsService get() {
        // The repository is resolved before the scheduler provider, and nothing is cached between
        // calls.
        return provide(this.module, this.cmsContentRepositoryProvider.get(), this.schedulerProvider.get());
    }
}
