/*
 * Dagger factory that yields a ProductsRepository from
 * RepositoryInteractorModule.provideProductsRepository, using a ProductService, the Rx error
 * transformer and the cache service. The constructor only stores the module and providers. Each
 * get() resolves the three dependencies in that order, calls the module and null-checks the
 * result, keeping nothing between calls.
 */
package app.di3;

import javax.inject.Provider;

import app.cache.CacheService;
import app.rx.RxErrorTransformer;
import app.banking.repository.ProductsRepository;
import app.accounts.data.ProductService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferServiceFactory4 implements Factory<ProductsRepository> {
    private final RepositoryInteractorModule module;
    private final Provider<ProductService> provider1;
    private final Provider<RxErrorTransformer> provider2;
    private final Provider<CacheService> provider3;

    public TransferServiceFactory4(RepositoryInteractorModule module, Provider<ProductService> provider1, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    @Override
    public ProductsRepository get() {
        return provideTransferService(module, provider1.get(), provider2.get(), provider3.get());
    }

    public static TransferServiceFactory4 create(RepositoryInteractorModule module, Provider<ProductService> provider1, Provider<RxErrorTransformer> provider2, Provider<CacheService> provider3) {
        return new TransferServiceFactory4(module, provider1, provider2, provider3);
    }

    /**
     * Same dependency shape as AccountRepositoryFactory5, a data source followed by the error
     * transformer and the cache, but it is bound through RepositoryInteractorModule rather than
     * CoreComponentsModule.
     */
    public static ProductsRepository provideTransferService(RepositoryInteractorModule instance, ProductService productService, RxErrorTransformer rxErrorTransformer, CacheService cacheService) {
        return Preconditions.checkNotNullFromProvides(instance.provideProductsRepository(productService, rxErrorTransformer, cacheService));
    }
}
