package nz.co.sytevio.mobile.infrastructure.components.modules;

import calculators.CalculatorsSource;
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalculatorsServiceFactory implements Factory<CalculatorsSource> {
  @Override
  public CalculatorsSource get() {
    return null;
  }

  /**
   * Builds from an already-resolved interactor and scheduler provider through
   * module.calculatorsInteractor, with no Providers involved.
   */
  public static CalculatorsSource create(CoreComponentsModule module, CalculatorsInteractorImpl interactor, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.calculatorsInteractor(interactor, schedulerProvider));
  }
}
