/*
 * Describes one button of an alert: its label, given either as a string resource id or as literal
 * text, its disposition, and at most one handler. The handler is an action to run, a class to
 * instantiate and post, or an event object to post. Each constructor fills exactly one handler
 * kind, or none, and sets the others to null. AlertDialogManager reads the handlers in the order
 * action, target class, event when the button is pressed.
 */
package nz.co.sytevio.mobile.infrastructure.utils.ui.impl;

import app.model.ValueHolder;

import app.support.AppUtils;

public class AlertButton {

    private final int labelResId;
    private final String label;
    private final Disposition disposition;
    private final AlertAction action;
    private final Class<?> targetClass;
    private final ValueHolder event;

    public enum Disposition {
        ALERT,

        POSITIVE,

        NEUTRAL,

        NEGATIVE;
    }

    public interface AlertAction {
        public void execute();
    }

    public AlertButton(final int labelResId, final Disposition disposition, final AlertAction action) {
        this.labelResId = labelResId;
        this.label = null;
        this.disposition = disposition;
        this.action = action;
        this.targetClass = null;
        this.event = null;
    }

    /**
     * No handler is set, so pressing this button only closes the alert and runs nothing.
     */
    public AlertButton(final int labelResId, final Disposition disposition) {
        this.labelResId = labelResId;
        this.label = null;
        this.disposition = disposition;
        this.action = null;
        this.targetClass = null;
        this.event = null;
    }

    public AlertButton(final int labelResId, final Disposition disposition, final Class<?> targetClass) {
        this.labelResId = labelResId;
        this.label = null;
        this.disposition = disposition;
        this.targetClass = targetClass;
        this.action = null;
        this.event = null;
    }

    /**
     * The event arrives as Object and is kept as a ValueHolder through AppUtils.cast. The manager
     * posts it to the event bus when this button is pressed.
     */
    public AlertButton(final int labelResId, final Disposition disposition, final Object event) {
        this.labelResId = labelResId;
        this.label = null;
        this.disposition = disposition;
        this.event = AppUtils.cast(event, ValueHolder.class);
        this.targetClass = null;
        this.action = null;
    }

    public AlertButton(final String label, final Disposition disposition, final Object event) {
        // A resource id of 0 means no resource, because AlertDialogManager.isValidResource rejects
        // 0. The literal label is used instead.
        this.labelResId = 0;
        this.label = label;
        this.disposition = disposition;
        this.event = AppUtils.cast(event, ValueHolder.class);
        this.targetClass = null;
        this.action = null;
    }

    public AlertAction getAction() {
        return this.action;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public ValueHolder getEvent() {
        return event;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * Equality uses only labelResId, label and disposition. Two buttons with the same label and
     * disposition are equal even if their action, target class or event differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AlertButton that = (AlertButton) o;

        if (labelResId != that.labelResId) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return disposition == that.disposition;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal buttons hash alike.
        int result = labelResId;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (disposition != null ? disposition.hashCode() : 0);
        return result;
    }
}
