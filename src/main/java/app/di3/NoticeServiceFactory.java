package app.di3;

import app.banking.repository.RefreshView;
import app.ui.security.KeyPairPresenter;
import events.EventBus;
import helpers.AnalyticsService;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds the KeyPairPresenter from the event bus, a RefreshView and the analytics
 * service, in that order.
 */
public final class NoticeServiceFactory implements c_2<KeyPairPresenter> {
  public static KeyPairPresenter provideNoticeService(
      ScreenModule instance,
     EventBus eventbus,
      RefreshView refreshView,
      AnalyticsService analytics) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideKeyPairPresenter(eventbus, refreshView, analytics));
  }
}
