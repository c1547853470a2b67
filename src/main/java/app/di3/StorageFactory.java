/*
 * Supplies a CardDesignMapper from AppProvidersModule.provideKeyStore, given a CardImageMapper.
 * The module and one provider are kept. get() resolves the provider and defers to the static
 * provideStorage, which adds the non-null check.
 */
package app.di3;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import resources.mapping.CardDesignMapper;
import resources.mapping.CardImageMapper;

public final class StorageFactory implements Factory<CardDesignMapper> {
  private final AppProvidersModule networkModule;
  private final Provider<CardImageMapper> clientProvider;

  public StorageFactory(AppProvidersModule networkModule,
      Provider<CardImageMapper> clientProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
  }

  public static StorageFactory create(AppProvidersModule networkModule,
      Provider<CardImageMapper> clientProvider) {
    return new StorageFactory(networkModule, clientProvider);
  }

  public static CardDesignMapper provideStorage(AppProvidersModule instance,
      CardImageMapper apiClient) {
    // A null result from provideKeyStore becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKeyStore(apiClient));
  }

  @Override
  public CardDesignMapper get() {
    // The CardImageMapper is fetched anew on each call, and nothing is cached.
    return provideStorage(networkModule, clientProvider.get());
  }
}
