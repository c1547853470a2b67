/*
 * Supplies a collection of strings from the stored module's shareActivityExclusions method,
 * calling it again on every get(). The static proxy does the same for any module passed to it.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import java.util.Collection;

public final class StringCollectionFactory implements dagger.internal.Factory<Collection<String>> {
  private final CoreComponentsModule module;

  public StringCollectionFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static StringCollectionFactory create(CoreComponentsModule module) {
    return new StringCollectionFactory(module);
  }

  public static Collection<String> proxyShareActivityExclusions(CoreComponentsModule instance) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.shareActivityExclusions());
  }

  @Override public Collection<String> get() {
    return proxyShareActivityExclusions(module);
  }
}
