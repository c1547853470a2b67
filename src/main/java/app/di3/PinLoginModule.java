/*
 * Assembles the PIN login flow as a StateMachine. providePinState creates one object per state and
 * wires into each only the collaborators it needs. It then hands the array, the task scheduler and
 * the event bus to StateMachine, together with the class of the entry state. Each call builds new
 * state objects, so no state instance is shared between two machines made here.
 */
package app.di3;

import android.app.Application;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.QuickInfoView;
import app.callback3.State;
import app.callback3.StateMachine;
import app.callback3.TaskListener;
import app.device.ExternalNavigator;
import app.device.UuidStore;
import app.loginerror.CorrectPinHandler;
import app.loginerror.IncorrectPinHandler;
import app.loginerror.NoInternetDialogPresenter;
import app.loginerror.PinBlockedDialogPresenter;
import app.loginerror.PinErrorHandler;
import app.loginerror.TemporaryPasswordHandler;
import app.loginerror.UnregisteredPinHandler;
import app.network.api.ServicesCallbackApi;
import app.payments.contract.ItemPicker;
import app.support.KeyResolver;
import app.support.TaskScheduler;
import app.support.TextValueHolder;
import errors.SessionController;
import org.greenrobot.eventbus.EventBus;
import helpers.PinResultHandler;
import javax.inject.Named;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginNotCapableState;
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginStateMachine;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import transactions.AlertDialogHelper;

public class PinLoginModule {
    /**
     * The PIN_STATE qualifier separates this TaskListener from other TaskListener bindings; the
     * method is package-private, so whatever calls it must sit in app.di3.
     */
    @Named("PIN_STATE")
    TaskListener providePinState(
            EventBus eventBus,
            UuidStore uuidStore,
            ServicesCallbackApi servicesApi,
            AnalyticsTracker tracker,
            AlertDialogHelper alertDialogHelper,
            ExternalNavigator externalNavigator,
            ItemPicker itemPickerService,
            DeviceSettingsProvider deviceSettingsProvider,
            QuickInfoView quickInfoRepository,
            CmsContentRepository cmsContentRepository,
            TextValueHolder textValueHolder,
            PinResultHandler pinAuthHelper,
            SessionController sessionController,
            KeyResolver keyResolver,
            TaskScheduler schedulerProvider,
            Application application) {
        // All states of the PIN login flow; the machine starts in PinLoginStateMachine
        State[] mStates = {
               new PinLoginStateMachine(uuidStore, servicesApi, keyResolver,
                       sessionController, pinAuthHelper),
                new CorrectPinHandler(tracker),
                new PinBlockedDialogPresenter(alertDialogHelper,
                        cmsContentRepository),
                new IncorrectPinHandler(tracker),
                new PinLoginNotCapableState(alertDialogHelper,
                        externalNavigator, application),
                new UnregisteredPinHandler(alertDialogHelper),
                new PinErrorHandler(alertDialogHelper),
                new NoInternetDialogPresenter(alertDialogHelper),
                new TemporaryPasswordHandler(alertDialogHelper)
        };

        // The array order and the class argument go to StateMachine as given, and
        // PinLoginStateMachine.class matches the first entry. Six states share one
        // AlertDialogHelper and the two PIN-result handlers share one tracker, so replacing either
        // collaborator affects all of those states at once.
        return new StateMachine(
                schedulerProvider, eventBus, mStates,
                PinLoginStateMachine.class);
    }
}
