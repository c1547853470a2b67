/*
 * Pages through message threads from source.getMessages twenty at a time, collecting every loaded
 * thread in transactions, and caches each thread's messages by id in detailCache. loadCategories
 * does one of three things: it returns the collected list, fetches the next page, or returns an
 * empty array once the last page has been seen. resetPaging empties both caches and rewinds to
 * page 0 with hasMore true; the constructor and clear both use it.
 */
package app.data;

import app.banking.repository.BudgetView;
import app.banking.repository.ResultCallback;
import app.network.api.RenleFenApi;
import app.network.errors.SimpleCallback;
import app.base.BespokeResponse;
import app.base.ThreadsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TransactionPresenter implements BudgetView {
    /**
     * Index of the next page to request; it advances only after a non-empty page.
     */
    private int pageIndex;
    private final RenleFenApi source;
    private final List<ThreadsResponse.RenleFenThread> transactions;
    private final Map<String, BespokeResponse.BespokeMessage[]> detailCache;
    private boolean hasMore;


    public TransactionPresenter(RenleFenApi source) {
        this.source = source;
        this.transactions = new ArrayList<>();
        detailCache = new androidx.collection.ArrayMap<>();
        resetPaging();
    }

    @Override public void loadCategories(
        ResultCallback<ThreadsResponse.RenleFenThread[]> callback, boolean prefetch) {
        // With prefetch false or nothing loaded yet, the next page is fetched instead, and the
        // callback gets only that page, not the whole collected list.
        if (!transactions.isEmpty() && prefetch) {
            ThreadsResponse.RenleFenThread[] pool =
                new ThreadsResponse.RenleFenThread[transactions.size()];
            callback.onSuccess(transactions.toArray(pool));

        } else if (hasMore) {
            fetchNextPage(callback);

        } else {
            callback.onSuccess(new ThreadsResponse.RenleFenThread[0]);
        }
    }

    @Override public void loadBudgetItems(final String id,
        final ResultCallback<BespokeResponse.BespokeMessage[]> callback) {
        if (detailCache.containsKey(id)) {
            callback.onSuccess(detailCache.get(id));

        } else {
            source.getMessage(id, new SimpleCallback<BespokeResponse>() {
                @Override public void onSuccess(BespokeResponse res) {
                    if (res.success) {
                        // Only successful replies are cached; a failure reaches the callback, and
                        // the next call for that id requests again.
                        detailCache.put(id, res.bespokeMessages);
                        callback.onSuccess(res.bespokeMessages);

                    } else {
                        callback.onFailure();
                    }
                }

                @Override public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }

    private void fetchNextPage(
        final ResultCallback<ThreadsResponse.RenleFenThread[]> callback) {
        source.getMessages(pageIndex, 20, new SimpleCallback<ThreadsResponse>() {
            @Override public void onSuccess(ThreadsResponse res) {
                if (res.success) {
                    // A full page of 20 means more may follow. Example: a reply of 13 threads is
                    // appended and sets hasMore false, so later loadCategories calls without
                    // prefetch return an empty array.
                    hasMore = res.threads != null && res.threads.length == 20;
                    if (res.threads != null && res.threads.length > 0) {
                        transactions.addAll(Arrays.asList(res.threads));
                        pageIndex++;
                    }
                    // res.threads is passed on as returned, so the callback can receive null when
                    // the response has no threads.
                    callback.onSuccess(res.threads);

                } else {
                    callback.onFailure();
                }
            }

            @Override public void onFailure() {
                callback.onFailure();
            }
        });
    }

    private void resetPaging() {
        transactions.clear();
        detailCache.clear();
        pageIndex = 0;
        hasMore = true;
    }

    @Override public void clear() {
        resetPaging();
    }
}
