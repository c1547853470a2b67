package app.di3;

import retry.RetryPolicy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a RetryPolicy from NetworkModule.provideJsonConverter. This factory has no other
 * dependency, so get() only calls the module.
 */
public final class ServiceFactory implements Factory<RetryPolicy> {
  private final NetworkModule component;

  public ServiceFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public RetryPolicy get() {
    return provideInstance(component);
  }

  public static ServiceFactory create(NetworkModule component) {
    return new ServiceFactory(component);
  }

  /**
   * The module result goes through e_2.e.
   */
  public static RetryPolicy provideInstance(NetworkModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideJsonConverter());
  }
}
