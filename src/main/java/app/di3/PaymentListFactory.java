/*
 * Obtains an OrganizationDetailsView from a ScreenModule, forwarding an Activity,
 * ContactDetailsHelper, CmsCallbacks, TransferView, EventBus and AnalyticsTracker in that order.
 */
package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsHelper;
import app.payments.contract.TransferView;
import businessdetails.OrganizationDetailsView;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class PaymentListFactory {
  public static OrganizationDetailsView createPaymentList(ScreenModule instance, Activity activity,
      ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks,
      TransferView feeRepository, EventBus eventBus, AnalyticsTracker analyticsTracker) {
    // The parameter named feeRepository carries the TransferView. A null result from the module
    // raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationDetailsView(activity, contactDetailsHelper, cmsCallbacks, feeRepository, eventBus, analyticsTracker));
  }
}
