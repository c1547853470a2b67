/*
 * Keeps a CoreComponentsModule with EventBus and OrganizationCallbackApi providers. get resolves
 * them and passes them to the static provide, which calls organizationView and returns its
 * OrganizationView. If that result is null, a NullPointerException is thrown instead of the value
 * being returned.
 */
package app.di3;

import app.banking.repository.OrganizationView;
import app.network.api.OrganizationCallbackApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an OrganizationView from the module's organizationView method, built on the event bus and
 * an organization callback API.
 */
public final class ScopeFactory implements Factory<OrganizationView> {
    private final CoreComponentsModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<OrganizationCallbackApi> organizationCallbackApiProvider;

    /**
     * Stores the three references without resolving either provider.
     */
    public ScopeFactory(CoreComponentsModule coreComponentsModule, Provider<EventBus> provider, Provider<OrganizationCallbackApi> provider2) {
        this.module = coreComponentsModule;
        this.eventBusProvider = provider;
        this.organizationCallbackApiProvider = provider2;
    }

    /**
     * Equivalent to the constructor, with no added checks.
     */
    public static ScopeFactory create(CoreComponentsModule coreComponentsModule, Provider<EventBus> provider, Provider<OrganizationCallbackApi> provider2) {
        return new ScopeFactory(coreComponentsModule, provider, provider2);
    }

    /**
     * Callers that already hold both dependencies can use this directly, bypassing the providers
     * entirely.
     */
    public static OrganizationView provide(CoreComponentsModule coreComponentsModule, EventBus eventBus, OrganizationCallbackApi organizationCallbackApi) {
        // checkNotNullFromProvides throws NullPointerException if organizationView returns null,
        // so neither provide nor get ever returns null.
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.organizationView(eventBus, organizationCallbackApi));
    }

    /**
     * Every call resolves the event bus, then the callback API, and calls organizationView again.
     */
    @Override
    public OrganizationView get() {
        return provide(this.module, this.eventBusProvider.get(), this.organizationCallbackApiProvider.get());
    }
}
