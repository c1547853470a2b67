/*
 * Asks ScreenModule.provideUpcomingPaymentsPresenter for an UpcomingPaymentsPresenter built from
 * the ContactInfoView and the event bus, and raises NullPointerException if it returns null.
 */
package app.di3;

import app.banking.repository.ContactInfoView;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.UpcomingPaymentsPresenter;
import dagger.internal.Preconditions;

public final class ProfileServiceFactory {
  public static UpcomingPaymentsPresenter provideProfileService(
      ScreenModule instance,
      ContactInfoView contactInfoView,
     EventBus eventbus) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideUpcomingPaymentsPresenter(contactInfoView, eventbus));
  }
}
