package app.di3;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a GsonConverterFactory from NetworkModule.provideJsonConverter. This factory has no other
 * dependency, so get() only calls the module.
 */
public final class ServiceFactory implements Factory<GsonConverterFactory> {
  private final NetworkModule component;

  public ServiceFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public GsonConverterFactory get() {
    return provideInstance(component);
  }

  public static ServiceFactory create(NetworkModule component) {
    return new ServiceFactory(component);
  }

  /**
   * The module result goes through e_2.e.
   */
  public static GsonConverterFactory provideInstance(NetworkModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideJsonConverter());
  }
}
