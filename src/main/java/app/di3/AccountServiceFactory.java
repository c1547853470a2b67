package app.di3;

import factory.Factories;
import factory.Factory;
import resources.mapping.AccountTypeMapper;

/**
 * Only the static method yields an AccountTypeMapper; get() always throws
 * UnsupportedOperationException.
 */
public final class AccountServiceFactory implements Factory<AccountTypeMapper> {
  public static AccountTypeMapper provideAccountService(ScreenModule instance) {
    return Factories.checkNotNull(instance.provideAccountTypeMapper());
  }

  @Override
  public AccountTypeMapper get() {
    throw new UnsupportedOperationException();
  }
}
