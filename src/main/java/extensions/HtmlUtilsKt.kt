/*
 * Converts HTML strings into Android Spanned or plain text, maps throwables to KbThrowable, and
 * checks strings for content. The JvmName annotation gives the Java class the name HtmlUtilsKt.
 */
@file:JvmName("HtmlUtilsKt")

package extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import app.support.ListTagHandler
import errors.ThrowableMapper
import nz.co.sytevio.mobile.infrastructure.utils.handlers.helpers.KbThrowable

/**
 * Extension method to map throwable to a KbThrowable
 */
fun Throwable.toKbThrowable(rxErrorHandler: ThrowableMapper): KbThrowable {
    // An existing KbThrowable is returned unchanged instead of being mapped again.
    return if (this is KbThrowable) {
        this
    } else {
        rxErrorHandler.mapThrowable(this)
    }
}

/**
 * Extension method to convert html string into Spanned text
 */
fun String.toSpanned(): Spanned {
    // API 24 and later take an explicit legacy mode; older versions use the deprecated overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun String.toSpannedWithTagHandler(tagHandler: ListTagHandler): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this, null, tagHandler)
    }
}

/**
 * Whitespace counts as content, so "  " gives true.
 */
fun String?.isNotNullOrEmpty() = this != null && this.isNotEmpty()

/**
 * Parses the HTML and then drops the styling, so "<b>Hi</b>" gives "Hi".
 */
fun String.toPlainText() = this.toSpanned().toString()
