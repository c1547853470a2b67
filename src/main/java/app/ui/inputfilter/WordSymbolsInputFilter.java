/*
 * Accepts ASCII word characters, space and the listed punctuation; empty text also matches.
 */
package app.ui.inputfilter;

import java.util.regex.Pattern;

public class WordSymbolsInputFilter extends PatternInputFilter {

    private final Pattern pattern = Pattern.compile("[\\w\\(\\)\\+\\$\\*!;\\-\\/?:'=& \"\\.\\,%_#@<>]*");

    @Override
    protected Pattern pattern() {
        return pattern;
    }
}
