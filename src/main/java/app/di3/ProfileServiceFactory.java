package app.di3;

import app.banking.repository.ContactInfoView;
import events.EventBus;
import payTransfer.presenters.UpcomingPaymentsPresenter;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds the UpcomingPaymentsPresenter from a ContactInfoView and the event bus.
 */
public final class ProfileServiceFactory implements c_2<UpcomingPaymentsPresenter> {
  public static UpcomingPaymentsPresenter provideProfileService(
      ScreenModule instance,
      ContactInfoView contactInfoView,
     EventBus eventbus) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideUpcomingPaymentsPresenter(contactInfoView, eventbus));
  }
}
