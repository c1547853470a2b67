package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import com.urbanairship.AirshipConfigOptions;

import app.payments.contract.TransferView;
import common.PushManager;

/**
 * Has no constructor arguments. A caller wanting an AirshipConfig must pass the application,
 * transfer view and Airship options to proxyWebViewProvider itself.
 */
public final class AirshipConfigFactory implements dagger.internal.Factory<PushManager> {
  /** Proxies {@link CoreComponentsModule#pushManager(Application, TransferView, AirshipConfigOptions)}. */
  public static PushManager proxyWebViewProvider(CoreComponentsModule instance,
      Application application, TransferView transferView, AirshipConfigOptions options) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.pushManager(application, transferView, options));
  }

  @Override public PushManager get() {
    // No providers are held, so only the static method can provide an instance
    throw new UnsupportedOperationException("Cannot call .get() on class with no @Inject constructor, ProvidedBy, or non-@Nullable @Provides method");
  }
}
