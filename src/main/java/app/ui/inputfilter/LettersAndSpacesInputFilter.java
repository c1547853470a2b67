/*
 * Accepts only ASCII letters and spaces; empty text also matches through the star.
 */
package app.ui.inputfilter;

import java.util.regex.Pattern;

public class LettersAndSpacesInputFilter extends PatternInputFilter {

    private final Pattern pattern = Pattern.compile("[a-zA-Z ]*$");

    @Override
    protected Pattern pattern() {
        return pattern;
    }
}
