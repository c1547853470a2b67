/*
 * Supplies an InsuranceTypeMapper from AppProvidersModule's provideStorage, which takes no
 * arguments. The factory stores only the module and calls it on every get(), so any reuse of one
 * instance has to come from the module.
 */
package app.di3;

import resources.mapping.InsuranceTypeMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationHelperFactory implements Factory<InsuranceTypeMapper> {
    private final AppProvidersModule module;

    public NavigationHelperFactory(AppProvidersModule module) {
        this.module = module;
    }

    public static NavigationHelperFactory create(AppProvidersModule module) {
        return new NavigationHelperFactory(module);
    }

    public static InsuranceTypeMapper provide(AppProvidersModule module) {
        // A null from provideStorage raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideStorage());
    }

    @Override
    public InsuranceTypeMapper get() {
        return provide(module);
    }
}
