package app.di3;

import app.banking.repository.CmsContentRepository;
import payTransfer.presenters.PaymentDetailPresenter;
import wd.Factory;
import wd.Preconditions;
import xw.EventBus;

public final class SettingsServiceFactory2 implements Factory<PaymentDetailPresenter> {
    /**
     * PaymentDetailPresenter comes from AppComponent, given the event bus and the CMS content
     * repository in that order.
     */
    public static PaymentDetailPresenter provideSettingsService(AppComponent appComponent, EventBus eventBus, CmsContentRepository cmsContentRepository) {
        return Preconditions.e(appComponent.providePaymentDetailPresenter(eventBus, cmsContentRepository));
    }
}
