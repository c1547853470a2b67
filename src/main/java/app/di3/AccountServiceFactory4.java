/*
 * Dagger factory producing a ZenveDorInteractor. get() resolves the alerts repository, then the
 * repository-layer ZenveDorApi, and forwards both to the module. The module instance is fixed at
 * construction, while the two dependencies are looked up anew on each get().
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.banking.repository.AlertsRepository;
import app.banking.repository.ZenveDorApi;
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ZenveDorInteractor by passing AlertsRepository and ZenveDorApi to
 * CoreComponentsModule.zenveDorInteractor.
 */
public final class AccountServiceFactory4 implements Factory<ZenveDorInteractor> {
    private final CoreComponentsModule module;
    private final Provider<AlertsRepository> provider1;
    /**
     * This is the app.banking.repository ZenveDorApi, the type AuthServiceFactory3 produces,
     * not the network one.
     */
    private final Provider<ZenveDorApi> provider2;

    public AccountServiceFactory4(CoreComponentsModule module, Provider<AlertsRepository> provider1, Provider<ZenveDorApi> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public ZenveDorInteractor get() {
        return provideAccountService(module, provider1.get(), provider2.get());
    }

    public static AccountServiceFactory4 create(CoreComponentsModule module, Provider<AlertsRepository> provider1, Provider<ZenveDorApi> provider2) {
        return new AccountServiceFactory4(module, provider1, provider2);
    }

    public static ZenveDorInteractor provideAccountService(CoreComponentsModule instance, AlertsRepository alertsRepository, ZenveDorApi zenveDorApi) {
        // If zenveDorInteractor returns null, checkNotNullFromProvides throws a
        // NullPointerException at this point instead of letting null reach the injection site.
        return Preconditions.checkNotNullFromProvides(instance.zenveDorInteractor(alertsRepository, zenveDorApi));
    }
}
