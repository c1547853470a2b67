/*
 * Static helper that returns a ScheduleEditPresenter from
 * AppComponent.provideScheduleEditPresenter, given the payee manager view, date source, payments
 * API, Activity and event bus.
 */
package app.di3;

import android.app.Activity;
import app.banking.repository.PayeeManagerView;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.ScheduleEditPresenter;
import dagger.internal.Preconditions;

public final class ScheduleEditPresenterFactory {
    /**
     * A null result makes checkNotNullFromProvides throw NullPointerException.
     */
    public static ScheduleEditPresenter create(AppComponent appComponent, PayeeManagerView payeeManagerView, DateSource dateSource, PaymentsApi paymentsApi, Activity activity, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideScheduleEditPresenter(payeeManagerView, dateSource, paymentsApi, activity, eventBus));
    }
}
