/*
 * Accepts any text that contains no pipe character, including empty text.
 */
package app.ui.inputfilter;

import java.util.regex.Pattern;

public class NoPipeInputFilter extends PatternInputFilter {

    private final Pattern pattern = Pattern.compile("[^|]*$");

    @Override
    protected Pattern pattern() {
        return pattern;
    }
}
