/*
 * Indexes embedded fonts by a family-weight-style key and matches feed font families against that
 * index, returning null when nothing matches.
 */
package fonts

import com.torradex.actioncards.feed.data.model.FontFamily
import com.torradex.actioncards.sdk.AACEmbeddedFont

class FontLookup(fonts: List<AACEmbeddedFont>) {
    private val fontsByKey = mutableMapOf<String, AACEmbeddedFont>()

    /**
     * On duplicate keys, the later font wins.
     */
    init {
        fonts.forEach { font ->
            val key = "${font.familyName}-${font.weight}-${font.style}"
            fontsByKey[key] = font
        }
    }

    fun findFont(font: FontFamily): AACEmbeddedFont? {
        val key = "${font.fontFamily}-${font.weight}-${font.style}"
        return fontsByKey[key]
    }
}
