/*
 * Builds a PhoneNumberListView from ScreenModule using an Activity, a PhoneNumberValidator and an
 * AnalyticsTracker, forwarded in that order. It keeps no state, and a null from the module raises
 * NullPointerException.
 */
package app.di3;

import android.app.Activity;

import app.contactdetails.PhoneNumberListView;
import app.contactdetails.PhoneNumberValidator;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivityPresenterTwoFactory {
  public static PhoneNumberListView create(
      ScreenModule module,
      Activity activity,
      PhoneNumberValidator phoneNumberValidator,
      AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.providePhoneNumberListView(activity, phoneNumberValidator, tracker));
  }
}
