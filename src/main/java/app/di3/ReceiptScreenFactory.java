/*
 * Static helper that returns a HomeLoanRefixPresenter2 from
 * AppComponent.provideHomeLoanRefixPresenter2, given a LoanView, event bus, Activity and tracker.
 */
package app.di3;

import android.app.Activity;
import app.account.presenter.HomeLoanRefixPresenter2;
import app.contract.LoanView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ReceiptScreenFactory {
    /**
     * A null presenter makes checkNotNullFromProvides throw NullPointerException.
     */
    public static HomeLoanRefixPresenter2 create(AppComponent appComponent, LoanView loanView, EventBus eventBus, Activity activity, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideHomeLoanRefixPresenter2(loanView, eventBus, activity, analyticsTracker));
    }
}
