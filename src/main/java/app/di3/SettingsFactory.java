/*
 * Gets a TransactionSearchPolicy from a ScreenModule with no inputs, rejecting a null result.
 */
package app.di3;

import resources.mapping.TransactionSearchPolicy;
import dagger.internal.Preconditions;

public final class SettingsFactory {
  public static TransactionSearchPolicy provideTransactionSearchPolicy(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionSearchPolicy());
  }
}
