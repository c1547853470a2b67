/*
 * Sets a given font on text for both drawing and measuring, and keeps the paint's current style
 * flags, such as bold or italic.
 */
package text.typeface

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val font: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        applyTypeface(paint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(paint: TextPaint?) {
        // A paint with no typeface counts as style 0, which is normal. A null paint throws here.
        val oldStyle = paint!!.typeface?.style ?: 0
        val typeface = Typeface.create(font, oldStyle)
        paint.typeface = typeface
    }
}
