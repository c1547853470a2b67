/*
 * Supplies a CreditCardFormApigeeTokenRepository that CoreComponentsModule's
 * creditCardFormApigeeTokenRepository builds from a TokenApi. On every get() the TokenApi provider
 * is queried and the module is called again, so no instance is kept here. The static provide
 * serves callers that already hold a TokenApi, such as one from CreditCardRepositoryFactory.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.TokenApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreditCardFormTokenRepositoryFactory implements Factory<CreditCardFormApigeeTokenRepository> {
  private final CoreComponentsModule module;
  private final Provider<TokenApi> clientProvider;

  public CreditCardFormTokenRepositoryFactory(CoreComponentsModule module,
      Provider<TokenApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static CreditCardFormTokenRepositoryFactory create(CoreComponentsModule module,
      Provider<TokenApi> clientProvider) {
    return new CreditCardFormTokenRepositoryFactory(module, clientProvider);
  }

  public static CreditCardFormApigeeTokenRepository provide(CoreComponentsModule module,
      TokenApi api) {
    // A null from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.creditCardFormApigeeTokenRepository(api));
  }

  @Override
  public CreditCardFormApigeeTokenRepository get() {
    return provide(module, clientProvider.get());
  }
}
