/*
 * Static helper that gets a PaymentDetailPresenter from the AppComponent, passing the EventBus and
 * then the CmsContentRepository, and throws NullPointerException if the result is null.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import payTransfer.presenters.PaymentDetailPresenter;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class SettingsServiceFactory2 {
    public static PaymentDetailPresenter provideSettingsService(AppComponent appComponent, EventBus eventBus, CmsContentRepository cmsContentRepository) {
        return Preconditions.checkNotNullFromProvides(appComponent.providePaymentDetailPresenter(eventBus, cmsContentRepository));
    }
}
