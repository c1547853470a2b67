/*
 * Requests a fresh identifier for the stored uuid and decides where the flow goes from the answer.
 * Entry shows the loading screen and calls checkUsername. A network error goes to
 * IdentificationErrorState carrying the NetworkStatus, while a response is saved through the uuid
 * store. A successful save marks the device not logged in and opens UnauthenticatedPresenter as
 * NOT_REGISTERED; a failed save goes to the error state without data.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.api.AuthenticationApi;
import app.network.errors.BaseService;
import app.network.errors.NetworkStatusCallback;
import app.device.UuidStore;
import org.greenrobot.eventbus.Subscribe;

import api.model.IdentifierResponse;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdentificationState extends State implements BackPressHandler {

    private static final Logger log = LoggerFactory.getLogger(IdentificationState.class);
    private final UuidStore identityService;
    private final DeviceSettingsProvider deviceSettings;
    private final AuthenticationApi identityRepository;

    public IdentificationState(UuidStore identityService, DeviceSettingsProvider deviceSettings, AuthenticationApi identityRepository) {
        this.identityService = identityService;
        this.deviceSettings = deviceSettings;
        this.identityRepository = identityRepository;
    }

    @Override
    public void onEnter() {
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_LOADING_SCREEN));
        // The stored uuid is read once, when the request is made; the response's uuid is what gets
        // saved afterwards.
        identityRepository.checkUsername(identityService.getStoredUuid(), new NetworkStatusCallback<IdentifierResponse, NetworkStatus>() {
            @Override
            public void onError(NetworkStatus networkStatus) {
                log.error("Unable to retrieve new identification");
                transitionToWithData(IdentificationErrorState.class, networkStatus);
            }

            @Override
            public void onSuccess(IdentifierResponse identifierResponse) {
                // saveUuid's boolean decides the route. The logged-in flag is cleared only after
                // the new uuid is stored, so a failed save leaves it as it was.
                if (identityService.saveUuid(identifierResponse.uuid)) {
                    deviceSettings.setLoggedIn(false);
                    transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NOT_REGISTERED);
                } else {
                    transitionTo(IdentificationErrorState.class);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
