/*
 * Static helper that asks the AppComponent for a
 * BusinessDetailsViewModel.BusinessDetailsViewModelFactory built from an AccountsCallback and the
 * EventBus. The nested factory type, not a view model, is what it returns, and null is rejected.
 */
package app.di3;

import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel;

import app.callback2.AccountsCallback;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class BusinessDetailsViewModelFactory {
    public static BusinessDetailsViewModel.BusinessDetailsViewModelFactory provideViewModelFactory(AppComponent appComponent, AccountsCallback accountsCallback, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideBusinessDetailsViewModel(accountsCallback, eventBus));
    }
}
