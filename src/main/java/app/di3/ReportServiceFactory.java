package app.di3;

import com.google.gson.Gson;

import app.accounts.views.DeliveryOptionsRepository;
import app.accounts.views.StatementDeliveryOptionsView;
import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.support.TextValueHolder;

public final class ReportServiceFactory implements BindingFactory<StatementDeliveryOptionsView> {
  /**
   * Static only. The Gson instance and the four other dependencies come from the caller in the
   * order provideStatementDeliveryOptionsPresenter takes them, and nothing is retained.
   */
  public static StatementDeliveryOptionsView provideReportService(AppComponent component,
      DeliveryOptionsRepository deliveryOptionsRepository, EventBus eventBus,
      AnalyticsTracker analyticsTracker, TextValueHolder textValueHolder, Gson gson) {
    return Factories.checkNotNull(component.provideStatementDeliveryOptionsPresenter(deliveryOptionsRepository, eventBus, analyticsTracker, textValueHolder, gson));
  }
}
