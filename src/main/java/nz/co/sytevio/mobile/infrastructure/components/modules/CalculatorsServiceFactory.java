package nz.co.sytevio.mobile.infrastructure.components.modules;

import calculators.CalculatorsSource;
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl;
import app.rx.SchedulerProvider;
import wd.c_2;
import wd.e_2;

public final class CalculatorsServiceFactory implements c_2<CalculatorsSource> {
  @Override
  public CalculatorsSource get() {
    return null;
  }

  /**
   * Builds from an already-resolved interactor and scheduler provider through
   * module.calculatorsInteractor, with no Providers involved.
   */
  public static CalculatorsSource create(CoreComponentsModule module, CalculatorsInteractorImpl interactor, SchedulerProvider schedulerProvider) {
    return e_2.e(module.calculatorsInteractor(interactor, schedulerProvider));
  }
}
