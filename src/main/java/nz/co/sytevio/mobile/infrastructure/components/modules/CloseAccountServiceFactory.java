/*
 * Dagger factory for CloseAccountRepository whose static create returns the repository itself, not
 * a factory. The repository is built from a CloseAccountInteractorImpl and SchedulerProvider the
 * caller has already resolved.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import closeaccount3.CloseAccountRepository;
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloseAccountServiceFactory implements Factory<CloseAccountRepository> {
  @Override
  public CloseAccountRepository get() {
    return null;
  }

  /**
   * Builds from an already-resolved interactor and scheduler provider through
   * module.closeAccountRepository.
   */
  public static CloseAccountRepository create(CoreComponentsModule module, CloseAccountInteractorImpl interactor, SchedulerProvider schedulerProvider) {
    // The interactor and scheduler provider go to closeAccountRepository in that order; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.closeAccountRepository(interactor, schedulerProvider));
  }
}
