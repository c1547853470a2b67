/*
 * Yields a TaskProvider from AuthStateModule.unauthenticatedRetainer. The Provider<TaskListener>
 * itself is handed to the module unresolved, rather than a TaskListener.
 */
package app.di3;

import javax.inject.Provider;

import app.callback3.TaskListener;
import app.callback3.TaskProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ThemeBinderFactory implements Factory<TaskProvider> {
  private final AuthStateModule zcModule;
  private final Provider<TaskListener> binderProvider;

  public ThemeBinderFactory(AuthStateModule zcModule,
      Provider<TaskListener> binderProvider) {
    this.zcModule = zcModule;
    this.binderProvider = binderProvider;
  }

  public static ThemeBinderFactory create(AuthStateModule zcModule,
      Provider<TaskListener> binderProvider) {
    return new ThemeBinderFactory(zcModule, binderProvider);
  }

  public static TaskProvider provideThemeBinder(AuthStateModule instance,
      Provider<TaskListener> binder) {
    // Because only the provider is passed, unauthenticatedRetainer decides when and how often a
    // TaskListener is obtained. A null TaskProvider result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.unauthenticatedRetainer(binder));
  }

  @Override
  public TaskProvider get() {
    // binderProvider.get() is never called here; the provider object is forwarded as is.
    return provideThemeBinder(zcModule, binderProvider);
  }
}
