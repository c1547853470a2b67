/*
 * Builds a Promotions value from the auth settings response of AuthenticationApi, on top of
 * CachedPresenter. loadPromotions calls the inherited load with no offsets. fetch overrides the
 * base request step and ignores its offsets. A successful response is wrapped into a new
 * Promotions, and a false success flag is reported as a failure. Unlike ItemDetailsPresenter, this
 * constructor installs no cache.
 */
package app.data;

import galtetor.Promotions;
import galtetor.AuthSettingsResponse;

import app.banking.repository.PromotionsView;
import app.banking.repository.ResultCallback;
import app.network.api.AuthenticationApi;
import app.network.errors.SimpleCallback;

public class OrganizationDetailsPresenter extends CachedPresenter<Promotions> implements PromotionsView {
    private final AuthenticationApi detailsService;

    public OrganizationDetailsPresenter(AuthenticationApi detailsService) {
        this.detailsService = detailsService;
    }


    @Override
    protected void fetch(final LoadCallback<Promotions> callback, String... offset) {
        detailsService.getAuthSettings(new SimpleCallback<AuthSettingsResponse>() {
            @Override
            public void onSuccess(AuthSettingsResponse response) {
                if (response.success) {
                    // Only the message and regex fields of the response are kept; the Promotions
                    // object is built from those two values.
                    callback.onSuccess(new Promotions(response.message, response.regex));
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadPromotions(ResultCallback<Promotions> callback) {
        // No offsets are passed, which is fine because fetch never reads them.
        load(callback);
    }
}
