/*
 * Dagger factory for CalculatorService whose static create builds the service directly. It takes
 * an interactor and SchedulerProvider the caller has already resolved, and returns the module's
 * result rather than a factory instance.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.calculators.CalculatorService;
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalculatorsServiceFactory implements Factory<CalculatorService> {
  @Override
  public CalculatorService get() {
    return null;
  }

  /**
   * Builds from an already-resolved interactor and scheduler provider through
   * module.calculatorService, with no Providers involved.
   */
  public static CalculatorService create(CoreComponentsModule module, CalculatorsInteractorImpl interactor, SchedulerProvider schedulerProvider) {
    // A null from calculatorService raises NullPointerException here rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.calculatorService(interactor, schedulerProvider));
  }
}
