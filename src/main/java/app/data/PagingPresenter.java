/*
 * Serves two cached lists of pending transactions and posts each one as a CountedItemsResult.
 * showMessage's list is filled by getOrganizationSettings and hideMessage's list by
 * getOrganizationLimits. Each public call wraps its slot in an anonymous PageLoader that reads and
 * writes that slot's page field and loading flag. runLoader then applies the shared rule: do
 * nothing while the slot is loading, post a non-empty cached list, otherwise start a request.
 * callbackFor turns a reply into a stored page plus a post, and clear empties both slots.
 */
package app.data;

import app.banking.repository.MessageView;
import app.network.api.OrganizationCallbackApi;
import app.network.errors.SimpleCallback;
import transactions2.PendingTransactionsResponse;
import app.result.CountedItemsResult;
import org.greenrobot.eventbus.EventBus;

public class PagingPresenter implements MessageView {
    private PendingTransactionsResponse.PendingTransaction[] cachedFirstPage;
    private PendingTransactionsResponse.PendingTransaction[] cachedSecondPage;
    private boolean firstLoading;
    private boolean secondLoading;
    private final OrganizationCallbackApi source;
    private final EventBus eventBus;

    public PagingPresenter(OrganizationCallbackApi source, EventBus eventBus) {
        this.source = source;
        this.eventBus = eventBus;
    }

    /**
     * pageNumber is only echoed back in the posted result and does not choose the slot. For
     * example, showMessage(3) with no cached list requests getOrganizationSettings and posts a
     * result tagged 3.
     */
    @Override public void showMessage(final int pageNumber) {
        runLoader(new PageLoader() {
            @Override
            public PendingTransactionsResponse.PendingTransaction[] getPage() {
                return cachedSecondPage;
            }

            @Override
            public int getPageNumber() {
                return pageNumber;
            }

            @Override
            public void start() {
                secondLoading = true;
                source.getOrganizationSettings(callbackFor(this));
            }

            @Override
            public void setPage(PendingTransactionsResponse.PendingTransaction[] page) {
                secondLoading = false;
                cachedSecondPage = page;
            }

            @Override
            public void stop() {
                secondLoading = false;
            }

            @Override
            public boolean isRunning() {
                return secondLoading;
            }
        });
    }

    @Override public void hideMessage(final int pageNumber) {
        runLoader(new PageLoader() {
            @Override
            public PendingTransactionsResponse.PendingTransaction[] getPage() {
                return cachedFirstPage;
            }

            @Override
            public int getPageNumber() {
                return pageNumber;
            }

            @Override public void start() {
                firstLoading = true;
                source.getOrganizationLimits(callbackFor(this));
            }

            @Override public void setPage(PendingTransactionsResponse.PendingTransaction[] pg) {
                firstLoading = false;
                cachedFirstPage = pg;
            }

            @Override public void stop() {
                firstLoading = false;
            }

            @Override public boolean isRunning() {
                return firstLoading;
            }
        });
    }

    private void runLoader(PageLoader loader) {
        // A slot that is already loading drops the call without posting; the reply in flight will
        // post for it.
        if (!loader.isRunning()) {
            PendingTransactionsResponse.PendingTransaction[] page = loader.getPage();
            // An empty cached array counts as missing, so a slot whose last reply had zero items
            // fetches again on every call.
            if (page != null && page.length > 0) {
                eventBus.post(new CountedItemsResult(true, page, loader.getPageNumber()));

            } else {
                loader.start();
            }
        }
    }

    @Override public void clear() {
        cachedFirstPage = null;
        firstLoading = false;
        cachedSecondPage = null;
        secondLoading = false;
    }

    private SimpleCallback<PendingTransactionsResponse> callbackFor(final PageLoader loader) {
        return new SimpleCallback<PendingTransactionsResponse>() {
            @Override public void onFailure() {
                // Stopping before the post clears the slot's loading flag, so a handler of the
                // failure event can start a new request.
                loader.stop();
                eventBus.post(new CountedItemsResult(false, loader.getPageNumber()));
            }

            @Override public void onSuccess(PendingTransactionsResponse data) {
                // The slot's page and loading flag are updated before eventBus.post is called with the
                // result.
                loader.setPage(data.getPendingTransactions());
                // The posted success flag comes from the response, while setPage above has already
                // stored the list.
                eventBus.post(new CountedItemsResult(data.success, data.getPendingTransactions(),
                    loader.getPageNumber()));
            }
        };
    }

    /**
     * Couples one cache slot with its request. runLoader reads getPage and isRunning, start sends
     * the request, and setPage or stop end the loading state from the callback.
     */
    private interface PageLoader {
        PendingTransactionsResponse.PendingTransaction[] getPage();
        int getPageNumber();
        void start();
        void setPage(PendingTransactionsResponse.PendingTransaction[] pg);
        void stop();
        boolean isRunning();
    }
}
