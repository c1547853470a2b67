/*
 * Dagger factory whose get() asks provider1 for the PaymentsApi and provider2 for the PayeesApi,
 * then hands both to the module and null-checks the PayeeView it returns. The create() method and
 * the constructor only store the module and providers, so no work happens until get().
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.banking.repository.PayeeView;
import app.network.api.PayeesApi;
import app.network.api.PaymentsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PayeeView from CoreComponentsModule.payeeView, which takes the
 * payments and payees APIs.
 */
public final class CoreServiceFactory5 implements Factory<PayeeView> {
    private final CoreComponentsModule module;
    private final Provider<PaymentsApi> provider1;
    private final Provider<PayeesApi> provider2;

    public CoreServiceFactory5(CoreComponentsModule module, Provider<PaymentsApi> provider1, Provider<PayeesApi> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public PayeeView get() {
        return provideCoreService(module, provider1.get(), provider2.get());
    }

    public static CoreServiceFactory5 create(CoreComponentsModule module, Provider<PaymentsApi> provider1, Provider<PayeesApi> provider2) {
        return new CoreServiceFactory5(module, provider1, provider2);
    }

    /**
     * Argument order matters: the payments API goes first and the payees API second, matching the
     * order payeeView is called with.
     */
    public static PayeeView provideCoreService(CoreComponentsModule instance, PaymentsApi paymentsApi, PayeesApi payeesApi) {
        return Preconditions.checkNotNullFromProvides(instance.payeeView(paymentsApi, payeesApi));
    }
}
