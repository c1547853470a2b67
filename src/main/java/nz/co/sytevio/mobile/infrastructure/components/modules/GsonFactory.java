/*
 * Dagger factory for Gson that takes no dependencies. Both get() and provideGson call
 * module.gson() and throw NullPointerException if it returns null.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final CoreComponentsModule module;

  public GsonFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static GsonFactory create(CoreComponentsModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(CoreComponentsModule module) {
    return Preconditions.checkNotNullFromProvides(module.gson());
  }

  @Override
  public Gson get() {
    // Calls module.gson() again on every get(); this class keeps no instance.
    return provideGson(module);
  }
}
