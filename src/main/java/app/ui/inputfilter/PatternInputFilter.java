/*
 * Base for regex input filters: subclasses supply the pattern, and each edit's inserted text is
 * kept only when the whole pattern matches it.
 */
package app.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public abstract class PatternInputFilter implements InputFilter {

    protected abstract Pattern pattern();

    public boolean isAllowed(String value) {
        return pattern().matcher(value).matches();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // The whole source is tested, not just start to end, so one bad character drops the entire
        // insertion.
        String value = source.toString();

        if (isAllowed(value)) {
            return source;
        } else {
            return "";
        }
    }
}
