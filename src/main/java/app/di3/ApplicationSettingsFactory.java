package app.di3;

import android.app.Application;
import app.network.api.SettingsStore;
import javax.inject.Provider;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a SettingsStore from ServiceComponent.provideDeviceService, given the Application.
 */
public final class ApplicationSettingsFactory implements c_2<SettingsStore> {
    private final ServiceComponent module;
    private final Provider<Application> applicationProvider;

    public ApplicationSettingsFactory(ServiceComponent serviceComponent, Provider<Application> provider) {
        this.module = serviceComponent;
        this.applicationProvider = provider;
    }

    public static ApplicationSettingsFactory create(ServiceComponent serviceComponent, Provider<Application> provider) {
        return new ApplicationSettingsFactory(serviceComponent, provider);
    }

    public static SettingsStore provide(ServiceComponent serviceComponent, Application application) {
        return e_2.e(serviceComponent.provideDeviceService(application));
    }

    /**
     * The Application is fetched from its provider on every call, and provideDeviceService runs
     * each time.
     */
    @Override
    public SettingsStore get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
