package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import resources.mapping.AccountTypeMapper;

/**
 * Only the static method yields an AccountTypeMapper; get() always throws
 * UnsupportedOperationException.
 */
public final class AccountServiceFactory implements Factory<AccountTypeMapper> {
  public static AccountTypeMapper provideAccountService(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountTypeMapper());
  }

  @Override
  public AccountTypeMapper get() {
    throw new UnsupportedOperationException();
  }
}
