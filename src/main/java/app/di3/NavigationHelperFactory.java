package app.di3;

import resources.mapping.InsuranceTypeMapper;
import wd.c_2;
import wd.e_2;

/**
 * Supplies the InsuranceTypeMapper from the app providers module alone.
 */
public final class NavigationHelperFactory implements c_2<InsuranceTypeMapper> {
    private final AppProvidersModule module;

    public NavigationHelperFactory(AppProvidersModule module) {
        this.module = module;
    }

    public static NavigationHelperFactory create(AppProvidersModule module) {
        return new NavigationHelperFactory(module);
    }

    public static InsuranceTypeMapper provide(AppProvidersModule module) {
        return e_2.e(module.provideStorage());
    }

    /**
     * No instance is cached here; each call asks the module again.
     */
    @Override
    public InsuranceTypeMapper get() {
        return provide(module);
    }
}
