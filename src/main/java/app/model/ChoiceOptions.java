/*
 * Holds an array of IrdNumberSuggestion values together with an enabled flag, set by one of two
 * constructors.
 */
package app.model;

import api.model.SuggestedIrdNumbers;

public class ChoiceOptions {

    private boolean enabled;
    private SuggestedIrdNumbers.IrdNumberSuggestion[] options;

    /**
     * Passing options always turns the flag on.
     */
    public ChoiceOptions(final SuggestedIrdNumbers.IrdNumberSuggestion[] options) {
        this.options = options;
        enabled = true;
    }

    /**
     * Flag-only form: options stays null, so getOptions returns null for objects built this way.
     */
    public ChoiceOptions(final boolean isEnabled) {
        enabled = isEnabled;
    }

    public SuggestedIrdNumbers.IrdNumberSuggestion[] getOptions() {
        return options;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
