/*
 * Dagger factory for AccountsCallback; callers use the static create, which returns the callback
 * itself rather than a factory instance.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import business.list.BusinessListRefresher;
import app.callback2.AccountsCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds straight from an already-resolved BusinessListRefresher through module.accountsCallback.
 */
public final class ConfigFactory implements Factory<AccountsCallback> {
  @Override
  public AccountsCallback get() {
    return null;
  }

  public static AccountsCallback create(CoreComponentsModule module, BusinessListRefresher manager) {
    // A null from accountsCallback throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.accountsCallback(manager));
  }
}
