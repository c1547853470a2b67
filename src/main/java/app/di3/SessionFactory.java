/*
 * Produces a TransactionImageExporter from AppProvidersModule.provideApiClientRepository, given a
 * ReceiptGenerator and an AppFileManager. The module and the providers are stored at construction.
 * get() resolves both providers and delegates to the static provideSession, which adds the
 * non-null check.
 */
package app.di3;

import javax.inject.Provider;

import app.support.AppFileManager;
import app.support.TransactionImageExporter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import receipt.ReceiptGenerator;

public final class SessionFactory implements Factory<TransactionImageExporter> {
  private final AppProvidersModule networkModule;
  /**
   * storeProvider gives the ReceiptGenerator and sessionProvider the AppFileManager.
   */
  private final Provider<ReceiptGenerator> storeProvider;
  private final Provider<AppFileManager> sessionProvider;

  public SessionFactory(AppProvidersModule networkModule,
      Provider<ReceiptGenerator> storeProvider,
      Provider<AppFileManager> sessionProvider) {
    this.networkModule = networkModule;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SessionFactory create(AppProvidersModule networkModule,
      Provider<ReceiptGenerator> storeProvider,
      Provider<AppFileManager> sessionProvider) {
    return new SessionFactory(networkModule, storeProvider, sessionProvider);
  }

  public static TransactionImageExporter provideSession(AppProvidersModule instance,
      ReceiptGenerator pinProvider, AppFileManager dataStore) {
    // A null from provideApiClientRepository raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClientRepository(pinProvider, dataStore));
  }

  @Override
  public TransactionImageExporter get() {
    // The ReceiptGenerator is fetched first, and both are fetched again on every call.
    return provideSession(networkModule, storeProvider.get(), sessionProvider.get());
  }
}
