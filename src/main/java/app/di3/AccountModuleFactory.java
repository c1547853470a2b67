/*
 * Dagger factory that builds a PaymentView by passing a ServicesCallbackApi, a LoginResultCallback
 * and a UuidStore to CoreComponentsModule.paymentView. The instance get() pulls each dependency
 * from its provider on every call and hands the values to the static provide(). The component can
 * also call provide() directly with ready values. Nothing is cached here, so whether instances are
 * shared depends on the providers and the component's scoping.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.PaymentView;
import app.device.UuidStore;
import app.network.api.ServicesCallbackApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import mj.LoginResultCallback;

@SuppressWarnings("unchecked")
public final class AccountModuleFactory implements Factory<PaymentView> {
  private final CoreComponentsModule module;
  private final Provider<ServicesCallbackApi> servicesCallbackApiProvider;
  /**
   * Supplies the LoginResultCallback, which becomes the second argument of paymentView.
   */
  private final Provider<LoginResultCallback> productStoreProvider;
  private final Provider<UuidStore> uuidStoreProvider;

  public AccountModuleFactory(final CoreComponentsModule coreComponentsModule, final Provider<ServicesCallbackApi> provider, final Provider<LoginResultCallback> provider2, final Provider<UuidStore> provider3) {
    super();
    this.module = coreComponentsModule;
    this.servicesCallbackApiProvider = provider;
    this.productStoreProvider = provider2;
    this.uuidStoreProvider = provider3;
  }

  @Override
  public PaymentView get() {
    PaymentView accountProductsView = provide(module, servicesCallbackApiProvider.get(), productStoreProvider.get(), uuidStoreProvider.get());
    return accountProductsView;
  }

  public static PaymentView provide(final CoreComponentsModule module, final ServicesCallbackApi p1, final LoginResultCallback p2, final UuidStore p3) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null PaymentView.
    return Preconditions.checkNotNullFromProvides(module.paymentView(p1, p2, p3));
  }

  public static AccountModuleFactory create(final CoreComponentsModule coreComponentsModule, final Provider<ServicesCallbackApi> provider, final Provider<LoginResultCallback> provider2, final Provider<UuidStore> provider3) {
    return new AccountModuleFactory(coreComponentsModule, provider, provider2, provider3);
  }
}
