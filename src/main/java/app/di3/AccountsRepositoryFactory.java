package app.di3;

import app.banking.repository.AccountsRepository;
import app.cache.CacheService;
import app.network.api.AccountsApi;
import app.rx.RxErrorTransformer;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AccountsRepository from the module's accountsRepository method, built from the accounts
 * API, an error transformer and a cache service.
 */
public final class AccountsRepositoryFactory implements Factory<AccountsRepository> {
    private final CoreComponentsModule module;
    private final Provider<AccountsApi> accountsApiProvider;
    private final Provider<RxErrorTransformer> rxErrorTransformerProvider;
    private final Provider<CacheService> cacheServiceProvider;

    public AccountsRepositoryFactory(CoreComponentsModule coreComponentsModule, Provider<AccountsApi> provider, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        this.module = coreComponentsModule;
        this.accountsApiProvider = provider;
        this.rxErrorTransformerProvider = provider2;
        this.cacheServiceProvider = provider3;
    }

    public static AccountsRepositoryFactory create(CoreComponentsModule coreComponentsModule, Provider<AccountsApi> provider, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        return new AccountsRepositoryFactory(coreComponentsModule, provider, provider2, provider3);
    }

    /**
     * Direct path for callers already holding all three. The accountsRepository result passes through
     * e_2.e.
     */
    public static AccountsRepository provide(CoreComponentsModule coreComponentsModule, AccountsApi accountsApi, RxErrorTransformer rxErrorTransformer, CacheService cacheService) {
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.accountsRepository(accountsApi, rxErrorTransformer, cacheService));
    }

    /**
     * On every call the API, transformer and cache providers are resolved in that order, and
     * accountsRepository runs again.
     */
    @Override
    public AccountsRepository get() {
        return provide(this.module, this.accountsApiProvider.get(), this.rxErrorTransformerProvider.get(), this.cacheServiceProvider.get());
    }
}
