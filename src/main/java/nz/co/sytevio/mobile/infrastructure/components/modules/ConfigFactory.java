package nz.co.sytevio.mobile.infrastructure.components.modules;

import business.list.BusinessListRefresher;
import app.callback2.AccountsCallback;
import wd.c_2;
import wd.e_2;

/**
 * Builds straight from an already-resolved BusinessListRefresher through module.clipboardAdapter.
 */
public final class ConfigFactory implements c_2<AccountsCallback> {
  @Override
  public AccountsCallback get() {
    return null;
  }

  public static AccountsCallback create(CoreComponentsModule module, BusinessListRefresher manager) {
    return e_2.e(module.clipboardAdapter(manager));
  }
}
