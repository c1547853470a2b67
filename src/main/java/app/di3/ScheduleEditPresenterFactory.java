package app.di3;

import android.app.Activity;
import app.banking.repository.PayeeManagerView;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import events.EventBus;
import payTransfer.presenters.ScheduleEditPresenter;
import wd.c_2;
import wd.e_2;

public final class ScheduleEditPresenterFactory implements c_2<ScheduleEditPresenter> {
    /**
     * Forwards the five resolved arguments in order to provideScheduleEditPresenter. This class
     * keeps nothing between calls.
     */
    public static ScheduleEditPresenter create(AppComponent appComponent, PayeeManagerView payeeManagerView, DateSource dateSource, PaymentsApi paymentsApi, Activity activity, EventBus eventBus) {
        return e_2.e(appComponent.provideScheduleEditPresenter(payeeManagerView, dateSource, paymentsApi, activity, eventBus));
    }
}
