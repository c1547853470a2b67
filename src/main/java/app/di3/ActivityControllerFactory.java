/*
 * Builds a LoadingView by passing an Activity, an EventBus, the contact-detail helper and
 * validator, a TextValueHolder and an AnalyticsTracker straight to ScreenModule's
 * provideAccountPresenter. It holds no state, so callers supply every dependency on each call, and
 * a null from the module raises NullPointerException.
 */
package app.di3;

import android.app.Activity;

import app.accounts.views.LoadingView;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.EmailAddressValidator;
import app.support.TextValueHolder;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivityControllerFactory {
  public static LoadingView create(
      ScreenModule module,
      Activity activity,
      EventBus accountsStore,
      ContactDetailsHelper contactDetailsHelper,
      EmailAddressValidator emailAddressValidator,
      TextValueHolder keyValueStore,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountPresenter(activity, accountsStore, contactDetailsHelper, emailAddressValidator, keyValueStore, analyticsTracker));
  }
}
