package app.base2;

import app.payments.contract.TransferView;

/**
 * Dependency injection methods for {@link AuthenticatedBaseActivity}.
 */
public final class AuthenticatedInjector {
  /**
   * Sets the package-private viewModel field directly, without a null check.
   */
  public static void injectViewModel(AuthenticatedBaseActivity instance, TransferView viewModel) {
    instance.viewModel = viewModel;
  }
}
