/*
 * A Result for account summaries; unlike most types here, it has no success-only constructor, so
 * data must always be passed.
 */
package app.result;

import api.model.AccountsResponse;

public class ListItemsResult extends Result<AccountsResponse.AccountSummary[]> {

    public ListItemsResult(AccountsResponse.AccountSummary[] accounts, boolean success) {
        super(accounts, success);
    }
}
