/*
 * Factory of MoreNavigation backed by CoreComponentsModule.moreNavigation. get() resolves the CMS
 * repository, then the scheduler provider, and passes both through the static proxy, which throws
 * a NullPointerException if the module returns null. No instance is kept between calls.
 */
package app.di3;

import javax.inject.Provider;

import app.rx.SchedulerProvider;
import cms.CmsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import more.navigation.MoreNavigation;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Supplies MoreNavigation from CoreComponentsModule.moreNavigation, built from the CMS repository
 * and a scheduler provider.
 */
public final class StoreProviderFactory implements Factory<MoreNavigation> {
  
  private final CoreComponentsModule module;
  
  private final Provider<CmsRepository> cmsRepositoryProvider;
  
  /**
   * Supplies the SchedulerProvider, the same type AppProvidersModule binds to AppSchedulers.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  
  public StoreProviderFactory(CoreComponentsModule module,
      Provider<CmsRepository> cmsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.cmsRepositoryProvider = cmsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }
  
  public static StoreProviderFactory create(CoreComponentsModule module,
      Provider<CmsRepository> cmsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new StoreProviderFactory(module, cmsRepositoryProvider, schedulerProvider);
  }
  
  /**
   * Callable with ready instances; the repository must come before the scheduler.
   */
  public static MoreNavigation proxyProvideMoreNavigation(CoreComponentsModule instance,
      CmsRepository cmsRepository, SchedulerProvider scheduler) {
    return Preconditions.<MoreNavigation>checkNotNullFromProvides(instance.moreNavigation(cmsRepository, scheduler));
  }

  @Override
  public MoreNavigation get() {
    return proxyProvideMoreNavigation(module, cmsRepositoryProvider.get(), schedulerProvider.get());
  }
}
