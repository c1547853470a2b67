/*
 * Turns HTML strings into Spanned text, with custom handling for ordered and bullet lists. Ordered
 * lists are supported by renaming their tags so the converter passes them to a tag handler that
 * writes the numbers itself. Below API 24 bullet lists go through a handler that places a
 * BulletSpan over each item's text. Each call to a public method makes a new handler, so list
 * state does not carry over between calls.
 */
package app.text.html

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import androidx.core.text.HtmlCompat

class HtmlFormatter {
    /**
     * The tags are renamed so the converter treats them as unknown and hands them to the tag
     * handler. Example: "<ol><li>A</li></ol>" becomes "<olc><lic>A</lic></olc>". Matching is
     * exact, so tags with attributes or in upper case stay as they are. Every plain "<li>",
     * including those inside "<ul>", is renamed and gets a number.
     */
    private fun customizeListTags(htmlText: String): String {
        return htmlText
            .replace("</ol>", "</olc>")
            .replace("<ol>", "<olc>")
            .replace("</li>", "</lic>")
            .replace("<li>", "<lic>")
    }

    private fun createOrderedListTagHandler(): Html.TagHandler {
        // Captured by the handler and never reset at a list end. Two lists of two items in one
        // text are therefore numbered 1, 2, 3, 4.
        var currentOlViewIndex = 1

        return Html.TagHandler { opening, tag, output, xmlReader ->
            when {
                // Opening a list adds two line breaks and closing it adds one.
                tag == "olc" && opening -> output.append("\n").append('\n')
                tag == "olc" && !opening -> output.append('\n')
                tag == "lic" && opening -> {
                    output.append("$currentOlViewIndex. ")
                    currentOlViewIndex++
                }
                tag == "lic" && !opening -> output.append('\n')
            }
        }
    }

    /**
     * Bullets come from a span that is placed when an item opens and fixed in place when it
     * closes.
     */
    private fun createBulletListTagHandler(): Html.TagHandler =
        Html.TagHandler { opening, tag, output, xmlReader ->
            when {
                tag == "ul" && !opening -> output.append("\n")
                tag == "li" && opening -> {
                    // Opening an item adds a line break, then a zero-length BulletSpan at the new
                    // end marks where the item starts.
                    output.append("\n")
                    output.setSpan(BulletSpan(), output.length, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tag == "li" && !opening -> {
                    output.append("\n")

                    // The last BulletSpan is taken to be the one the matching opening tag placed.
                    val li = output.getSpans(0, output.length, BulletSpan::class.java)
                    li.lastOrNull()?.run {
                        val start = output.getSpanStart(this)
                        output.removeSpan(this)
                        // Example: the span set at 5, then "A" and "\n" appended, so the length is
                        // 7 and the span is reset to 5..7. An empty item gives start equal to
                        // length, so its span is dropped.
                        if (start != output.length) {
                            output.setSpan(
                                BulletSpan(),
                                start,
                                output.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }

    fun formatHtmlWithLists(htmlText: String): Spanned {
        val modifiedHtml = customizeListTags(htmlText)
        // No image getter is passed, so images in the HTML are not loaded.
        return HtmlCompat.fromHtml(modifiedHtml, HtmlCompat.FROM_HTML_MODE_LEGACY, null, createOrderedListTagHandler())
    }

    /**
     * Below API 24 bullet lists are rendered through a custom tag handler.
     */
    fun fromHtml(htmlText: String): Spanned {
        // From API 24 no tag handler is passed, so bullet lists are left to the framework's own
        // rendering.
        val html =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY, null, createBulletListTagHandler() )
        }

        return html
    }

    /** Text with no styling, for joining with styled parts in [concat]. */
    fun plain(text: String): CharSequence = text

    /** The whole text carrying one span. */
    fun styled(text: String, span: Any): CharSequence =
        SpannableString(text).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    /** Joins the parts, keeping their spans. */
    fun concat(vararg parts: CharSequence): CharSequence = TextUtils.concat(*parts)
}
