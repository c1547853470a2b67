/*
 * Builds a ContactDetailsEditView from ScreenModule using an Activity, an EmailAddressValidator
 * and an AnalyticsTracker, forwarded in that order. It keeps no state, and a null from the module
 * raises NullPointerException.
 */
package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsEditView;
import app.contactdetails.EmailAddressValidator;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivityPresenterFactory2 {
  public static ContactDetailsEditView create(
      ScreenModule module,
      Activity activity,
      EmailAddressValidator emailAddressValidator,
      AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideContactDetailsEditView(activity, emailAddressValidator, tracker));
  }
}
