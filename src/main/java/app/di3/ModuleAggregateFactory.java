/*
 * Dagger factory that builds a QuickInfoView through CoreComponentsModule.quickInfoView from a
 * QuickInfoApi, a UuidStore, a DeviceSettingsProvider, a DateSource, a SettingsApi and an
 * EventBus. get() resolves all six providers on each call and hands them to the static provide()
 * in the module's argument order. The static creation method is named moduleFactory, so code that
 * builds this factory must call that name.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.QuickInfoView;
import app.device.UuidStore;
import app.network.api.QuickInfoApi;
import app.network.api.SettingsApi;
import app.payments.contract.DateSource;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

@SuppressWarnings("unchecked")
public final class ModuleAggregateFactory implements Factory<QuickInfoView> {
  private final CoreComponentsModule module;
  private final Provider<QuickInfoApi> quickInfoApiProvider;
  private final Provider<UuidStore> uuidStoreProvider;
  /**
   * A Provider whose value is itself a DeviceSettingsProvider. get() resolves this outer provider
   * once and passes the resulting DeviceSettingsProvider to the module as the third argument.
   */
  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;
  private final Provider<DateSource> dateSourceProvider;
  private final Provider<SettingsApi> settingsApiProvider;
  private final Provider<EventBus> eventBusProvider;

  public ModuleAggregateFactory(final CoreComponentsModule coreComponentsModule, final Provider<QuickInfoApi> provider, final Provider<UuidStore> provider2, final Provider<DeviceSettingsProvider> provider3, final Provider<DateSource> provider4, final Provider<SettingsApi> provider5, final Provider<EventBus> provider6) {
    super();
    this.module = coreComponentsModule;
    this.quickInfoApiProvider = provider;
    this.uuidStoreProvider = provider2;
    this.deviceSettingsProvider = provider3;
    this.dateSourceProvider = provider4;
    this.settingsApiProvider = provider5;
    this.eventBusProvider = provider6;
  }

  @Override
  public QuickInfoView get() {
    // All six providers are resolved before provide() runs, so a failure in any of them stops the
    // build before the module method is called.
    QuickInfoView alertView = provide(module, quickInfoApiProvider.get(), uuidStoreProvider.get(), deviceSettingsProvider.get(), dateSourceProvider.get(), settingsApiProvider.get(), eventBusProvider.get());
    return alertView;
  }

  public static ModuleAggregateFactory moduleFactory(final CoreComponentsModule coreComponentsModule, final Provider<QuickInfoApi> provider, final Provider<UuidStore> provider2, final Provider<DeviceSettingsProvider> provider3, final Provider<DateSource> provider4, final Provider<SettingsApi> provider5, final Provider<EventBus> provider6) {
    return new ModuleAggregateFactory(coreComponentsModule, provider, provider2, provider3, provider4, provider5, provider6);
  }

  public static QuickInfoView provide(final CoreComponentsModule module, final QuickInfoApi p1, final UuidStore p2, final DeviceSettingsProvider p3, final DateSource p4, final SettingsApi p5, final EventBus p6) {
    // A null from quickInfoView is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.quickInfoView(p1, p2, p3, p4, p5, p6));
  }
}
