package app.di3;

import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import velvinex.TaxDetailsEditView;
import velvinex.TaxDetailsListener;

public final class HistoryServiceFactory implements BindingFactory<TaxDetailsEditView> {
  /**
   * Stateless. The listener, event bus and tracker go to provideEditTaxDetailsPresenter in this
   * order on every call.
   */
  public static TaxDetailsEditView provideHistoryService(AppComponent component,
      TaxDetailsListener taxDetailsListener, EventBus eventBus,
      AnalyticsTracker analyticsTracker) {
    return Factories.checkNotNull(component.provideEditTaxDetailsPresenter(taxDetailsListener, eventBus, analyticsTracker));
  }
}
