/*
 * Wraps the argument-free ScreenModule.provideAccountBalanceConfig with Dagger's non-null check.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import resources.mapping.AccountBalancePreferencePolicy;

/**
 * Only the static method yields an AccountBalancePreferencePolicy; get() always throws
 * UnsupportedOperationException.
 */
public final class AccountServiceFactory implements Factory<AccountBalancePreferencePolicy> {
  /**
   * A null from the module ends in NullPointerException, so callers only ever receive a non-null
   * policy.
   */
  public static AccountBalancePreferencePolicy provideAccountService(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountBalanceConfig());
  }

  @Override
  public AccountBalancePreferencePolicy get() {
    throw new UnsupportedOperationException();
  }
}
