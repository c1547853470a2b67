/*
 * Produces a CardManagementApi for Dagger from a ServiceModule, a Retrofit and a
 * SchedulerProvider. get() reads clientProvider, then cacheProvider, and passes both to
 * provideCacheService. That method delegates to the module and throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.CardManagementApi;
import app.rx.SchedulerProvider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheServiceFactory implements Factory<CardManagementApi> {
  private final ServiceModule networkModule;

  private final Provider<Retrofit> clientProvider;

  private final Provider<SchedulerProvider> cacheProvider;

  public CacheServiceFactory(ServiceModule networkModule, Provider<Retrofit> clientProvider,
      Provider<SchedulerProvider> cacheProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CacheServiceFactory createCacheServiceFactory(ServiceModule networkModule,
      Provider<Retrofit> clientProvider, Provider<SchedulerProvider> cacheProvider) {
    return new CacheServiceFactory(networkModule, clientProvider, cacheProvider);
  }

  public static CardManagementApi provideCacheService(ServiceModule instance,
      Retrofit apiService, SchedulerProvider schedulerProvider) {
    // The field named cacheProvider supplies the SchedulerProvider. Nothing is cached in this
    // class, so each get() asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideApigeeCardService(apiService, schedulerProvider));
  }

  @Override
  public CardManagementApi get() {
    return provideCacheService(networkModule, clientProvider.get(), cacheProvider.get());
  }
}
