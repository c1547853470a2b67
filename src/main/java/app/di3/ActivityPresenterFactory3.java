package app.di3;

import android.app.Activity;

import app.ui.adapters.LoanRateAdapter;
import wd.Factory;
import wd.Preconditions;

public final class ActivityPresenterFactory3 implements Factory<LoanRateAdapter> {
    /**
     * Builds a LoanRateAdapter for the given Activity through AppComponent. No state is held.
     */
    public static LoanRateAdapter providePresenter(AppComponent appComponent, Activity activity) {
        return Preconditions.e(appComponent.provideLoanRateAdapter(activity));
    }
}
