/*
 * Supplies a TokenApi by calling ServiceModule's provideLoanService with a Retrofit and a
 * SchedulerProvider. The instance holds both providers and resolves them on every get(), calling
 * the module each time, so it caches nothing. The static provide builds the API directly from
 * values the caller already holds.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.TokenApi;
import app.rx.SchedulerProvider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreditCardRepositoryFactory implements Factory<TokenApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> clientProvider;
    private final Provider<SchedulerProvider> configProvider;

    public CreditCardRepositoryFactory(ServiceModule module, Provider<Retrofit> clientProvider, Provider<SchedulerProvider> configProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    public static CreditCardRepositoryFactory create(ServiceModule module, Provider<Retrofit> clientProvider, Provider<SchedulerProvider> configProvider) {
        return new CreditCardRepositoryFactory(module, clientProvider, configProvider);
    }

    public static TokenApi provide(ServiceModule module, Retrofit restClient, SchedulerProvider schedulerProvider) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideLoanService(restClient, schedulerProvider));
    }

    @Override
    public TokenApi get() {
        return provide(module, clientProvider.get(), configProvider.get());
    }
}
