/*
 * Static helper that gets a LoanRateAdapter for an Activity from the AppComponent and null-checks
 * it before returning.
 */
package app.di3;

import android.app.Activity;

import app.ui.adapters.LoanRateAdapter;
import dagger.internal.Preconditions;

public final class ActivityPresenterFactory3 {
    public static LoanRateAdapter providePresenter(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideLoanRateAdapter(activity));
    }
}
