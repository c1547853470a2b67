/*
 * Describes one alert dialog: an id, a title, a message, buttons, a single-choice group, a list
 * body and a cancelable flag. All are set once in the constructor and read back through getters.
 * The fields are final, but the objects they point to are not copied, so the caller and the model
 * share them.
 */
package app.model;

import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

public class AlertDialogModel {

    private final long id;
    private final String title;
    private final String message;
    private final AlertButton[] buttons;
    private final AlertBodySingleChoiceItemGroup choiceGroup;
    private final AlertBodyList bodyList;
    private final boolean cancelable;

    public AlertDialogModel(long id, String title, String message,
                            AlertButton[] buttons, AlertBodySingleChoiceItemGroup choiceGroup,
                            AlertBodyList bodyList, boolean cancelable) {

        this.id = id;
        this.title = title;
        this.message = message;
        // Stores the caller's array itself, not a copy.
        this.buttons = buttons;
        this.choiceGroup = choiceGroup;
        this.bodyList = bodyList;
        this.cancelable = cancelable;
    }

    public AlertBodyList getBodyList() {
        return bodyList;
    }

    /**
     * Returns the stored array, so a caller that writes into it also changes what this model
     * reports.
     */
    public AlertButton[] getButtons() {
        return buttons;
    }

    public AlertBodySingleChoiceItemGroup getChoiceGroup() {
        return choiceGroup;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
