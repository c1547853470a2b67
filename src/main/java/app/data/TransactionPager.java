/*
 * Pages through payment targets for one account at a time, 25 per request, buffering each
 * successful page and posting results as sticky LabelledItemsResult events. setFlag either replays
 * the buffer or requests the next page, and switching to another account clears the buffer first.
 * A generation counter bumped by clear discards responses to requests made before it, and
 * isEnabled reports whether the last page said more were available.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.errors.SimpleCallback;

import payment.api.PaymentTargetsResponse;
import app.network.api.OrganizationCallbackApi;
import app.banking.repository.SwitchView;
import app.result.LabelledItemsResult;

/**
 * @see SwitchView
 */
public class TransactionPager implements SwitchView {

    private final List<PaymentTargetsResponse.PaymentTarget> pages = new ArrayList<>();
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final OrganizationCallbackApi source;
    /**
     * Guards against overlapping requests; while true, setFlag does nothing.
     */
    private boolean loading;
    /**
     * One-based number of the next page to request; advanced only after a successful page.
     */
    private int nextPage;
    private String currentAccount;
    /**
     * Not reset by clear, so it keeps the last response's value until the next one arrives; the
     * nextPage == 1 check lets the first page be fetched regardless.
     */
    private boolean hasMore;
    private int generation;


    public TransactionPager(OrganizationCallbackApi source, org.greenrobot.eventbus.EventBus eventBus) {
        this.source = source;
        this.eventBus = eventBus;
        nextPage = 1;
    }

    @Override
    public void setFlag(String accountId, boolean hasFlag) {
        // Example: setFlag("A", false) on a fresh pager fetches page 1; if it succeeds with 25
        // targets and more available, nextPage becomes 2. setFlag("A", true) then posts all 25
        // buffered targets, and setFlag("A", false) requests page 2.
        if (!accountId.equals(currentAccount)) clear();
        if (!loading) {
            // first check the buffer
            if (!pages.isEmpty() && hasFlag) {
                PaymentTargetsResponse.PaymentTarget[] result = pages.toArray(new PaymentTargetsResponse.PaymentTarget[pages.size()]);
                eventBus.postSticky(new LabelledItemsResult(accountId, true, result));
            }
            // or fetch from the api
            else if (nextPage == 1 || hasMore) {
                currentAccount = accountId;
                loading = true;
                fetchPage(accountId);
            }
        }
    }

    private void notifyPageFailure(String accountId) {
        loading = false;
        eventBus.postSticky(new LabelledItemsResult(accountId, false));
    }

    private void notifyPageSuccess(PaymentTargetsResponse targetsResponse, String accountId) {
        loading = false;
        // hasMore is taken from the response even when it reports failure, while nextPage and the
        // buffer change only on success.
        hasMore = targetsResponse.moreAvailable;
        if (targetsResponse.success) {
            nextPage++;
            pages.addAll(Arrays.asList(targetsResponse.targets));
            eventBus.postSticky(new LabelledItemsResult(accountId, true, targetsResponse.targets));
        } else notifyPageFailure(accountId);
    }

    @Override
    public void clear() {
        nextPage = 1;
        pages.clear();
        loading = false;
        currentAccount = null;
        // In-flight responses carry the old generation and are ignored, so their pages never mix
        // into the new buffer.
        generation++;
    }

    @Override
    public boolean isEnabled() {
        return hasMore;
    }

    private void fetchPage(final String accountId) {
        final int requestGeneration = generation;
        source.getOrganizationPage(accountId, nextPage, 25,
                new SimpleCallback<PaymentTargetsResponse>() {
                    @Override
                    public void onFailure() {
                        if (requestGeneration != generation) return;
                        notifyPageFailure(accountId);
                    }

                    @Override
                    public void onSuccess(PaymentTargetsResponse paymentTargetsResponse) {
                        if (requestGeneration != generation) return;
                        notifyPageSuccess(paymentTargetsResponse, accountId);
                    }
                });
    }
}
