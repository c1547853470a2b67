/*
 * Dagger factory with a single upstream dependency. Each get() reads one value from provider1 and
 * makes one module call, so its cost is whatever zenveDorApi and the upstream provider cost.
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.banking.repository.ZenveDorApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns the network ZenveDorApi into the repository ZenveDorApi through
 * CoreComponentsModule.zenveDorApi. The produced type is the imported
 * app.banking.repository one.
 */
public final class AuthServiceFactory3 implements Factory<ZenveDorApi> {
    private final CoreComponentsModule module;
    /**
     * Fully qualified because the imported ZenveDorApi is the repository type; importing both
     * would clash on the simple name.
     */
    private final Provider<app.network.api.ZenveDorApi> provider1;

    public AuthServiceFactory3(CoreComponentsModule module, Provider<app.network.api.ZenveDorApi> provider1) {
        this.module = module;
        this.provider1 = provider1;
    }

    @Override
    public ZenveDorApi get() {
        return provideAuthService(module, provider1.get());
    }

    public static AuthServiceFactory3 create(CoreComponentsModule module, Provider<app.network.api.ZenveDorApi> provider1) {
        return new AuthServiceFactory3(module, provider1);
    }

    public static ZenveDorApi provideAuthService(CoreComponentsModule instance, app.network.api.ZenveDorApi zenveDorApi) {
        return Preconditions.checkNotNullFromProvides(instance.zenveDorApi(zenveDorApi));
    }
}
