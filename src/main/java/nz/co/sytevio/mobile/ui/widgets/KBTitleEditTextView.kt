/*
 * A text input field that sets a font chosen by FontResolver from its text style attribute and
 * draws its content shifted up by two density-scaled pixels.
 */
package nz.co.sytevio.mobile.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputEditText

import app.support.FontResolver

import nz.co.sytevio.mobile.R

class KBTitleEditTextView : TextInputEditText {

    private var topOffset: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFontSettings(context, attrs)
    }

    private fun applyFontSettings(context: Context, attrs: AttributeSet?) {
        if (!isInEditMode) {
            var fontStyle: Int
            val ta = context.obtainStyledAttributes(attrs, R.styleable.KBTextStyle)
            try {
                // Attribute 0 of KBTextStyle, default 0, selects the font.
                fontStyle = ta.getInt(0, 0)

            } finally {
                ta.recycle()
            }

            val fontResId = FontResolver.fontForTextStyle(fontStyle)
            // The value is truncated to whole pixels: density 2.625 gives 5.25, which becomes 5.
            // It stays 0 in the layout editor, where this block is skipped.
            topOffset = (resources.displayMetrics.density * 2).toInt()

            val font = ResourcesCompat.getFont(context, fontResId)
            val fontFeatures = getContext().getString(R.string.font_feature)

            // Font feature settings are applied only together with a loaded font.
            if(font != null) {
                typeface = font
                fontFeatureSettings = fontFeatures
            }
        }
    }

    companion object {}

    override fun onDraw(canvas: Canvas) {
        // save and restore keep the upward shift from reaching anything drawn on this canvas
        // afterwards.
        canvas.save()
        canvas.translate(0F, -topOffset.toFloat())
        super.onDraw(canvas)
        canvas.restore()
    }
}
