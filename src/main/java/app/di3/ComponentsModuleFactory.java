/*
 * Dagger factory with no provider fields. get() only calls the module held since construction, so
 * the module alone decides whether each call returns a new or a shared Countable.
 */
package app.di3;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

import app.payments.contract.Countable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Countable from CoreComponentsModule.countable, which needs no other
 * dependencies.
 */
public final class ComponentsModuleFactory implements Factory<Countable> {
    private final CoreComponentsModule module;

    public ComponentsModuleFactory(CoreComponentsModule module) {
        this.module = module;
    }

    @Override
    public Countable get() {
        return provideComponentsModule(module);
    }

    public static ComponentsModuleFactory create(CoreComponentsModule module) {
        return new ComponentsModuleFactory(module);
    }

    /**
     * Throws NullPointerException if countable() returns null, rather than handing null to the
     * injection site.
     */
    public static Countable provideComponentsModule(CoreComponentsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.countable());
    }
}
