package app.support

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Lets Html.fromHtml show <ul>/<ol> lists: each <li> starts a new line with a bullet (or its
 * number in an ordered list), and a list ends with a line break.
 */
class ListTagHandler : Html.TagHandler {
    private val counters = ArrayDeque<Int?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        when (tag.lowercase()) {
            "ul" -> if (opening) counters.addLast(null) else endList(output)
            "ol" -> if (opening) counters.addLast(0) else endList(output)
            "li" -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                val number = counters.lastOrNull()
                if (number == null) {
                    output.append("• ")
                } else {
                    counters[counters.size - 1] = number + 1
                    output.append("${number + 1}. ")
                }
            }
        }
    }

    private fun endList(output: Editable) {
        counters.removeLastOrNull()
        if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
    }
}
