package app.braremex.factories;

import javax.inject.Provider;

import app.cache.ReactiveCache;
import app.notifications.data.AccountNotificationsRepository;
import app.rx.RxErrorTransformer;

import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository;

import dagger.internal.Factory;

/**
 * Builds an BrareMexRepository from three providers. Every get() call creates a new
 * repository, so no instance is shared between calls.
 */
public final class BrareMexRepositoryFactory implements Factory<BrareMexRepository> {
  private final Provider<AccountNotificationsRepository> interactorProvider;

  private final Provider<RxErrorTransformer> repositoryProvider;

  private final Provider<ReactiveCache> settingsProvider;

  public BrareMexRepositoryFactory(
      Provider<AccountNotificationsRepository> interactorProvider,
      Provider<RxErrorTransformer> repositoryProvider,
      Provider<ReactiveCache> settingsProvider) {
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static BrareMexRepositoryFactory create(
      Provider<AccountNotificationsRepository> interactorProvider,
      Provider<RxErrorTransformer> repositoryProvider,
      Provider<ReactiveCache> settingsProvider) {
    return new BrareMexRepositoryFactory(interactorProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies. The arguments pass straight
   * through in the constructor's parameter order.
   */
  public static BrareMexRepository proxyBrareMexInteractor(
      AccountNotificationsRepository interactor,
      RxErrorTransformer repository,
      ReactiveCache settings) {
    return new BrareMexRepository(interactor, repository, settings);
  }

  @Override
  public BrareMexRepository get() {
    // All three providers are asked for a value on every call, left to right, in argument order.
    return proxyBrareMexInteractor(interactorProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }
}
