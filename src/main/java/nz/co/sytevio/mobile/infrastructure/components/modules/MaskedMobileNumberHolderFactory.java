/*
 * Lets Dagger obtain a MaskedMobileNumberHolder from the stored module. get() and the static proxy
 * both call maskedMobileNumberHolder; the proxy accepts any module instance.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import mobilenumber.MaskedMobileNumberHolder;

/**
 * Supplies a MaskedMobileNumberHolder from the module's maskedMobileNumberHolder method, called again on every
 * get() with no other inputs.
 */
public final class MaskedMobileNumberHolderFactory implements dagger.internal.Factory<MaskedMobileNumberHolder> {
  private final CoreComponentsModule module;

  public MaskedMobileNumberHolderFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static MaskedMobileNumberHolderFactory create(CoreComponentsModule module) {
    return new MaskedMobileNumberHolderFactory(module);
  }

  public static MaskedMobileNumberHolder proxyEventTracker(CoreComponentsModule instance) {
    // A null holder from the module throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.maskedMobileNumberHolder());
  }

  @Override public MaskedMobileNumberHolder get() {
    return proxyEventTracker(module);
  }
}
