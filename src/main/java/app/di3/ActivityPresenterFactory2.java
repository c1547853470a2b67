package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsEditView;
import app.contactdetails.EmailAddressValidator;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ActivityPresenterFactory2 implements c_2<ContactDetailsEditView> {
  /**
   * Builds the contact details edit view for the given activity, validator and tracker; create
   * returns the view itself.
   */
  public static ContactDetailsEditView create(
      ScreenModule module,
      Activity activity,
      EmailAddressValidator emailAddressValidator,
      AnalyticsTracker tracker) {
    return e_2.e(module.provideContactDetailsEditView(activity, emailAddressValidator, tracker));
  }
}
