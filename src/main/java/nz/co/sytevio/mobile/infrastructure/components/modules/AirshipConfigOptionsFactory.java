/*
 * Dagger factory that supplies Airship's AirshipConfigOptions by passing the Application to
 * module.airshipConfigOptions. The Application is taken from its Provider only when get() runs.
 * Callers that already hold an Application can call the static provide method and skip the
 * Provider.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import com.urbanairship.AirshipConfigOptions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AirshipConfigOptionsFactory implements Factory<AirshipConfigOptions> {
  private final CoreComponentsModule module;

  private final Provider<Application> applicationProvider;

  public AirshipConfigOptionsFactory(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AirshipConfigOptionsFactory create(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    return new AirshipConfigOptionsFactory(module, applicationProvider);
  }

  public static AirshipConfigOptions provideAirshipConfigOptions(CoreComponentsModule module,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException if airshipConfigOptions returns null,
    // so a null result fails here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.airshipConfigOptions(application));
  }

  @Override
  public AirshipConfigOptions get() {
    return provideAirshipConfigOptions(module, applicationProvider.get());
  }
}
