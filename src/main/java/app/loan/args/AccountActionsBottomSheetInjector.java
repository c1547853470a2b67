/*
 * Two static setters store a presenter and a bottom sheet adapter straight into fields of the
 * account actions fragment, and each call overwrites the field with its argument, null included.
 */
package app.loan.args;

import app.account.presenter.AccountActionsPresenter;

import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment;

public final class AccountActionsBottomSheetInjector {
    public static void setPresenter(AccountActionsBottomSheetFragment fragment, AccountActionsPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAccountsAdapter(AccountActionsBottomSheetFragment fragment, AccountActionsBottomSheetAdapter adapter) {
        fragment.accountsAdapter = adapter;
    }
}
