/*
 * Serializable settings for an account picker: title and empty-list message resources, a selection
 * type, an optional hint, the filter that decides which accounts are listed, and the account
 * currently selected. Everything except the selected account is fixed at construction.
 * setSelectedAccount is the only mutator and is used to preselect an entry. Equality and hashing
 * cover the title, message, selection type, filter and selected account, but not the hint.
 */
package nz.co.sytevio.mobile.ui.others.states;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;

public class AccountSelectorPayTransferConfig implements Serializable {

    private int titleRes;
    private int noAccountsMessageRes;
    private String hint;
    /**
     * HomeLoanPaymentHelper passes 0 for its source-account picker and 1 for its target-account
     * picker.
     */
    private final int selectionType;
    private AccountsFilter accountsFilter;
    private Account selectedAccount;

    /**
     * The second resource parameter is stored as the no-accounts message, not as a title; the hint
     * stays null with this constructor.
     */
    public AccountSelectorPayTransferConfig(int titleRes, int selectorTitleRes, int selectionType, AccountsFilter accountsFilter) {
        this.titleRes = titleRes;
        this.noAccountsMessageRes = selectorTitleRes;
        this.selectionType = selectionType;
        this.accountsFilter = accountsFilter;
    }

    public AccountSelectorPayTransferConfig(int titleRes, int selectorTitleRes, int selectionType, AccountsFilter accountsFilter, String hint) {
        this.titleRes = titleRes;
        this.noAccountsMessageRes = selectorTitleRes;
        this.selectionType = selectionType;
        this.accountsFilter = accountsFilter;
        this.hint = hint;
    }

    public AccountsFilter getAccountsFilter() {
        return accountsFilter;
    }

    public int getNoAccountsMessageRes() {
        return noAccountsMessageRes;
    }

    public String getHint() {
        return hint;
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    /**
     * Leaves out the hint, as equals and hashCode also do.
     */
    @Override
    public String toString() {
        return "AccountConfig{" +
                "mTitleRes=" + titleRes +
                ", mNoAccountsMessageRes=" + noAccountsMessageRes +
                ", mSelectionType=" + selectionType +
                ", mAccountsFilter=" + accountsFilter +
                ", mSelectedAccount=" + selectedAccount +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountSelectorPayTransferConfig that = (AccountSelectorPayTransferConfig) o;

        if (titleRes != that.titleRes) return false;
        if (noAccountsMessageRes != that.noAccountsMessageRes) return false;
        if (selectionType != that.selectionType) return false;
        // Two null filters compare equal; otherwise the filter's own equals decides, so a filter
        // class without an equals override only matches the same instance.
        if (accountsFilter != null ? !accountsFilter.equals(that.accountsFilter) : that.accountsFilter != null)
            return false;
        return selectedAccount != null ? selectedAccount.equals(that.selectedAccount) : that.selectedAccount == null;
    }

    @Override
    public int hashCode() {
        int result = titleRes;
        result = 31 * result + noAccountsMessageRes;
        result = 31 * result + selectionType;
        result = 31 * result + (accountsFilter != null ? accountsFilter.hashCode() : 0);
        result = 31 * result + (selectedAccount != null ? selectedAccount.hashCode() : 0);
        return result;
    }

}
