/*
 * Dagger factory that builds an AccountDetailsRepository on demand. The component holds one
 * CoreComponentsModule and three providers. Each get() pulls a value from every provider, hands
 * them to the module method and null-checks the result. The static create() wires the factory,
 * while the static provide method can be called directly when the arguments are already at hand.
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.cache.CacheService;
import app.rx.RxErrorTransformer;
import app.banking.repository.AccountDetailsRepository;
import app.network.api.AccountsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AccountDetailsRepository from CoreComponentsModule.accountDetailsRepository, built on
 * AccountsApi, the Rx error transformer and the cache service.
 */
public final class AccountRepositoryFactory5 implements Factory<AccountDetailsRepository> {
    private final CoreComponentsModule module;
    private final Provider<AccountsApi> provider1;
    private final Provider<RxErrorTransformer> provider2;
    private final Provider<CacheService> provider3;

    public AccountRepositoryFactory5(CoreComponentsModule module, Provider<AccountsApi> provider1, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    /**
     * Nothing is cached here, so each call asks all three providers again, left to right, and
     * reaches the module method again; any scoping must come from the providers or the component.
     */
    @Override
    public AccountDetailsRepository get() {
        return provideAccountRepository(module, provider1.get(), provider2.get(), provider3.get());
    }

    public static AccountRepositoryFactory5 create(CoreComponentsModule module, Provider<AccountsApi> provider1, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        return new AccountRepositoryFactory5(module, provider1, provider2, provider3);
    }

    public static AccountDetailsRepository provideAccountRepository(CoreComponentsModule instance, AccountsApi accountsApi, RxErrorTransformer rxErrorTransformer, CacheService cacheService) {
        return Preconditions.checkNotNullFromProvides(instance.accountDetailsRepository(accountsApi, rxErrorTransformer, cacheService));
    }
}
