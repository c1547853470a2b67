/*
 * Yields a TaskProvider from AuthStateModule.pinStandaloneRetainer. It passes the
 * Provider<TaskListener> itself rather than a resolved TaskListener, the same pattern as
 * ThemeBinderFactory but a different module method.
 */
package app.di3;

import javax.inject.Provider;

import app.callback3.TaskListener;
import app.callback3.TaskProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewModelBinderFactory implements Factory<TaskProvider> {
  private final AuthStateModule zcModule;
  private final Provider<TaskListener> binderProvider;

  public ViewModelBinderFactory(AuthStateModule zcModule,
      Provider<TaskListener> binderProvider) {
    this.zcModule = zcModule;
    this.binderProvider = binderProvider;
  }

  public static ViewModelBinderFactory create(AuthStateModule zcModule,
      Provider<TaskListener> binderProvider) {
    return new ViewModelBinderFactory(zcModule, binderProvider);
  }

  public static TaskProvider provideViewModelBinder(AuthStateModule instance,
      Provider<TaskListener> binder) {
    // pinStandaloneRetainer decides when a TaskListener is obtained. A null TaskProvider becomes
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.pinStandaloneRetainer(binder));
  }

  @Override
  public TaskProvider get() {
    // The provider is forwarded without calling get() on it.
    return provideViewModelBinder(zcModule, binderProvider);
  }
}
