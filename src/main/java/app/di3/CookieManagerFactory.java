/*
 * Supplies a java.net.CookieManager from CoreComponent.provideCookieManager. get needs no other
 * dependency and calls the static provide with the stored component.
 */
package app.di3;

import java.net.CookieManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory implements Factory<CookieManager> {
    private final CoreComponent module;

    public CookieManagerFactory(CoreComponent coreComponent) {
        this.module = coreComponent;
    }

    public static CookieManagerFactory create(CoreComponent coreComponent) {
        return new CookieManagerFactory(coreComponent);
    }

    /**
     * Throws NullPointerException through checkNotNullFromProvides if provideCookieManager returns
     * null.
     */
    public static CookieManager provide(CoreComponent coreComponent) {
        return Preconditions.checkNotNullFromProvides(coreComponent.provideCookieManager());
    }

    @Override
    public CookieManager get() {
        return provide(this.module);
    }
}
