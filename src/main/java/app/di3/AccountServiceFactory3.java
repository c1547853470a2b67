/*
 * Supplies PromotionsView for Dagger by passing one AuthenticationApi to the
 * CoreComponentsModule's promotionsView method. createAccountServiceFactory only wraps the
 * constructor. get() fetches a value from sessionProvider each time and routes it through
 * provideAccountService, where a null from the module becomes a NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.PromotionsView;
import app.network.api.AuthenticationApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountServiceFactory3 implements Factory<PromotionsView> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the AuthenticationApi handed to promotionsView.
   */
  private final Provider<AuthenticationApi> sessionProvider;

  public AccountServiceFactory3(CoreComponentsModule coreModule,
      Provider<AuthenticationApi> sessionProvider) {
    this.coreModule = coreModule;
    this.sessionProvider = sessionProvider;
  }

  public static AccountServiceFactory3 createAccountServiceFactory(CoreComponentsModule coreModule,
      Provider<AuthenticationApi> sessionProvider) {
    return new AccountServiceFactory3(coreModule, sessionProvider);
  }

  public static PromotionsView provideAccountService(CoreComponentsModule instance,
      AuthenticationApi sessionManager) {
    // promotionsView receives only the AuthenticationApi, yet the result type is
    // PromotionsView.
    return Preconditions.checkNotNullFromProvides(instance.promotionsView(sessionManager));
  }

  @Override
  public PromotionsView get() {
    // No result is kept between calls, so two get() calls query sessionProvider twice and invoke
    // promotionsView twice.
    return provideAccountService(coreModule, sessionProvider.get());
  }
}
