package util

import com.torradex.actioncards.feed.data.model.RuntimeVariable

/**
 * Puts the values of a card's runtime variables into a text that names them as {{name}}.
 * A name with no variable is left as written.
 */
object TextResolver {
    private val placeholder = Regex("\\{\\{\\s*([^}\\s]+)\\s*\\}\\}")

    fun resolve(text: String?, variables: List<RuntimeVariable>): String {
        if (text.isNullOrEmpty()) return ""
        val values = variables.associate { it.name to it.resolvedValue }
        return placeholder.replace(text) { match -> values[match.groupValues[1]] ?: match.value }
    }
}
