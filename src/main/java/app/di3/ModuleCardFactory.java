/*
 * Supplies a CmsInteractor built by CoreComponentsModule.cmsInteractor from a CmsContentRepository
 * and an EventBus. The static provideCardService performs the module call and the non-null check,
 * and get() feeds it freshly resolved values.
 */
package app.di3;

import javax.inject.Provider;

import cms2.CmsInteractor;
import app.banking.repository.CmsContentRepository;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Wraps CoreComponentsModule.cmsInteractor. The content repository and the event bus are
 * resolved through providers when get() runs.
 */
public final class ModuleCardFactory implements Factory<CmsInteractor> {
  private final CoreComponentsModule module;

  private final Provider<CmsContentRepository> repositoryProvider;

  /**
   * Yields the EventBus that cmsInteractor receives as its second argument.
   */
  private final Provider<EventBus> trackerProvider;

  public ModuleCardFactory(CoreComponentsModule module,
      Provider<CmsContentRepository> repositoryProvider, Provider<EventBus> trackerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static CmsInteractor provideCardService(CoreComponentsModule instance,
      CmsContentRepository repository, EventBus tracker) {
    return Preconditions.checkNotNullFromProvides(instance.cmsInteractor(repository, tracker));
  }

  public static ModuleCardFactory create(CoreComponentsModule module,
      Provider<CmsContentRepository> repositoryProvider, Provider<EventBus> trackerProvider) {
    return new ModuleCardFactory(module, repositoryProvider, trackerProvider);
  }

  @Override
  public CmsInteractor get() {
    // The repository provider is resolved first, then the EventBus provider; if either throws,
    // cmsInteractor is not called.
    return provideCardService(module, repositoryProvider.get(), trackerProvider.get());
  }
}
