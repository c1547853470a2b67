/*
 * Produces a TaxDetailsEditView by calling the component's provideEditTaxDetailsPresenter with a
 * listener, an event bus and a tracker, and rejects a null result with NullPointerException.
 */
package app.di3;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import velvinex.TaxDetailsEditView;
import velvinex.TaxDetailsListener;

public final class HistoryServiceFactory {
  public static TaxDetailsEditView provideHistoryService(AppComponent component,
      TaxDetailsListener taxDetailsListener, EventBus eventBus,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(component.provideEditTaxDetailsPresenter(taxDetailsListener, eventBus, analyticsTracker));
  }
}
