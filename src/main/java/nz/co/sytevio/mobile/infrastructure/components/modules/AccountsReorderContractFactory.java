/*
 * Exposes the module's accountsReorderContract binding as a static call. The proxy passes the list
 * view, the reorder presenter and the scheduler provider to the given module in that order and
 * returns the result. No providers are held, so get() always throws and the static method is the
 * only way to build an instance.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.accounts.views.AccountListView;
import app.rx.SchedulerProvider;
import accounts.reorder2.AccountsReorderContract;
import accounts.reorder2.AccountsReorderPresenter;

public final class AccountsReorderContractFactory implements dagger.internal.Factory<AccountsReorderContract> {
  /** Proxies {@link CoreComponentsModule#accountsReorderContract(AccountListView, AccountsReorderPresenter, SchedulerProvider)}. */
  public static AccountsReorderContract proxyScheduledPaymentsInteractor(CoreComponentsModule instance,
      AccountListView scheduledPaymentsView, AccountsReorderPresenter interactor,
      SchedulerProvider configurationProvider) {
    // A null result from the module throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.accountsReorderContract(scheduledPaymentsView, interactor, configurationProvider));
  }

  @Override public AccountsReorderContract get() {
    // No providers are held, so only the static method can provide an instance
    throw new UnsupportedOperationException("Cannot call .get() on class with no @Inject constructor, ProvidedBy, or non-@Nullable @Provides method");
  }
}
