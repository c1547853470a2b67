package app.di3;

import java.net.CookieManager;
import wd.c_2;
import wd.e_2;

/**
 * Supplies the java.net.CookieManager from provideCookieManager. The factory holds only the
 * component.
 */
public final class CookieManagerFactory implements c_2<CookieManager> {
    private final CoreComponent module;

    public CookieManagerFactory(CoreComponent coreComponent) {
        this.module = coreComponent;
    }

    public static CookieManagerFactory create(CoreComponent coreComponent) {
        return new CookieManagerFactory(coreComponent);
    }

    public static CookieManager provide(CoreComponent coreComponent) {
        return e_2.e(coreComponent.provideCookieManager());
    }

    /**
     * Each call asks the component again.
     */
    @Override
    public CookieManager get() {
        return provide(this.module);
    }
}
