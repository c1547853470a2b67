/*
 * Builds a KeyPairPresenter through ScreenModule.provideKeyPairPresenter from the event bus, a
 * RefreshView and the analytics service, passing them in that order and rejecting a null result.
 */
package app.di3;

import app.banking.repository.RefreshView;
import app.ui.security.KeyPairPresenter;
import org.greenrobot.eventbus.EventBus;
import app.services.AnalyticsService;
import dagger.internal.Preconditions;

public final class NoticeServiceFactory {
  public static KeyPairPresenter provideNoticeService(
      ScreenModule instance,
     EventBus eventbus,
      RefreshView refreshView,
      AnalyticsService analytics) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideKeyPairPresenter(eventbus, refreshView, analytics));
  }
}
