/*
 * Dagger factory that holds each dependency as a Provider, so nothing is looked up until get().
 * The component builds it through create(), then calls get() whenever TextActions is injected.
 * Every such call resolves all providers again and invokes the module method once.
 */
package app.di3;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

import app.support.KeyResolver;
import app.support.TextValueHolder;
import app.device.UuidStore;
import app.banking.repository.TransferView;
import app.contract.TextActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies TextActions from CoreComponentsModule.textActions, which takes six dependencies,
 * the widest set among the core module factories here.
 */
public final class DeviceServiceFactory implements Factory<TextActions> {
    private final CoreComponentsModule module;
    /**
     * Fields are numbered in the order they are passed to textActions; provider1 feeds the first
     * argument and provider6 the last.
     */
    private final Provider<TransferView> provider1;
    private final Provider<EventBus> provider2;
    private final Provider<UuidStore> provider3;
    private final Provider<TextValueHolder> provider4;
    private final Provider<KeyResolver> provider5;
    private final Provider<DeviceSettingsProvider> provider6;

    public DeviceServiceFactory(CoreComponentsModule module, Provider<TransferView> provider1, Provider<EventBus> provider2, Provider<UuidStore> provider3, Provider<TextValueHolder> provider4, Provider<KeyResolver> provider5, Provider<DeviceSettingsProvider> provider6) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    @Override
    public TextActions get() {
        // Providers are queried left to right, so provider1 is resolved before provider6; a
        // provider that throws stops the call before the module is reached.
        return provideDeviceService(module, provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get());
    }

    public static DeviceServiceFactory create(CoreComponentsModule module, Provider<TransferView> provider1, Provider<EventBus> provider2, Provider<UuidStore> provider3, Provider<TextValueHolder> provider4, Provider<KeyResolver> provider5, Provider<DeviceSettingsProvider> provider6) {
        return new DeviceServiceFactory(module, provider1, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Taking resolved values rather than Providers lets callers that already hold the six objects
     * skip the factory instance entirely.
     */
    public static TextActions provideDeviceService(CoreComponentsModule instance, TransferView transferView, EventBus eventBus, UuidStore uuidStore, TextValueHolder textValueHolder, KeyResolver keyResolver, DeviceSettingsProvider deviceSettingsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.textActions(transferView, eventBus, uuidStore, textValueHolder, keyResolver, deviceSettingsProvider));
    }
}
