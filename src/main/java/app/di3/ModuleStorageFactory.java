/*
 * Supplies a ReceiptGenerator by passing the Application to provideBrowserHelper on the stored
 * CoreComponent; get() resolves the Application provider on each call and delegates to the static
 * provideStorage, which throws NullPointerException if the component returns null.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import receipt.ReceiptGenerator;

public final class ModuleStorageFactory implements Factory<ReceiptGenerator> {
  private final CoreComponent module;

  private final Provider<Application> applicationProvider;

  public ModuleStorageFactory(CoreComponent module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ModuleStorageFactory create(CoreComponent module,
      Provider<Application> applicationProvider) {
    return new ModuleStorageFactory(module, applicationProvider);
  }

  public static ReceiptGenerator provideStorage(CoreComponent instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrowserHelper(application));
  }

  @Override
  public ReceiptGenerator get() {
    return provideStorage(module, applicationProvider.get());
  }
}
