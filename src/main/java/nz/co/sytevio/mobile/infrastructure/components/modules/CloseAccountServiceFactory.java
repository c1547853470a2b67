package nz.co.sytevio.mobile.infrastructure.components.modules;

import closeaccount3.CloseAccountRepository;
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl;
import app.rx.SchedulerProvider;
import wd.c_2;
import wd.e_2;

public final class CloseAccountServiceFactory implements c_2<CloseAccountRepository> {
  @Override
  public CloseAccountRepository get() {
    return null;
  }

  /**
   * Builds from an already-resolved interactor and scheduler provider through
   * module.closeAccountPresenter.
   */
  public static CloseAccountRepository create(CoreComponentsModule module, CloseAccountInteractorImpl interactor, SchedulerProvider schedulerProvider) {
    return e_2.e(module.closeAccountPresenter(interactor, schedulerProvider));
  }
}
