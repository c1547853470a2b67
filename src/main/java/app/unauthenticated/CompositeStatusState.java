/*
 * Fetches the customer summary for a uuid and routes the flow from its result. Entry shows the
 * loading screen, then calls getCustomerSummary. An attached success is checked for obsolete, then
 * for failure, and is then handed to the item picker, whose confirm or cancel picks the next
 * state. Registered customers get the server settings applied before moving to LoginHelpState,
 * while unregistered ones go to IdentificationState. Responses arriving after the state is no
 * longer attached are only logged.
 */
package app.unauthenticated;

import app.model.BackPressHandler;
import app.network.api.ServicesCallbackApi;
import app.network.errors.BaseService;
import app.network.errors.SimpleCallback;
import org.greenrobot.eventbus.Subscribe;

import app.base3.SettingsStatus;

import app.payments.contract.ItemPicker;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeStatusState extends BaseUnauthState implements BackPressHandler {

    private static final Logger log = LoggerFactory.getLogger(CompositeStatusState.class);
    private final ServicesCallbackApi compositeService;
    private final DeviceSettingsProvider deviceSettings;
    private final ItemPicker compositeDialogs;

    public CompositeStatusState(ServicesCallbackApi compositeService, DeviceSettingsProvider deviceSettings, ItemPicker compositeDialogs) {
        this.compositeService = compositeService;
        this.deviceSettings = deviceSettings;
        this.compositeDialogs = compositeDialogs;
    }

    @Override
    public void onEnterWithData(Object data) {
        // The cast requires data to be the uuid String, as StartupState passes it; any other type
        // throws ClassCastException before the request is made.
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_LOADING_SCREEN));
        fetchCompositeStatus((String) data);
    }

    private void fetchCompositeStatus(String newUuid) {
        compositeService.getCustomerSummary(newUuid, new SimpleCallback<SettingsStatus>() {
            @Override
            public void onFailure() {
                log.warn("composite status error");
                // The isAttached check keeps a late failure from moving the flow after another
                // state has taken over.
                if (isAttached()) {
                    transitionTo(IdentificationErrorState.class);
                } else {
                    log.debug("Ignoring composite status error because state is no longer active.");
                }
            }

            @Override
            public void onSuccess(SettingsStatus status) {
                log.info("composite status success: " + status);
                if(isAttached()) {
                    // Order matters: obsolete wins over the success flag, so a status with
                    // obsolete true and success false goes to ObsoleteState, not
                    // IdentificationErrorState.
                    if (status.obsolete) {
                        transitionTo(ObsoleteState.class);
                    } else {
                        if(!status.success) {
                            transitionTo(IdentificationErrorState.class);
                        } else {
                            verifyComposite(status);
                        }
                    }
                } else {
                    log.debug("Ignoring composite status response because state is no longer active.");
                }
            }
        });
    }

    private void verifyComposite(final SettingsStatus status) {
        deviceSettings.setAnonymousId("2");
        // The next transition happens only from this listener's onConfirm or onCancel, with the
        // same status captured for onConfirm.
        compositeDialogs.bindItem(status, new ItemPicker.ItemPickerListener() {
            @Override
            public void onConfirm() {
                proceedAfterComposite(status);
            }

            @Override
            public void onCancel() {
                transitionTo(NotAuthenticatedState.class);
            }
        });
    }

    private void proceedAfterComposite(SettingsStatus status) {
        // An unregistered status skips storeComposite, so its server settings are never applied on
        // this path.
        if (!status.registered) {
            transitionTo(IdentificationState.class);
        } else {
            // Settings are applied before the transition, so LoginHelpState is entered with them
            // already in place.
            storeComposite(status);
            transitionTo(LoginHelpState.class);
        }
    }

    private void storeComposite(SettingsStatus status) {
        deviceSettings.applyServerSettings(status);
    }

    /** A 503 reaches no callback, only this event: it shows the outage screen. */
    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
