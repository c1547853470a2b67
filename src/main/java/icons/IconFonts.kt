package icons

import android.content.Context
import android.graphics.Typeface

/**
 * The icon font that card components draw their icons with. An icon is named by its code point in
 * hex ("f00c", "0xf00c", "U+F00C"); any other name is shown as it is.
 */
class IconFonts(private val assetPath: String) {

    private var typeface: Typeface? = null

    /** Loads the font from the app's assets once; without the asset the default typeface is used. */
    fun getTypeface(context: Context): Typeface {
        typeface?.let { return it }
        val loaded = try {
            Typeface.createFromAsset(context.assets, assetPath)
        } catch (e: RuntimeException) {
            Typeface.DEFAULT
        }
        typeface = loaded
        return loaded
    }

    fun getGlyph(name: String): String {
        val hex = name.trim().removePrefix("0x").removePrefix("U+").removePrefix("u+")
        val codePoint = hex.toIntOrNull(16) ?: return name
        return String(Character.toChars(codePoint))
    }

    companion object {
        private val default = IconFonts("fonts/icons.ttf")

        fun getDefault(): IconFonts = default
    }
}
