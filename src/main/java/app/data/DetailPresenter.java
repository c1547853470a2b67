package app.data;

import app.banking.repository.ScreenTitleView;
import app.network.api.OrganizationCallbackApi;
import app.network.errors.SimpleCallback;
import app.organization.DetailResponse;
import app.result.DetailResult;
import xw.c_2;

public class DetailPresenter implements ScreenTitleView {
    private final c_2 view;
    private final OrganizationCallbackApi detailSource;

    private boolean loading;
    private DetailResponse.Detail cachedDetail;

    public DetailPresenter(c_2 view, OrganizationCallbackApi detailSource) {
        this.view = view;
        this.detailSource = detailSource;
    }

    /**
     * token is used only when fetching. Once a detail is cached, it is sent for any token until
     * clear(). Calls made while a request is in flight are ignored.
     */
    @Override public void setTitle(String token) {
        if (!loading) {
            if (cachedDetail != null) {
                view.o(new DetailResult(true, cachedDetail));

            } else {
                loading = true;
                detailSource.getOrganizationStatus(token, new SimpleCallback<DetailResponse>() {
                    @Override public void onFailure() {
                        loading = false;
                        view.o(new DetailResult(false));
                    }

                    @Override public void onSuccess(DetailResponse res) {
                        loading = false;
                        // The result reports res.success together with whatever detail came back.
                        cachedDetail = res.detail;
                        view.o(new DetailResult(res.success, cachedDetail));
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
