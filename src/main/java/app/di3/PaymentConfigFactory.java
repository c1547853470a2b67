/*
 * Supplies ItemPicker for Dagger from a CoreComponentsModule plus a DeviceSettingsProvider, an
 * AlertDialogHelper and an AnalyticsTracker. createPaymentConfigFactory only wraps the
 * constructor. get() pulls one value from each stored Provider and routes them through
 * providePaymentConfig, which calls the module's itemPicker and turns a null result into a
 * NullPointerException. Nothing is cached, so every get() repeats the whole chain.
 */
package app.di3;

import javax.inject.Provider;

import app.payments.contract.ItemPicker;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import transactions.AlertDialogHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentConfigFactory implements Factory<ItemPicker> {
  private final CoreComponentsModule module;

  /**
   * The field shares its name with the DeviceSettingsProvider type, but it is a javax.inject
   * Provider wrapping one. get() on it yields the value that itemPicker receives first.
   */
  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  /**
   * This Provider yields the AlertDialogHelper that itemPicker receives as its second
   * argument.
   */
  private final Provider<AlertDialogHelper> paymentServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public PaymentConfigFactory(CoreComponentsModule module,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AlertDialogHelper> paymentServiceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static PaymentConfigFactory createPaymentConfigFactory(CoreComponentsModule module,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AlertDialogHelper> paymentServiceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new PaymentConfigFactory(module, deviceSettingsProvider, paymentServiceProvider, analyticsTrackerProvider);
  }

  public static ItemPicker providePaymentConfig(CoreComponentsModule instance,
      DeviceSettingsProvider deviceSettingsProvider, AlertDialogHelper alertDialogHelper,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(instance.itemPicker(deviceSettingsProvider, alertDialogHelper, analyticsTracker));
  }

  @Override
  public ItemPicker get() {
    // Java evaluates these arguments left to right, so the device-settings Provider is queried
    // first and the analytics one last.
    return providePaymentConfig(module, deviceSettingsProvider.get(), paymentServiceProvider.get(), analyticsTrackerProvider.get());
  }
}
