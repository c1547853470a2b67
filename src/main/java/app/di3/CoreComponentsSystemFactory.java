/*
 * Supplies a GeoLocationRepository that CoreComponentsModule's geoLocationRepository builds from a
 * SettingsStore. The factory keeps only the module and one provider; each get() pulls a
 * SettingsStore and calls the module again, so nothing is cached. The static provide lets a caller
 * that already holds a SettingsStore skip the provider.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.GeoLocationRepository;
import app.network.api.SettingsStore;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreComponentsSystemFactory implements Factory<GeoLocationRepository> {
    private final CoreComponentsModule module;
    private final Provider<SettingsStore> providerSource;

    public CoreComponentsSystemFactory(CoreComponentsModule module, Provider<SettingsStore> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static CoreComponentsSystemFactory create(CoreComponentsModule module, Provider<SettingsStore> providerSource) {
        return new CoreComponentsSystemFactory(module, providerSource);
    }

    public static GeoLocationRepository provide(CoreComponentsModule module, SettingsStore settingsStore) {
        // A null return from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.geoLocationRepository(settingsStore));
    }

    @Override
    public GeoLocationRepository get() {
        return provide(module, providerSource.get());
    }
}
