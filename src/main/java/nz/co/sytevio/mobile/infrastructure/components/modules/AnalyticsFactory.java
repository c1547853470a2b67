/*
 * Exposes the module's pushNotificationRouter binding as a static call. The proxy passes a
 * TransferView, an EventBus, an AnalyticsTracker, an OrganizationView and an AlertDialogHelper to
 * the given module and returns the router it builds. The factory holds no providers, so get()
 * always throws.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import org.greenrobot.eventbus.EventBus;
import app.session.PushNotificationRouter;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.payments.contract.TransferView;
import app.banking.repository.OrganizationView;
import transactions.AlertDialogHelper;

public final class AnalyticsFactory implements dagger.internal.Factory<PushNotificationRouter> {
  /** Proxies {@link CoreComponentsModule#pushNotificationRouter(TransferView, EventBus, AnalyticsTracker, OrganizationView, AlertDialogHelper)}. */
  public static PushNotificationRouter proxyAnalyticsHelper(CoreComponentsModule instance,
      TransferView transferView, EventBus eventBus, AnalyticsTracker tracker,
      OrganizationView organizationView, AlertDialogHelper alertDialogHelper) {
    // The five arguments reach the module in the same order they are received. A null result
    // throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.pushNotificationRouter(transferView, eventBus, tracker, organizationView, alertDialogHelper));
  }

  @Override public PushNotificationRouter get() {
    // No providers are held, so only the static method can provide an instance
    throw new UnsupportedOperationException("Cannot call .get() on class with no @Inject constructor, ProvidedBy, or non-@Nullable @Provides method");
  }
}
