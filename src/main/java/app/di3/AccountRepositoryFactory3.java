/*
 * Supplies a TokenRefreshApi to the dependency graph by calling ServiceModule's
 * provideDepositService with a Retrofit and a SchedulerProvider. The instance form holds providers
 * and resolves both on every get(), so it caches nothing itself. The static provide lets a caller
 * that already holds both values build the API directly.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.TokenRefreshApi;
import app.rx.SchedulerProvider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryFactory3 implements Factory<TokenRefreshApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> clientProvider;
    private final Provider<SchedulerProvider> configProvider;

    public AccountRepositoryFactory3(ServiceModule module, Provider<Retrofit> clientProvider, Provider<SchedulerProvider> configProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    public static AccountRepositoryFactory3 create(ServiceModule module, Provider<Retrofit> clientProvider, Provider<SchedulerProvider> configProvider) {
        return new AccountRepositoryFactory3(module, clientProvider, configProvider);
    }

    public static TokenRefreshApi provide(ServiceModule module, Retrofit restClient, SchedulerProvider schedulerProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // null never reaches consumers.
        return Preconditions.checkNotNullFromProvides(module.provideDepositService(restClient, schedulerProvider));
    }

    @Override
    public TokenRefreshApi get() {
        return provide(module, clientProvider.get(), configProvider.get());
    }
}
