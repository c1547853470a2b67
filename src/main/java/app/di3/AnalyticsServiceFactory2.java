/*
 * Dagger factory that yields a CloseAccountRepository from ServiceModule.provideContactService,
 * given a Retrofit instance and a SchedulerProvider. Each get() fetches both from their providers,
 * passes them straight through and null-checks the module's result.
 */
package app.di3;

import javax.inject.Provider;

import closeaccount.CloseAccountRepository;
import retrofit2.Retrofit;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsServiceFactory2 implements Factory<CloseAccountRepository> {
    private final ServiceModule module;
    private final Provider<Retrofit> provider1;
    private final Provider<SchedulerProvider> provider2;

    public AnalyticsServiceFactory2(ServiceModule module, Provider<Retrofit> provider1, Provider<SchedulerProvider> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public CloseAccountRepository get() {
        return provideAnalyticsService(module, provider1.get(), provider2.get());
    }

    public static AnalyticsServiceFactory2 create(ServiceModule module, Provider<Retrofit> provider1, Provider<SchedulerProvider> provider2) {
        return new AnalyticsServiceFactory2(module, provider1, provider2);
    }

    /**
     * Static, so it can run without constructing the factory; the argument order must match
     * provideContactService, with Retrofit first and SchedulerProvider second.
     */
    public static CloseAccountRepository provideAnalyticsService(ServiceModule instance, Retrofit apiServiceFactory, SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideContactService(apiServiceFactory, schedulerProvider));
    }
}
