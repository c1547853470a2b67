/*
 * Supplies an ExternalNavigator from CoreComponent.provideSettingsStore, which takes the
 * Application, AccountPreferences, an AlertDialogHelper and a TransferView. The factory stores the
 * component and four providers; get() resolves them in that order and delegates to the static
 * provideSync for the call and the non-null check.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.payments.contract.TransferView;
import app.device.ExternalNavigator;
import transactions.AlertDialogHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import preferences.AccountPreferences;

public final class ModuleSyncFactory implements Factory<ExternalNavigator> {
  private final CoreComponent module;

  private final Provider<Application> applicationProvider;

  private final Provider<AccountPreferences> prefsProvider;

  private final Provider<AlertDialogHelper> dataProvider;

  /**
   * Supplies a TransferView, the same type ModuleGatewayFactory binds; it is passed last to
   * provideSettingsStore.
   */
  private final Provider<TransferView> keyProvider;

  public ModuleSyncFactory(CoreComponent module, Provider<Application> applicationProvider,
      Provider<AccountPreferences> prefsProvider, Provider<AlertDialogHelper> dataProvider,
      Provider<TransferView> keyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.prefsProvider = prefsProvider;
    this.dataProvider = dataProvider;
    this.keyProvider = keyProvider;
  }

  public static ModuleSyncFactory create(CoreComponent module,
      Provider<Application> applicationProvider, Provider<AccountPreferences> prefsProvider,
      Provider<AlertDialogHelper> dataProvider, Provider<TransferView> keyProvider) {
    return new ModuleSyncFactory(module, applicationProvider, prefsProvider, dataProvider, keyProvider);
  }

  public static ExternalNavigator provideSync(CoreComponent instance, Application application,
      AccountPreferences prefs, AlertDialogHelper data, TransferView key) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsStore(application, prefs, data, key));
  }

  @Override
  public ExternalNavigator get() {
    // Each call resolves all four providers afresh, left to right, before provideSettingsStore
    // runs, so an exception from any of them leaves the component uncalled.
    return provideSync(module, applicationProvider.get(), prefsProvider.get(), dataProvider.get(), keyProvider.get());
  }
}
