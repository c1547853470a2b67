/*
 * Dagger factory that builds a RetrofitErrorHandler from the Application through
 * CoreComponentsModule.retrofitErrorHandler. get() fetches the Application from its provider on
 * each call and delegates to the static provide(). Each call therefore yields whatever the module
 * returns, with no caching in this class.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import errors.RetrofitErrorHandler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

@SuppressWarnings("unchecked")
public final class ApplicationInstanceFactory implements Factory<RetrofitErrorHandler> {
  private final CoreComponentsModule module;
  private final Provider<Application> applicationProvider;

  public ApplicationInstanceFactory(final CoreComponentsModule coreComponentsModule, final Provider<Application> provider) {
    super();
    this.module = coreComponentsModule;
    this.applicationProvider = provider;
  }

  @Override
  public RetrofitErrorHandler get() {
    RetrofitErrorHandler locationProvider = provide(module, applicationProvider.get());
    return locationProvider;
  }

  public static ApplicationInstanceFactory create(final CoreComponentsModule coreComponentsModule, final Provider<Application> provider) {
    return new ApplicationInstanceFactory(coreComponentsModule, provider);
  }

  public static RetrofitErrorHandler provide(final CoreComponentsModule module, final Application p1) {
    // A null from retrofitErrorHandler becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.retrofitErrorHandler(p1));
  }
}
