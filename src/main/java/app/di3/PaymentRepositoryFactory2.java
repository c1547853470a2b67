/*
 * Dagger factory that defers four dependency lookups until get(). It then forwards the values in
 * field order to the module and null-checks the RenleFenApi it returns. The factory keeps no
 * result, so repeated get() calls reach every provider and the module again.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.device.ClientProvider;
import app.eventbus.FeatureFlags;
import app.network.api.RenleFenApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies RenleFenApi via ServiceModule.provideFeeService, which takes the event bus, the API
 * service factory, a ClientProvider and FeatureFlags.
 */
public final class PaymentRepositoryFactory2 implements Factory<RenleFenApi> {
    private final ServiceModule module;
    private final Provider<EventBus> provider1;
    private final Provider<Retrofit> provider2;
    private final Provider<ClientProvider> provider3;
    private final Provider<FeatureFlags> provider4;

    public PaymentRepositoryFactory2(ServiceModule module, Provider<EventBus> provider1, Provider<Retrofit> provider2, Provider<ClientProvider> provider3, Provider<FeatureFlags> provider4) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    /**
     * If any provider throws, the exception propagates and provideFeeService is not called.
     */
    @Override
    public RenleFenApi get() {
        return providePaymentRepository(module, provider1.get(), provider2.get(), provider3.get(), provider4.get());
    }

    public static PaymentRepositoryFactory2 create(ServiceModule module, Provider<EventBus> provider1, Provider<Retrofit> provider2, Provider<ClientProvider> provider3, Provider<FeatureFlags> provider4) {
        return new PaymentRepositoryFactory2(module, provider1, provider2, provider3, provider4);
    }

    /**
     * The parameter apiServiceFactory is the Retrofit from provider2, passed as
     * provideFeeService's second argument after the EventBus.
     */
    public static RenleFenApi providePaymentRepository(ServiceModule instance, EventBus eventBus, Retrofit apiServiceFactory, ClientProvider clientProvider, FeatureFlags featureFlags) {
        return Preconditions.checkNotNullFromProvides(instance.provideFeeService(eventBus, apiServiceFactory, clientProvider, featureFlags));
    }
}
