package app.di3;

import android.app.Activity;
import app.account.presenter.HomeLoanRefixPresenter2;
import app.contract.LoanView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ReceiptScreenFactory implements c_2<HomeLoanRefixPresenter2> {
    /**
     * Delegates to provideHomeLoanRefixPresenter with the arguments in the same order and passes
     * the result through e_2.e. Nothing is cached.
     */
    public static HomeLoanRefixPresenter2 create(AppComponent appComponent, LoanView loanView, EventBus eventBus, Activity activity, AnalyticsTracker analyticsTracker) {
        return e_2.e(appComponent.provideHomeLoanRefixPresenter(loanView, eventBus, activity, analyticsTracker));
    }
}
