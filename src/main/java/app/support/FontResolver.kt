/*
 * Maps a Typeface style constant to a Geograph font resource and remembers the last result in
 * selectedFont.
 */
package app.support

import android.graphics.Typeface
import nz.co.sytevio.mobile.R

object FontResolver {
    private var selectedFont = R.font.geograph_medium   // last resolved font, medium until a style is resolved

    /**
     * Bold and bold-italic share the bold font, NORMAL maps to medium, and null or any other value
     * falls to regular; for example, Typeface.ITALIC returns geograph_regular_italic.
     */
    fun fontForTextStyle(textStyle: Int?): Int {
        selectedFont = when (textStyle) {
            Typeface.BOLD_ITALIC, Typeface.BOLD -> R.font.geograph_bold
            Typeface.ITALIC -> R.font.geograph_regular_italic
            Typeface.NORMAL -> R.font.geograph_medium
            else -> R.font.geograph_regular
        }
        return selectedFont
    }
}
