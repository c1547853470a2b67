/*
 * Dagger factory that supplies SwitchView. The constructor stores the module and two providers.
 * Each get() resolves the OrganizationCallbackApi, then the EventBus, and passes both to the
 * module. The result is null-checked before it is returned, and no instance is kept between calls.
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.banking.repository.SwitchView;
import app.network.api.OrganizationCallbackApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies SwitchView through CoreComponentsModule.switchView, fed with an
 * OrganizationCallbackApi and the EventBus.
 */
public final class PaymentServiceFactory3 implements Factory<SwitchView> {
    private final CoreComponentsModule module;
    private final Provider<OrganizationCallbackApi> provider1;
    private final Provider<EventBus> provider2;

    public PaymentServiceFactory3(CoreComponentsModule module, Provider<OrganizationCallbackApi> provider1, Provider<EventBus> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public SwitchView get() {
        return providePaymentService(module, provider1.get(), provider2.get());
    }

    /**
     * Static creation point that only stores its arguments, so none of the providers is queried
     * until get().
     */
    public static PaymentServiceFactory3 create(CoreComponentsModule module, Provider<OrganizationCallbackApi> provider1, Provider<EventBus> provider2) {
        return new PaymentServiceFactory3(module, provider1, provider2);
    }

    public static SwitchView providePaymentService(CoreComponentsModule instance, OrganizationCallbackApi organizationCallbackApi, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(instance.switchView(organizationCallbackApi, eventBus));
    }
}
