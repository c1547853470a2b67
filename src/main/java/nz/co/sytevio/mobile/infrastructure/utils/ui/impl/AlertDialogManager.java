/*
 * Shows alerts by posting a sticky AlertDialogModel to the EventBus, then reacts to bus events
 * that report a button click or a dismissal. Every show path turns valid resource ids into strings
 * and stores the buttons and callback of the new alert. It also increments alertIdentifier, so
 * only results carrying the latest identifier are acted on. A click runs the pressed button's
 * handler, and a dismissal removes the sticky model and runs the callback. Just one alert is
 * tracked at a time: showing another replaces the stored buttons and callback, and both handlers
 * clear them once used.
 */
package nz.co.sytevio.mobile.infrastructure.utils.ui.impl;

import android.content.Context;
import android.content.res.Resources;

import app.model.AlertDialogModel;
import app.model.AlertButtonClick;
import app.model.IdHolder;

import transactions.AlertDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertDialogManager implements AlertDialogHelper {
    private static final Logger logger = LoggerFactory.getLogger(AlertDialogManager.class);
    private final EventBus eventBus;
    /**
     * Callers pass -1 to mean there is no title or message resource; isValidResource rejects it,
     * as it rejects 0.
     */
    private final int unsetIdentifier = -1;
    /**
     * Starts at 0, so the first alert shown gets identifier 1. Results carrying any older
     * identifier are ignored.
     */
    private long alertIdentifier = 0;
    private AlertButton[] currentButtons;
    private AlertDialogHelper.AlertStyle currentCallback;
    private final Resources resources;

    public AlertDialogManager(final Context context, final EventBus eventBus) {
        this.resources = context.getResources();
        this.eventBus = eventBus;
        // Registering here lets the two onEvent subscribers receive click and dismiss events from
        // construction on.
        this.eventBus.register(this);
    }

    /**
     * After clearing, a repeated click with the same identifier finds no buttons and is only
     * logged.
     */
    private void clearPending() {
        this.currentButtons = null;
        this.currentCallback = null;
    }

    // the ability to show alert with title, message,  dismissibility and single, multi or no button.
    private void showAlertWithResources(final int titleResId, final int messageResId, final AlertDialogHelper.AlertStyle callback, final boolean isCancellable, final AlertBodySingleChoiceItemGroup singleChoiceItemGroup, final AlertButton... buttons) {
        // An invalid title or message id becomes a null string. No body list is passed on this
        // path.
        showAlert(
                isValidResource(titleResId) ? resources.getString(titleResId) : null,
                isValidResource(messageResId) ? resources.getString(messageResId) : null,
                callback,
                isCancellable,
                singleChoiceItemGroup,
                null,
                buttons
        );
    }

    private void showAlert(final String title,
                           final String message,
                           final AlertDialogHelper.AlertStyle callback,
                           final boolean isCancellable,
                           final AlertBodySingleChoiceItemGroup singleChoiceItemGroupGroup,
                           final AlertBodyList bodyList,
                           final AlertButton... buttons) {
        // State is stored and the identifier bumped before posting, so any result tagged with the
        // new identifier finds these buttons and this callback.
        currentCallback = callback;
        currentButtons = buttons;
        alertIdentifier++;
        logger.debug("showing alert with identifier" + alertIdentifier);
        // Posted as sticky, so a subscriber that registers later still gets the model until the
        // dismiss handler removes it.
        eventBus.postSticky(new AlertDialogModel(alertIdentifier, title, message, buttons, singleChoiceItemGroupGroup, bodyList, isCancellable));
    }

    /**
     * Creates the object through its no-argument constructor and posts the new instance. Any
     * failure is logged and nothing is posted.
     */
    private void launchInstance(final Class<?> targetActivity) {
        try {
            final Object obj = targetActivity.newInstance();
            eventBus.post(obj);
        } catch (final Exception ex) {
            logger.error("unable to create instance", ex);
        }
    }

    @Override
    public void showAlertWithTitleResource(final int titleId, final String message, final AlertDialogHelper.AlertStyle callback, final AlertButton... buttons) {
        showTextAlert(isValidResource(titleId) ? resources.getString(titleId) : null, message, callback, buttons);
    }

    @Override
    public void showAlertWithMessageResource(final String titleId, final int messageId, final AlertDialogHelper.AlertStyle callback, final AlertButton... buttons) {
        showTextAlert(titleId, isValidResource(messageId) ? resources.getString(messageId) : null, callback, buttons);
    }

    /**
     * Runs the handler of the button pressed on the current alert.
     */
    @Subscribe
    public void onEvent(final AlertButtonClick result) {
        logger.debug(" AlertDialogResultEvent");
        // Example: after two alerts the identifier is 2, so a click carrying identifier 1 from the
        // replaced alert is dropped here.
        if (result.getIdentifier() != alertIdentifier) {
            logger.warn("got alert dialog result event for incorrect identifier");
            return;
        }

        final int buttonPressed = result.getButtonIndex();
        // The buttons are copied to a local before clearPending, so the handler below still sees
        // them.
        final AlertButton[] alertButtons = currentButtons;
        clearPending();

        if (buttonPressed >= 0) {
            if (alertButtons != null && alertButtons.length != 0) {
                final AlertButton theButton = alertButtons[buttonPressed];
                // Only the first handler that is set runs, in the order action, target class,
                // event. A button with none of them does nothing.
                if (theButton.getAction() != null) {
                    theButton.getAction().execute();
                } else if (theButton.getTargetClass() != null) {
                    launchInstance(theButton.getTargetClass());
                } else if (theButton.getEvent() != null) {
                    eventBus.post(theButton.getEvent());
                }
            } else {
                logger.info("Responding to alert dialog result with no button handlers");
            }
        } else {
            logger.warn("got alert dialog result with button index " + buttonPressed);
        }
    }

    /**
     * Runs the dismiss callback of the current alert.
     */
    @Subscribe
    public void onEvent(final IdHolder event) {
        logger.debug("AlertDialogDismissedEvent with identifier: " + event.getId());
        // Same stale-identifier check as for clicks; a dismissal of a replaced alert neither
        // removes the sticky model nor runs a callback.
        if (event.getId() != alertIdentifier) {
            logger.warn("got alert dialog dismissed event for incorrect identifier");
            return;
        }
        // The dismissed dialog is the current one: it is no longer shown to the next screen.
        eventBus.removeStickyEvent(AlertDialogModel.class);

        final AlertDialogHelper.AlertStyle callback = currentCallback;
        clearPending();

        if (callback != null) {
            // A click-action callback is handled by instantiating and posting its target class, in
            // place of calling onDismiss.
            if (callback instanceof AlertDialogClickAction) {
                final AlertDialogClickAction action = (AlertDialogClickAction) callback;
                launchInstance(action.getTargetClass());
            } else {
                callback.onDismiss();
            }
        }
    }

    /**
     * Both 0 and -1 count as no resource, so getString is never called with them.
     */
    private boolean isValidResource(int resourcesId) {
        final int invalidResourceId = 0;
        return resourcesId != unsetIdentifier && resourcesId != invalidResourceId;
    }

    private void showAlertWithButtons(final int titleResId, final int messageResId, final AlertStyle callback, final boolean isCancellable, final AlertButton... alertButtons) {
        showAlertWithResources(titleResId, messageResId, callback, isCancellable, null, alertButtons);
    }

    @Override
    public void showResourceAlert(final int titleResId, final int messageResId, final AlertDialogHelper.AlertStyle callback, final AlertButton... alertButtons) {
        // Resource alerts are always cancellable. Use showMessageAlertWithCancellable to choose
        // otherwise.
        showAlertWithButtons(titleResId, messageResId, callback, true, alertButtons);
    }

    @Override
    public void showMessageAlert(final String message, final AlertDialogHelper.AlertStyle callback, final AlertButton... buttons) {
        // The text is shown as the message; the title is null.
        showTextAlert(null, message, callback, buttons);
    }

    @Override
    public void showMessageAlertWithCancellable(final int messageResId, final AlertDialogHelper.AlertStyle callback, final boolean isCancellable, final AlertButton... alertButtons) {
        // Passing unsetIdentifier as the title id leaves the alert without a title.
        showAlertWithButtons(unsetIdentifier, messageResId, callback, isCancellable, alertButtons);
    }

    @Override
    public void showTextAlert(final String title, final String message, final AlertDialogHelper.AlertStyle callback, final AlertButton... alertButtons) {
        // Text alerts are cancellable and carry neither a single-choice group nor a body list.
        showAlert(title, message, callback, true, null, null, alertButtons);
    }

    @Override
    public void showMessageResourceAlert(final int messageResId, final AlertDialogHelper.AlertStyle callback, final AlertButton... alertButtons) {
        showResourceAlert(unsetIdentifier, messageResId, callback, alertButtons);
    }

    @Override
    public void showSingleChoiceAlert(final int titleResId, final AlertDialogHelper.AlertStyle callback, final AlertBodySingleChoiceItemGroup singleChoice, AlertButton... buttons) {
        // Single-choice alerts have a title but no message.
        showAlertWithResources(titleResId, unsetIdentifier, callback, true, singleChoice, buttons);
    }

    @Override
    public void showListAlert(final int titleResId, final AlertDialogHelper.AlertStyle callback, final AlertBodyList bodyList, final AlertButton... alertButtons) {
        // Calls showAlert directly because showAlertWithResources can carry only a single-choice
        // group, not a body list. The message is null.
        showAlert(isValidResource(titleResId) ? resources.getString(titleResId) : null, null, callback, true, null, bodyList, alertButtons);
    }

}
