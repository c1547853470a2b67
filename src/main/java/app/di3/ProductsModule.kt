/*
 * Dagger module that builds three singleton services from the Retrofit instance named
 * RX_REST_ADAPTER. Each provider asks Retrofit for an API interface, wraps it together with the
 * shared SchedulerProvider, and returns it as the type that injection points request. Because
 * every provider is marked @Singleton, the component creates each service only once and shares it.
 */
package app.di3

import app.accounts.data.AccountDataService
import app.accounts.data.ProductService
import app.insurance3.InsurancesService
import app.products.TermInvestmentRepositoryImpl
import app.products.ProductsRepositoryImpl
import app.rx.SchedulerProvider
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
class ProductsModule {

    /**
     * Bound to ProductService, so code that asks for ProductService receives
     * ProductsRepositoryImpl.
     */
    @Provides @Singleton fun provideProductsRepository(
            @Named("RX_REST_ADAPTER") retrofit: Retrofit,
            schedulerProvider: SchedulerProvider): ProductService {
        return ProductsRepositoryImpl(retrofit.create(ProductsRepositoryImpl.ProductsApi::class.java), schedulerProvider)
    }

    @Provides @Singleton fun provideInsurancesRepository(
            @Named("RX_REST_ADAPTER") retrofit: Retrofit,
            schedulerProvider: SchedulerProvider): InsurancesService {
        return InsurancesService(retrofit.create(InsurancesService.InsurancesApi::class.java), schedulerProvider)
    }

    /**
     * Code that asks for AccountDataService receives the term-investment implementation.
     */
    @Provides @Singleton fun provideInvestmentsRepository(
            @Named("RX_REST_ADAPTER") retrofit: Retrofit,
            schedulerProvider: SchedulerProvider): AccountDataService {
        return TermInvestmentRepositoryImpl(retrofit.create(TermInvestmentRepositoryImpl.TermInvestmentApi::class.java), schedulerProvider)
    }

}
