/*
 * Produces the token repository for the Dagger graph. create stores the module and two providers,
 * get resolves a TokenApi and a TokenManager, and the static method passes them to the module's
 * repository method, rejecting a null result with NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.TokenApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository;
import token.TokenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApigeeTokenRepositoryFactory
    implements Factory<ApigeeTokenRepository> {
  private final CoreComponentsModule module;

  /**
   * Despite its name this yields the TokenApi, while apiProvider yields the TokenManager.
   */
  private final Provider<TokenApi> tokenStoreProvider;

  private final Provider<TokenManager> apiProvider;

  public ApigeeTokenRepositoryFactory(
      CoreComponentsModule module,
      Provider<TokenApi> tokenStoreProvider,
      Provider<TokenManager> apiProvider) {
    this.module = module;
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApigeeTokenRepository get() {
    // Both providers are resolved on every call, TokenApi first, before the module method runs.
    return provideApigeeTokenRepository(
        module,
        tokenStoreProvider.get(),
        apiProvider.get());
  }

  public static ApigeeTokenRepositoryFactory create(
      CoreComponentsModule module,
      Provider<TokenApi> tokenStoreProvider,
      Provider<TokenManager> apiProvider) {
    return new ApigeeTokenRepositoryFactory(module, tokenStoreProvider, apiProvider);
  }

  public static ApigeeTokenRepository provideApigeeTokenRepository(
      CoreComponentsModule instance,
      TokenApi tokenStore,
      TokenManager api) {
    return Preconditions.checkNotNullFromProvides(
        instance.apigeeTokenRepository(tokenStore, api));
  }
}
