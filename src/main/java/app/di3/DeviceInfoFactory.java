/*
 * Turns a QuickInfoView, a DeviceSettingsProvider, an ItemPicker, a TextValueHolder, a
 * CmsContentRepository and a MaskedMobileNumberHolder into a LoginResultCallback. The constructor
 * or create stores the module and the six providers. get() resolves them and passes them to the
 * static provideDeviceInfo, which calls the module and enforces a non-null result. The factory
 * caches nothing, so repeated get() calls return whatever the module and providers yield each
 * time.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.QuickInfoView;
import app.payments.contract.ItemPicker;
import app.support.TextValueHolder;
import mj.LoginResultCallback;
import mobilenumber.MaskedMobileNumberHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

/**
 * Produces a LoginResultCallback via CoreComponentsModule.loginResultCallback from six dependencies. All six
 * are held as providers and resolved together on each get() call.
 */
public final class DeviceInfoFactory implements Factory<LoginResultCallback> {
  private final CoreComponentsModule coreModule;
  /**
   * Field order matches loginResultCallback's parameter order: settingsProvider gives the
   * QuickInfoView, storeProvider the ItemPicker, sessionProvider the TextValueHolder,
   * configProvider the CmsContentRepository and keyProvider the MaskedMobileNumberHolder.
   */
  private final Provider<QuickInfoView> settingsProvider;
  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;
  private final Provider<ItemPicker> storeProvider;
  private final Provider<TextValueHolder> sessionProvider;
  private final Provider<CmsContentRepository> configProvider;
  private final Provider<MaskedMobileNumberHolder> keyProvider;

  public DeviceInfoFactory(CoreComponentsModule coreModule,
      Provider<QuickInfoView> settingsProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<ItemPicker> storeProvider,
      Provider<TextValueHolder> sessionProvider,
      Provider<CmsContentRepository> configProvider,
      Provider<MaskedMobileNumberHolder> keyProvider) {
    this.coreModule = coreModule;
    this.settingsProvider = settingsProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
  }

  /**
   * create only delegates to the constructor and checks no arguments. A null provider fails later,
   * when get() dereferences it.
   */
  public static DeviceInfoFactory create(CoreComponentsModule coreModule,
      Provider<QuickInfoView> settingsProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<ItemPicker> storeProvider,
      Provider<TextValueHolder> sessionProvider,
      Provider<CmsContentRepository> configProvider,
      Provider<MaskedMobileNumberHolder> keyProvider) {
    return new DeviceInfoFactory(coreModule, settingsProvider, deviceSettingsProvider, storeProvider, sessionProvider, configProvider, keyProvider);
  }

  /**
   * This method can be called without a factory instance when all six values are already at hand.
   */
  public static LoginResultCallback provideDeviceInfo(CoreComponentsModule instance,
      QuickInfoView textService, DeviceSettingsProvider deviceSettingsManager,
      ItemPicker dataStore, TextValueHolder authController,
      CmsContentRepository featureFlagsProvider, MaskedMobileNumberHolder permissionHandler) {
    // Throws NullPointerException if loginResultCallback returns null. A non-null value is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.loginResultCallback(textService, deviceSettingsManager, dataStore, authController, featureFlagsProvider, permissionHandler));
  }

  @Override
  public LoginResultCallback get() {
    // Provider calls run left to right, and an exception in any of them ends the call before
    // loginResultCallback runs.
    return provideDeviceInfo(coreModule, settingsProvider.get(), deviceSettingsProvider.get(), storeProvider.get(), sessionProvider.get(), configProvider.get(), keyProvider.get());
  }
}
