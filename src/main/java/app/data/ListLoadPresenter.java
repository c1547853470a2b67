/*
 * Loads the account summaries through loader.getMailboxSummary and posts them as a ListItemsResult
 * on the event bus. A successful array is kept in items, so later refreshes repost it without a
 * request. loadingFlag gates refresh: it is started before a request and finished in postItems,
 * which every outcome goes through. clear drops only items, so the next refresh fetches again.
 */
package app.data;

import app.banking.repository.RefreshView;
import app.network.api.RenleFenApi;
import app.network.errors.SimpleCallback;
import app.result.ListItemsResult;
import api.model.AccountsResponse;
import app.support.SessionConfig;
import org.greenrobot.eventbus.EventBus;

public class ListLoadPresenter implements RefreshView {
    private final RenleFenApi loader;
    private final EventBus eventBus;
    private final SessionConfig loadingFlag;
    private AccountsResponse.AccountSummary[] items;

    public ListLoadPresenter(RenleFenApi loader, EventBus eventBus) {
        this.loader = loader;
        this.eventBus = eventBus;
        loadingFlag = new SessionConfig();
    }

    /**
     * items is posted as it stands, which after a failed first load is null.
     */
    private void postItems(boolean success) {
        loadingFlag.finish();
        eventBus.post(new ListItemsResult(items, success));
    }

    @Override
    public void refresh() {
        if (loadingFlag.canStart()) {
            if (items != null) {
                postItems(true);
            } else {
                loadingFlag.start();
                loader.getMailboxSummary(new SimpleCallback<AccountsResponse>() {
                    @Override
                    public void onSuccess(AccountsResponse accountsResponse) {
                        if (accountsResponse.success) {
                            items = accountsResponse.accounts;
                            postItems(true);
                        } else {
                            // A response with success false is routed to onFailure, so both kinds
                            // of failure post the same result.
                            onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        postItems(false);
                    }
                });
            }
        }
    }

    @Override
    public void clear() {
        items = null;
    }
}
