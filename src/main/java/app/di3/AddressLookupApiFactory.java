/*
 * Holds a CoreComponentsModule and a ContactDetailsApi provider, and offers two routes to the same
 * addressLookupApi call. The instance get method resolves the provider first, and the static
 * provide takes inputs that are already resolved.
 */
package app.di3;

import app.banking.repository.AddressLookupApi;
import app.network.api.ContactDetailsApi;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AddressLookupApi from the module's addressLookupApi method, given a
 * ContactDetailsApi.
 */
public final class AddressLookupApiFactory implements Factory<AddressLookupApi> {
    private final CoreComponentsModule module;
    /**
     * Resolved only inside get, so constructing the factory does not need the ContactDetailsApi to
     * exist yet.
     */
    private final Provider<ContactDetailsApi> contactDetailsApiProvider;

    public AddressLookupApiFactory(CoreComponentsModule coreComponentsModule, Provider<ContactDetailsApi> provider) {
        this.module = coreComponentsModule;
        this.contactDetailsApiProvider = provider;
    }

    public static AddressLookupApiFactory create(CoreComponentsModule coreComponentsModule, Provider<ContactDetailsApi> provider) {
        return new AddressLookupApiFactory(coreComponentsModule, provider);
    }

    public static AddressLookupApi provide(CoreComponentsModule coreComponentsModule, ContactDetailsApi contactDetailsApi) {
        // checkNotNullFromProvides turns a null from addressLookupApi into a NullPointerException
        // instead of returning it.
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.addressLookupApi(contactDetailsApi));
    }

    /**
     * Each call resolves the ContactDetailsApi provider and calls addressLookupApi again.
     * Nothing is cached here.
     */
    @Override
    public AddressLookupApi get() {
        return provide(this.module, this.contactDetailsApiProvider.get());
    }
}
