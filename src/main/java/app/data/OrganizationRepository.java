/*
 * Holds the organization array in memory and delivers it either to a callback or, when the
 * callback is null, as a sticky OrganizationsResult on the EventBus. loadOrganizations answers
 * from the stored array once a successful response has filled it. clear drops the array, so the
 * next load asks the server again. refreshOrganizations takes the null-callback path without
 * clearing first, so when an array is already held it only reposts that array to bus subscribers.
 * loadBusinessDetails is not cached, and it drops its result when the callback is null.
 */
package app.data;

import java.util.ArrayList;

import api.model.OrganizationsResponse;

import app.banking.repository.OrganizationView;
import app.banking.repository.ResultCallback;
import app.network.api.OrganizationCallbackApi;
import app.network.errors.SimpleCallback;
import app.organizations.AllOrganizationsResponse;
import app.result.OrganizationsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel;

public class OrganizationRepository implements OrganizationView {
    private final OrganizationCallbackApi organizationService;
    private final org.greenrobot.eventbus.EventBus bus;

    /**
     * Stays null until the first successful getOrganizationAccounts response and goes back to null
     * in clear; a non-null value means no request is made.
     */
    private Organization[] organizations;

    public OrganizationRepository(OrganizationCallbackApi organizationService, org.greenrobot.eventbus.EventBus bus) {
        this.organizationService = organizationService;
        this.bus = bus;
    }

    @Override
    public void loadOrganizations(final ResultCallback<Organization[]> callback) {
        // Cached path: the stored array is delivered right away, with no network call.
        if (organizations != null) {
            if (callback != null) {
                callback.onSuccess(organizations);
            } else {
                // postSticky keeps the event on the bus, so subscribers that register later still
                // receive it.
                bus.postSticky(new OrganizationsResult(true, organizations));
            }
        } else {
            organizationService.getOrganizationAccounts(new SimpleCallback<OrganizationsResponse>() {
                @Override
                public void onSuccess(OrganizationsResponse organizationListResponse) {
                    if (organizationListResponse.success) {
                        // The array is stored before anyone is notified, so a nested
                        // loadOrganizations call made from the callback already hits the cache.
                        organizations = organizationListResponse.organizations;

                        if (callback != null) {
                            callback.onSuccess(organizations);
                        } else {
                            bus.postSticky(new OrganizationsResult(true, organizations));
                        }
                    } else {
                        // A false success flag reuses the failure branch below, so the caller or
                        // bus gets the same signal as for a network error.
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    } else {
                        // The failure event carries only the false flag and no organizations.
                        bus.postSticky(new OrganizationsResult(false));
                    }
                }
            });
        }
    }

    @Override
    public void loadBusinessDetails(final ResultCallback<ArrayList<OrganizationsDataModel>> callback) {
        // Every call goes to the server; this result is never stored.
        organizationService.getOrganizationList(new SimpleCallback<AllOrganizationsResponse>() {
            @Override
            public void onFailure() {
                // With a null callback, both failure and success are dropped, and nothing is
                // posted to the bus.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(AllOrganizationsResponse response) {
                if (response.success) {
                    if (callback != null) {
                        callback.onSuccess(response.getOrganizations());
                    }
                } else {
                    onFailure();
                }
            }
        });
    }

    @Override
    public void clear() {
        organizations = null;
    }

    @Override
    public void refreshOrganizations() {
        // A null callback routes the result to the bus as a sticky OrganizationsResult.
        loadOrganizations(null);
    }
}
