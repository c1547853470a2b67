/*
 * Decides where StatusActivity goes once a customer profile or an organization list arrives on the
 * EventBus. It works in quick-balance mode, set by start with fromQuataTro, or
 * business-client-number mode, set by setBusinessClientNumber. The sticky CustomerProfile handler
 * navigates to the authenticated screen when the profile's organization fits. Otherwise it
 * switches organization through the router or asks for the list to be refreshed. The
 * OrganizationsResult handler then chooses an organization from that list. The navigator must be
 * set before registerEvents, since handlers call it.
 */
package nz.co.sytevio.mobile.ui;

import android.os.Bundle;

import app.analytics3.AnalyticsFacade;
import app.banking.repository.OrganizationView;
import app.model.CustomerProfile;
import app.payments.contract.TransferView;
import app.result.OrganizationsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusPresenter {
    private static final Logger LOG = LoggerFactory.getLogger(StatusPresenter.class);
    private final TransferView router;
    private final EventBus eventBus;
    private final OrganizationView errorPresenter;
    private String businessClientNumber;
    private boolean businessClientNumberMode;
    private Organization organization;
    private boolean fromQuataTro;
    private Navigator navigator;

    public StatusPresenter(final TransferView router, final EventBus eventBus, final OrganizationView organisationsPresenter) {
        this.router = router;
        this.eventBus = eventBus;
        this.errorPresenter = organisationsPresenter;
    }

    public void start(final Bundle savedInstanceState, final Organization organizationDataModel, final boolean fromQuataTro) {
        this.organization = organizationDataModel;
        this.fromQuataTro = fromQuataTro;

        // A null savedInstanceState marks the first creation, so a recreated screen does not ask
        // again. Example: an organization with fromQuataTro false on first start leads to
        // showOrganization(organization, true).
        if (savedInstanceState == null && shouldFetchOrganizations(organizationDataModel, fromQuataTro)) {
            router.showOrganization(organizationDataModel, true);
        }
    }

    private boolean shouldFetchOrganizations(final Organization lastOrganization, final boolean isFromQuataTro) {
        return lastOrganization != null && !isFromQuataTro;
    }

    @Subscribe(sticky = true)
    public void onEvent(final CustomerProfile customerProfile) {
        AnalyticsFacade.reportAccessNumber(customerProfile.getSummary());

        // Quick-balance mode is checked before business-client-number mode. With neither set, the
        // user goes straight to the authenticated screen.
        if (fromQuataTro) {
            routeByQuataTro(customerProfile.getOrganization());
        } else if (businessClientNumberMode) {
            routeByBusinessClientNumber(customerProfile.getOrganization());
        } else {
            navigator.navigateToAuthenticated();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(final OrganizationsResult organisationsResult) {
        // Removing the sticky result ensures it is handled once and is not redelivered on the next
        // registerEvents.
        eventBus.removeStickyEvent(organisationsResult);

        // A false flag sends the router to its error display, whatever the mode.
        if (organisationsResult.isFlag()) {
            if (fromQuataTro) {
                // Picks the first retail organization. The result is null when none is retail and
                // is passed to the router as is.
                final Organization organization = findPrimaryOrganization(organisationsResult.getOrganizations());
                router.showOrganization(organization, false);
            } else if (businessClientNumberMode) {
                boolean organizationFound = false;

                // The first organization matching the stored number is shown. If none matches, the
                // number is logged and an IllegalStateException is thrown.
                for (final Organization organizationDataModel : organisationsResult.getOrganizations()) {
                    if (organizationDataModel.matches(businessClientNumber)) {
                        router.showOrganization(organizationDataModel, false);
                        organizationFound = true;
                        break;
                    }
                }

                if (!organizationFound) {
                    LOG.debug("Organization not found, client business number: " + businessClientNumber);
                    throw new IllegalStateException("Organization not found");
                }
            } else {
                // Reached when a list arrives but neither mode is active.
                throw new IllegalStateException("Unknown Operation for get organizations, neither Quick Balances nor BusinessClientNumber operation found");
            }
        } else {
            router.showError();
        }

    }

    private Organization findPrimaryOrganization(final Organization[] organizations) {
        for (final Organization o : organizations) {
            if (o.retail) {
                return o;
            }
        }
        return null;
    }

    private void routeByBusinessClientNumber(final Organization organization) {
        // On a match the user proceeds. Otherwise the list refresh leads to an
        // OrganizationsResult, which searches for the matching organization.
        if (organization.matches(businessClientNumber)) {
            navigator.navigateToAuthenticated();
        } else {
            errorPresenter.refreshOrganizations();
        }
    }

    private void routeByQuataTro(final Organization organization) {

        // Example: the target is retail but the profile's organization is not, so the list is
        // refreshed and the result handler switches to the first retail organization.
        if (!organization.retail && this.organization.retail) {
            errorPresenter.refreshOrganizations();
        } else if (organization.matches(this.organization.businessClientNumber)) {
            navigator.navigateToAuthenticated();
        } else {
            // On a mismatch the router switches to the target organization; the profile that
            // follows is checked here again.
            router.showOrganization(this.organization, false);
        }
    }

    public void unregisterEvents() {
        eventBus.unregister(this);
    }

    public void registerEvents() {
        eventBus.register(this);
    }

    public void setNavigator(final Navigator navigator) {
        this.navigator = navigator;
    }

    public void setBusinessClientNumber(final String businessClientNumber) {
        // Turns on business-client-number mode. The activity calls this instead of start, so
        // organization stays null in this mode.
        this.businessClientNumber = businessClientNumber;
        this.businessClientNumberMode = true;
    }

    public interface Navigator {
        void navigateToAuthenticated();
    }
}
