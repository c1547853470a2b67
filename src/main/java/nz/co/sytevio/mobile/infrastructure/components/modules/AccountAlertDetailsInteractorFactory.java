/*
 * Exposes the module's accountAlertDetailsPresenter binding as a static call.
 * proxyAccountAlertDetailsInteractor passes the interactor implementation and the scheduler
 * provider to the given module and returns the result. The factory holds no providers, so get()
 * always throws and callers must use the static method.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.braremex.data.AccountAlertDetailsRepository2;
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.AccountAlertDetailsInteractorImpl;
import app.rx.SchedulerProvider;

public final class AccountAlertDetailsInteractorFactory implements dagger.internal.Factory<AccountAlertDetailsRepository2> {
  /** Proxies {@link CoreComponentsModule#accountAlertDetailsPresenter(AccountAlertDetailsInteractorImpl, SchedulerProvider)}. */
  public static AccountAlertDetailsRepository2 proxyAccountAlertDetailsInteractor(
      CoreComponentsModule instance,
      AccountAlertDetailsInteractorImpl impl,
      SchedulerProvider configurationProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives null from here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.accountAlertDetailsPresenter(impl, configurationProvider));
  }

  @Override public AccountAlertDetailsRepository2 get() {
    // No providers are held, so only the static method can provide an instance
    throw new UnsupportedOperationException("Cannot call .get() on class with no @Inject constructor, ProvidedBy, or non-@Nullable @Provides method");
  }
}
