/*
 * Accepts text made only of ASCII letters, digits, space and the listed punctuation, and empty
 * text.
 */
package app.ui.inputfilter;

import java.util.regex.Pattern;

public class AlphanumericSymbolsInputFilter extends PatternInputFilter {

    private final Pattern pattern = Pattern.compile("[a-zA-Z0-9\\(\\)\\+\\$\\*!;\\-\\/?:'=& \"\\.\\,%_#@<>]*");

    @Override
    protected Pattern pattern() {
        return pattern;
    }
}
