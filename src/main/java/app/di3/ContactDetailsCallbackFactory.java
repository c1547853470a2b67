/*
 * Combines an EventBus provider and an AddressLookupApi provider with a CoreComponentsModule. get
 * resolves both and goes through the static provide, which calls contactDetailsCallback and throws
 * NullPointerException on a null result. Construction only stores the references, and no
 * dependency is resolved until get runs.
 */
package app.di3;

import app.banking.repository.AddressLookupApi;
import app.contactdetails.ContactDetailsCallback;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ContactDetailsCallback from the module's contactDetailsCallback method, which takes the
 * event bus and an AddressLookupApi.
 */
public final class ContactDetailsCallbackFactory implements Factory<ContactDetailsCallback> {
    private final CoreComponentsModule module;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Resolved after the event bus on every get, because provide takes the event bus first.
     */
    private final Provider<AddressLookupApi> addressLookupApiProvider;

    public ContactDetailsCallbackFactory(CoreComponentsModule coreComponentsModule, Provider<EventBus> provider, Provider<AddressLookupApi> provider2) {
        this.module = coreComponentsModule;
        this.eventBusProvider = provider;
        this.addressLookupApiProvider = provider2;
    }

    public static ContactDetailsCallbackFactory create(CoreComponentsModule coreComponentsModule, Provider<EventBus> provider, Provider<AddressLookupApi> provider2) {
        return new ContactDetailsCallbackFactory(coreComponentsModule, provider, provider2);
    }

    /**
     * Static route for callers that already hold both dependencies. It calls the module method
     * directly, with no provider involved.
     */
    public static ContactDetailsCallback provide(CoreComponentsModule coreComponentsModule, EventBus eventBus, AddressLookupApi addressLookupApi) {
        // If contactDetailsCallback yields null, checkNotNullFromProvides throws
        // NullPointerException rather than return it.
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.contactDetailsCallback(eventBus, addressLookupApi));
    }

    /**
     * Each call resolves both providers in field order and calls contactDetailsCallback again. No
     * instance is kept here.
     */
    @Override
    public ContactDetailsCallback get() {
        return provide(this.module, this.eventBusProvider.get(), this.addressLookupApiProvider.get());
    }
}
