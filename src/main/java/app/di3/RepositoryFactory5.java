/*
 * Dagger factory producing a CardsApi from a Retrofit and a SchedulerProvider. get() resolves both
 * providers on each call and routes them through the static method below.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.rx.SchedulerProvider;
import app.network.api.CardsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory5 implements Factory<CardsApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> provider1;
    private final Provider<SchedulerProvider> provider2;

    public RepositoryFactory5(ServiceModule module, Provider<Retrofit> provider1, Provider<SchedulerProvider> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public CardsApi get() {
        return provideRepository(module, provider1.get(), provider2.get());
    }

    public static RepositoryFactory5 create(ServiceModule module, Provider<Retrofit> provider1, Provider<SchedulerProvider> provider2) {
        return new RepositoryFactory5(module, provider1, provider2);
    }

    public static CardsApi provideRepository(ServiceModule instance, Retrofit apiServiceFactory, SchedulerProvider schedulerProvider) {
        // The binding comes from ServiceModule.provideRewardsService; a null return becomes a
        // NullPointerException rather than a null CardsApi at the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideRewardsService(apiServiceFactory, schedulerProvider));
    }
}
