/*
 * Accepts only text made entirely of ASCII digits; empty text also matches.
 */
package app.ui.inputfilter;

import java.util.regex.Pattern;

public class DigitsInputFilter extends PatternInputFilter {

    private final Pattern pattern = Pattern.compile("[0-9]*$");

    @Override
    protected Pattern pattern() {
        return pattern;
    }
}
