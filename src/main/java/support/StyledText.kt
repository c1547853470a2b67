package support

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import text.typeface.TypefaceSpan

/**
 * Returns this text with the range [start, end) set in the given font and size.
 */
fun String.styledText(start: Int, end: Int, typeface: Typeface?, sizeSpan: AbsoluteSizeSpan): CharSequence =
    SpannableString(this).apply {
        setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
