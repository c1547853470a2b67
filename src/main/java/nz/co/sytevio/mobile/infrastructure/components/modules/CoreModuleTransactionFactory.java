/*
 * Supplies a NavigationView2 built by the core module's trustedDeviceRepository method. get()
 * takes an EventBus and an AccountsTransactionsApi from its two providers and hands them, with the
 * stored module, to the static proxy. The proxy can also be called directly with explicit
 * arguments.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.network.api.AccountsTransactionsApi;
import org.greenrobot.eventbus.EventBus;
import app.banking.repository.NavigationView2;

public final class CoreModuleTransactionFactory implements dagger.internal.Factory<NavigationView2> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AccountsTransactionsApi> transactionProvider;

  public CoreModuleTransactionFactory(CoreComponentsModule module,
      Provider<EventBus> eventBusProvider,
      Provider<AccountsTransactionsApi> transactionProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.transactionProvider = transactionProvider;
  }

  public static CoreModuleTransactionFactory create(CoreComponentsModule module,
      Provider<EventBus> eventBusProvider,
      Provider<AccountsTransactionsApi> transactionProvider) {
    return new CoreModuleTransactionFactory(module, eventBusProvider, transactionProvider);
  }

  public static NavigationView2 proxyTrustedDeviceRepository(CoreComponentsModule instance,
      EventBus eventBus, AccountsTransactionsApi transactionsApi) {
    // The event bus goes first and the transactions API second. A null result from the module
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.trustedDeviceRepository(eventBus, transactionsApi));
  }

  @Override public NavigationView2 get() {
    // Both providers and the module are called again on each get(), so nothing is cached here.
    return proxyTrustedDeviceRepository(module, eventBusProvider.get(), transactionProvider.get());
  }
}
