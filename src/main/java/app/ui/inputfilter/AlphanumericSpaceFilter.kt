/*
 * Supplies PatternInputFilter with a pattern of ASCII letters, digits and spaces, of any length.
 */
package app.ui.inputfilter

import java.util.regex.Pattern

class AlphanumericSpaceFilter : PatternInputFilter() {

    override fun pattern(): Pattern = Pattern.compile("[A-Za-z0-9 ]*")
}
