/*
 * Loads one pending-transaction detail for a token through detailSource.getOrganizationStatus and
 * posts each outcome as a DetailResult on the event bus. A successful detail is kept in
 * cachedDetail and reposted on later setTitle calls without a request, and the loading flag drops
 * calls made while a request is in flight. clear resets both, so the next call fetches again.
 */
package app.data;

import app.banking.repository.ScreenTitleView;
import app.network.api.OrganizationCallbackApi;
import app.network.errors.SimpleCallback;
import api.pending.PendingTransactionDetailResponse;
import app.result.DetailResult;
import org.greenrobot.eventbus.EventBus;

public class DetailPresenter implements ScreenTitleView {
    private final EventBus eventBus;
    private final OrganizationCallbackApi detailSource;

    private boolean loading;
    private PendingTransactionDetailResponse.PendingTransactionDetail cachedDetail;

    public DetailPresenter(EventBus eventBus, OrganizationCallbackApi detailSource) {
        this.eventBus = eventBus;
        this.detailSource = detailSource;
    }

    @Override public void setTitle(String token) {
        // A call made while a request is in flight returns without posting anything; the reply to
        // the pending request posts the result instead.
        if (!loading) {
            // The cached detail is posted whatever token is passed, since the cache holds a single
            // entry.
            if (cachedDetail != null) {
                eventBus.post(new DetailResult(true, cachedDetail));

            } else {
                loading = true;
                detailSource.getOrganizationStatus(token, new SimpleCallback<PendingTransactionDetailResponse>() {
                    @Override public void onFailure() {
                        loading = false;
                        eventBus.post(new DetailResult(false));
                    }

                    @Override public void onSuccess(PendingTransactionDetailResponse res) {
                        loading = false;
                        // Only a successful response is cached; an unsuccessful one is still
                        // posted with its own success flag and detail.
                        if (res.success) { cachedDetail = res.detail; }
                        eventBus.post(new DetailResult(res.success, res.detail));
                    }
                });
            }
        }
    }

    @Override public void clear() {
        loading = false;
        cachedDetail = null;
    }
}
