/*
 * Holds an array of number suggestions and a flag directly, not through ValueEvent. The array is
 * stored by reference and may be null.
 */
package app.contract;

import api.model.SuggestedIrdNumbers;

public class TypedArrayEvent {
    public final SuggestedIrdNumbers.IrdNumberSuggestion[] suggestions;
    public final boolean flag;

    public TypedArrayEvent(SuggestedIrdNumbers.IrdNumberSuggestion[] numberSuggestions, boolean flag) {
        this.suggestions = numberSuggestions;
        this.flag = flag;
    }
}
