/*
 * Lets Dagger obtain a PaymentDetailsView from the core module. get() passes the stored module and
 * a fresh LoanRepaymentApi to the static proxy, which calls paymentDetailsView and returns its
 * result.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.network.api.LoanRepaymentApi;
import app.banking.repository.PaymentDetailsView;

/**
 * Supplies a PaymentDetailsView through the module's paymentDetailsView method. A LoanRepaymentApi
 * is taken from the held provider each time get() is called.
 */
public final class CoreModuleTwoFactory implements dagger.internal.Factory<PaymentDetailsView> {
  private final CoreComponentsModule module;

  /**
   * Queried on every get(); this factory keeps nothing from the last call.
   */
  private final Provider<LoanRepaymentApi> provider;

  public CoreModuleTwoFactory(CoreComponentsModule module,
      Provider<LoanRepaymentApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CoreModuleTwoFactory create(CoreComponentsModule module,
      Provider<LoanRepaymentApi> provider) {
    return new CoreModuleTwoFactory(module, provider);
  }

  public static PaymentDetailsView proxyDeviceRepository(CoreComponentsModule instance,
      LoanRepaymentApi loanRepaymentApi) {
    // Throws NullPointerException if paymentDetailsView returns null, so callers never receive
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.paymentDetailsView(loanRepaymentApi));
  }

  @Override public PaymentDetailsView get() {
    return proxyDeviceRepository(module, provider.get());
  }
}
