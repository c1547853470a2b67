/*
 * Builds a CmsContentRepository for Dagger. get() resolves a QuickInfoApi and an EventBus and
 * passes them, in that order, to CoreComponentsModule.cacheManager through the static
 * provideInstance, which throws NullPointerException if the module returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CmsContentRepository;
import app.network.api.QuickInfoApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CmsContentRepository from CoreComponentsModule.cacheManager. The QuickInfoApi
 * and EventBus providers are kept unresolved until get().
 */
public final class CoreRepositoryFactory implements Factory<CmsContentRepository> {
  private final CoreComponentsModule module;

  private final Provider<QuickInfoApi> quickInfoApiProvider;

  private final Provider<EventBus> eventBusProvider;

  public CoreRepositoryFactory(CoreComponentsModule module, Provider<QuickInfoApi> quickInfoApiProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.quickInfoApiProvider = quickInfoApiProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CmsContentRepository get() {
    // QuickInfoApi is resolved before EventBus; each call resolves both again and calls
    // cacheManager again, as this class keeps no result.
    return provideInstance(module, quickInfoApiProvider.get(), eventBusProvider.get());
  }

  public static CoreRepositoryFactory create(CoreComponentsModule module,
      Provider<QuickInfoApi> quickInfoApiProvider, Provider<EventBus> eventBusProvider) {
    return new CoreRepositoryFactory(module, quickInfoApiProvider, eventBusProvider);
  }

  public static CmsContentRepository provideInstance(CoreComponentsModule module, QuickInfoApi quickInfoApi,
      EventBus eventBus) {
    // This cacheManager takes two arguments; CoreServiceFactory3 calls a nine-argument
    // cacheManager on the same module, and that one returns a PaymentContract.
    return Preconditions.checkNotNullFromProvides(module.cacheManager(quickInfoApi, eventBus));
  }
}
