/*
 * Helpers for TextView content: text from a string or a resource, HTML whose links call back into
 * the app, colouring of substring matches, dp-to-pixel conversion and relative drawables.
 * setHtmlWithLinks swaps each URLSpan for a ClickableSpan drawn in the app's link colour.
 */
package app.ui.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.support.AppUtils
import extensions.toSpanned
import nz.co.sytevio.mobile.R

fun TextView.setTextOrRes(text: String?, @StringRes textRes: Int) =
    if (text == null) setText(textRes) else setText(text)

fun TextView.setHtmlWithLinks(
    html: String,
    clickAction: ((String) -> Unit),
    trimTrailing: Boolean
) {
    val htmlText = if (trimTrailing) {
        html.toSpanned().trimTrailingWhitespace()
    } else {
        html.toSpanned()
    }
    htmlText.let {
        val spannableText = SpannableStringBuilder(it)
        // The spans are collected into an array before any are replaced, so the ClickableSpans
        // added in the loop are not visited again.
        val spans = spannableText.getSpans(0, it.length, URLSpan::class.java)
        spans.forEach { span -> replaceUrlSpan(context, span, spannableText, clickAction) }
        text = spannableText
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
    }
}

private fun replaceUrlSpan(
    context: Context,
    span: URLSpan,
    builder: SpannableStringBuilder,
    clickAction: (String) -> Unit
) {
    val start = builder.getSpanStart(span)
    val end = builder.getSpanEnd(span)
    val flags = builder.getSpanFlags(span)
    val url = span.url

    // The new span reuses the old span's range and flags. The URLSpan is then removed, so a tap
    // reaches clickAction with the URL instead of opening it.
    builder.setSpan(createLinkSpan(context, url, clickAction), start, end, flags)
    builder.removeSpan(span)
}

fun TextView.highlightText(
    fullText: String,
    textToHighlight: String,
    @ColorInt fullColor: Int,
    @ColorInt highlightColor: Int
) {
    val spanned = fullText.toSpanned()
    val plainText = spanned.toString()
    val spannable = SpannableStringBuilder(spanned).apply {
        setSpan(ForegroundColorSpan(fullColor), 0, length, 0)
    }

    var ofe = -1
    // The empty check is needed because indexOf with an empty value always matches, so the loop
    // would never end. Each search starts two places after the previous match start: in "aaaa"
    // with "aa", the ranges 0..2 and 2..4 are coloured.
    while (textToHighlight.isNotEmpty() && plainText.indexOfFrom(ofe, textToHighlight).also { ofe = it } != -1) {
        spannable.setSpan(ForegroundColorSpan(highlightColor), ofe, ofe + textToHighlight.length, 0)
        ofe++
    }

    setText(spannable, TextView.BufferType.SPANNABLE)
}

private fun CharSequence?.trimTrailingWhitespace(): CharSequence {
    if (this == null) return ""

    // For "ab  " the loop stops at i = 1 and returns "ab". All-whitespace input ends at i = -1 and
    // returns an empty sequence.
    var i = length

    // loop back to the last non-whitespace character
    while (--i >= 0 && Character.isWhitespace(this[i])) {
    }
    return subSequence(0, i + 1)
}

fun TextView.dpToPx(dp: Float): Int {
    val densityDpi = context.resources.displayMetrics.densityDpi
    // 160 dpi is the baseline density, so 8 dp on a 480 dpi screen is 8 * 3 = 24 px.
    return Math.round(dp * (densityDpi / 160f))
}

private fun createLinkSpan(context: Context, url: String, clickAction: (String) -> Unit) =
    object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickAction.invoke(url)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link colour and underline; these are then replaced with
            // the app's link colour and no underline.
            super.updateDrawState(ds)
            ds.apply {
                color = AppUtils.getColorCompat(context, R.color.text_color_link)
                isUnderlineText = false
            }
        }

    }

fun TextView.setDrawablesRelative(
    @DrawableRes start: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes end: Int = 0,
    @DrawableRes bottom: Int = 0,
) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

// Find the next appearance of a substring
private fun String.indexOfFrom(startIndex: Int, value: String) =
    indexOf(string = value, startIndex = (startIndex + 1))
