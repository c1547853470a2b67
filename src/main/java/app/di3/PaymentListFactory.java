package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsHelper;
import app.payments.contract.TransferView;
import businessdetails.OrganizationDetailsView;
import cms2.CmsCallbacks;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class PaymentListFactory implements c_2<OrganizationDetailsView> {
  /**
   * Static-only. The Activity and five collaborators pass through in the order
   * provideOrganizationDetailsView declares, with TransferView fourth.
   */
  public static OrganizationDetailsView createPaymentList(ScreenModule instance, Activity activity,
      ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks,
      TransferView feeRepository, EventBus eventBus, AnalyticsTracker analyticsTracker) {
    return e_2.e(instance.provideOrganizationDetailsView(activity, contactDetailsHelper, cmsCallbacks, feeRepository, eventBus, analyticsTracker));
  }
}
