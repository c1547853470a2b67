package app.di3;

import android.app.Activity;

import app.contactdetails.PhoneNumberListView;
import app.contactdetails.PhoneNumberValidator;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ActivityPresenterTwoFactory implements c_2<PhoneNumberListView> {
  /**
   * Builds the phone number list view for the given activity; create returns the view itself.
   */
  public static PhoneNumberListView create(
      ScreenModule module,
      Activity activity,
      PhoneNumberValidator phoneNumberValidator,
      AnalyticsTracker tracker) {
    return e_2.e(module.providePhoneNumberListView(activity, phoneNumberValidator, tracker));
  }
}
