/*
 * Wraps a ServiceModule and an Application provider. get resolves the Application and passes it
 * through the static provide, which throws NullPointerException if provideDeviceService returns
 * null.
 */
package app.di3;

import android.app.Application;
import app.network.api.SettingsStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SettingsStore from ServiceModule.provideDeviceService, given the Application.
 */
public final class ApplicationSettingsFactory implements Factory<SettingsStore> {
    private final ServiceModule module;
    private final Provider<Application> applicationProvider;

    /**
     * The parameter named serviceComponent is stored as the module field. Nothing is called on it
     * until get or provide runs.
     */
    public ApplicationSettingsFactory(ServiceModule serviceComponent, Provider<Application> provider) {
        this.module = serviceComponent;
        this.applicationProvider = provider;
    }

    public static ApplicationSettingsFactory create(ServiceModule serviceComponent, Provider<Application> provider) {
        return new ApplicationSettingsFactory(serviceComponent, provider);
    }

    public static SettingsStore provide(ServiceModule serviceComponent, Application application) {
        return Preconditions.checkNotNullFromProvides(serviceComponent.provideDeviceService(application));
    }

    @Override
    public SettingsStore get() {
        // No result is cached, so each call invokes provideDeviceService anew.
        return provide(this.module, this.applicationProvider.get());
    }
}
