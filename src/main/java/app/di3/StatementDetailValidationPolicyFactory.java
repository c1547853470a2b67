/*
 * Supplies a StatementDetailValidationPolicy for Dagger. get() resolves the Application and passes
 * it through the static provideInstance to the module, which builds the policy.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a StatementDetailValidationPolicy from CoreComponentsModule.statementDetailValidationPolicy. Its
 * only input is the Application.
 */
public final class StatementDetailValidationPolicyFactory implements Factory<StatementDetailValidationPolicy> {
  private final CoreComponentsModule module;

  /**
   * Held unresolved; get() asks it for the Application on each call.
   */
  private final Provider<Application> applicationProvider;

  public StatementDetailValidationPolicyFactory(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StatementDetailValidationPolicy get() {
    // No instance is kept, so every call builds through the module again.
    return provideInstance(module, applicationProvider.get());
  }

  public static StatementDetailValidationPolicyFactory create(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    return new StatementDetailValidationPolicyFactory(module, applicationProvider);
  }

  public static StatementDetailValidationPolicy provideInstance(CoreComponentsModule module,
      Application application) {
    // A null policy from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.statementDetailValidationPolicy(application));
  }
}
