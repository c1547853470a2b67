package app.di3;

import android.app.Activity;

import app.accounts.views.LoadingView;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.EmailAddressValidator;
import app.support.TextValueHolder;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ActivityControllerFactory implements c_2<LoadingView> {
  /**
   * Builds a LoadingView from six inputs. The EventBus and TextValueHolder are passed as
   * accountsStore and keyValueStore, in the order the module expects.
   */
  public static LoadingView create(
      ScreenModule module,
      Activity activity,
      EventBus accountsStore,
      ContactDetailsHelper contactDetailsHelper,
      EmailAddressValidator emailAddressValidator,
      TextValueHolder keyValueStore,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(module.provideAccountPresenter(activity, accountsStore, contactDetailsHelper, emailAddressValidator, keyValueStore, analyticsTracker));
  }
}
