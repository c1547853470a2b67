/*
 * Supplies a PaymentsCallbackApi by passing the EventBus, a Retrofit instance and a ClientProvider
 * to ServiceModule.provideDocumentService. get resolves the three providers in that order and
 * calls the static provide, which throws NullPointerException on a null result.
 */
package app.di3;

import app.device.ClientProvider;
import app.network.api.PaymentsCallbackApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentsCallbackApiFactory implements Factory<PaymentsCallbackApi> {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Retrofit is held as a provider like the others, so it is fetched only when get runs.
     */
    private final Provider<Retrofit> serviceBuilderProvider;
    private final Provider<ClientProvider> clientProviderProvider;

    public PaymentsCallbackApiFactory(ServiceModule serviceComponent, Provider<EventBus> provider, Provider<Retrofit> provider2, Provider<ClientProvider> provider3) {
        this.module = serviceComponent;
        this.eventBusProvider = provider;
        this.serviceBuilderProvider = provider2;
        this.clientProviderProvider = provider3;
    }

    public static PaymentsCallbackApiFactory create(ServiceModule serviceComponent, Provider<EventBus> provider, Provider<Retrofit> provider2, Provider<ClientProvider> provider3) {
        return new PaymentsCallbackApiFactory(serviceComponent, provider, provider2, provider3);
    }

    /**
     * Direct route for callers holding resolved instances. The argument order matches
     * provideDocumentService.
     */
    public static PaymentsCallbackApi provide(ServiceModule serviceComponent, EventBus eventBus, Retrofit serviceBuilder, ClientProvider clientProvider) {
        return Preconditions.checkNotNullFromProvides(serviceComponent.provideDocumentService(eventBus, serviceBuilder, clientProvider));
    }

    @Override
    public PaymentsCallbackApi get() {
        // No caching takes place: each call invokes provideDocumentService afresh.
        return provide(this.module, this.eventBusProvider.get(), this.serviceBuilderProvider.get(), this.clientProviderProvider.get());
    }
}
