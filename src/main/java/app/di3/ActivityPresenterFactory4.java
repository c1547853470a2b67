package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.ContactDetailsPresenter;
import app.events.EventBus;
import app.support.TextValueHolder;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ActivityPresenterFactory4 implements c_2<ContactDetailsPresenter> {
  /**
   * Forwards all five dependencies to the module in the same order and passes the module's result
   * through e_2.e.
   */
  public static ContactDetailsPresenter providePresenter(ScreenModule module, Activity activity,
      ContactDetailsHelper helper, EventBus bus, AnalyticsTracker tracker,
      TextValueHolder textValueHolder) {
    return e_2.e(module.provideContactDetailsPresenter(activity, helper, bus, tracker, textValueHolder));
  }
}
