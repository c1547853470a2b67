package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.model.TryAgainEvent;
import app.network.errors.BaseService;
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity.UnauthenticatedUIEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Entered when the device could not be identified or its status could not be read. Shows the
 * connection screen when the device is offline and the general unavailable screen otherwise; the
 * screen's try-again button starts the flow over from StartupState.
 */
public class IdentificationErrorState extends State implements BackPressHandler {

    @Override
    public void onEnter() {
        complete(UnauthenticatedUIEvent.create(UnauthenticatedUIEvent.Type.SHOW_UNAVAILABLE_FRAGMENT));
    }

    @Override
    public void onEnterWithData(Object data) {
        if (data == NetworkStatus.NO_INTERNET) {
            // A null extra makes the screen show the check-your-connection message.
            complete(UnauthenticatedUIEvent.createWithExtra(UnauthenticatedUIEvent.Type.SHOW_NETWORK_UNAVAILABLE_FRAGMENT, null));
        } else {
            onEnter();
        }
    }

    @Subscribe
    public void onEvent(TryAgainEvent event) {
        transitionTo(StartupState.class);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
