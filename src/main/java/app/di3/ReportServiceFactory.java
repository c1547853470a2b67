/*
 * Builds a StatementDeliveryOptionsView by forwarding a delivery options repository, an EventBus,
 * an AnalyticsTracker, a TextValueHolder and a Gson to the component's provider method, in that
 * order, and throws NullPointerException if that method returns null.
 */
package app.di3;

import com.google.gson.Gson;

import app.accounts.views.DeliveryOptionsRepository;
import app.accounts.views.StatementDeliveryOptionsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.support.TextValueHolder;

public final class ReportServiceFactory {
  public static StatementDeliveryOptionsView provideReportService(AppComponent component,
      DeliveryOptionsRepository deliveryOptionsRepository, EventBus eventBus,
      AnalyticsTracker analyticsTracker, TextValueHolder textValueHolder, Gson gson) {
    return Preconditions.checkNotNullFromProvides(component.provideStatementDeliveryOptionsPresenter(deliveryOptionsRepository, eventBus, analyticsTracker, textValueHolder, gson));
  }
}
