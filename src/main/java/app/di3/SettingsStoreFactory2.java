/*
 * Supplies AppInfo for Dagger from an AppProvidersModule and the Application. get() fetches the
 * Application from applicationProvider and passes it to provideSettingsStore, which calls the
 * module and throws NullPointerException if that call returns null.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.support.AppInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsStoreFactory2 implements Factory<AppInfo> {
  private final AppProvidersModule dataModule;

  private final Provider<Application> applicationProvider;

  public SettingsStoreFactory2(AppProvidersModule dataModule,
      Provider<Application> applicationProvider) {
    this.dataModule = dataModule;
    this.applicationProvider = applicationProvider;
  }

  public static SettingsStoreFactory2 createSettingsStoreFactory(AppProvidersModule dataModule,
      Provider<Application> applicationProvider) {
    return new SettingsStoreFactory2(dataModule, applicationProvider);
  }

  public static AppInfo provideSettingsStore(AppProvidersModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrbanAirshipClient(application));
  }

  @Override
  public AppInfo get() {
    // No AppInfo is cached in this class, so each call reaches the module again.
    return provideSettingsStore(dataModule, applicationProvider.get());
  }
}
