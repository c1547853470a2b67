/*
 * Supplies an IconKeyMapper by calling the stored module's iconKeyMapper method on every get(),
 * with no other inputs. The static proxy does the same for any module passed to it.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import resources.mapping.IconKeyMapper;

public final class IconKeyMapperFactory implements dagger.internal.Factory<IconKeyMapper> {
  private final CoreComponentsModule module;

  public IconKeyMapperFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static IconKeyMapperFactory create(CoreComponentsModule module) {
    return new IconKeyMapperFactory(module);
  }

  /** Proxies {@link CoreComponentsModule#iconKeyMapper()}. */
  public static IconKeyMapper proxyIconKeyMapper(CoreComponentsModule instance) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.iconKeyMapper());
  }

  @Override public IconKeyMapper get() {
    return proxyIconKeyMapper(module);
  }
}
