/*
 * Dagger factory for the AuthTokenInterceptor. get() fetches the token repository from its
 * provider and calls NetworkModule.provideTokenManager through the static provide(). That module
 * method constructs a new interceptor on every call, so a single shared instance depends on the
 * component's scoping, not on this factory.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.AuthTokenInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository;

@SuppressWarnings("unchecked")
public final class TokenFactory implements Factory<AuthTokenInterceptor> {
  private final NetworkModule networkModule;
  private final Provider<ApigeeTokenRepository> repositoryProvider;

  public TokenFactory(final NetworkModule networkModule, final Provider<ApigeeTokenRepository> provider) {
    super();
    this.networkModule = networkModule;
    this.repositoryProvider = provider;
  }

  @Override
  public AuthTokenInterceptor get() {
    AuthTokenInterceptor authTokenInterceptor = provide(networkModule, repositoryProvider.get());
    return authTokenInterceptor;
  }

  public static TokenFactory create(final NetworkModule networkModule, final Provider<ApigeeTokenRepository> provider) {
    return new TokenFactory(networkModule, provider);
  }

  public static AuthTokenInterceptor provide(final NetworkModule networkModule, final ApigeeTokenRepository p1) {
    // Throws if provideTokenManager returns null.
    return Preconditions.checkNotNullFromProvides(networkModule.provideTokenManager(p1));
  }
}
