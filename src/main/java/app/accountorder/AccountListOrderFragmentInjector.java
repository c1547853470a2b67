/*
 * Static setters that write an adapter and a view-model factory straight into an
 * AccountListOrderFragment's fields, so setup code can supply them from outside the fragment.
 * Neither method checks for null, and a later call replaces an earlier one.
 */
package app.accountorder;

import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.fragments.AccountListOrderFragment;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel;

public final class AccountListOrderFragmentInjector {

    public static void setAdapter(AccountListOrderFragment accountListOrderFragment,
            AccountListOrderAdapter adapter) {
        accountListOrderFragment.accountListOrderAdapter = adapter;
    }

    public static void setViewModel(AccountListOrderFragment accountListOrderFragment,
            AccountListOrderViewModel.ViewModelFactory viewModelFactory) {
        accountListOrderFragment.accountListOrderFactory = viewModelFactory;
    }
}
