/*
 * Rejects null and requires a String to match "regexp" in full, using matches rather than a
 * substring search. Values of other types pass.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class PatternValidator(validation: Validation) : Validator(validation) {

    override val errorType: Int = 7

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString() ?: "Value does not meet requirements"

    /**
     * The regex is compiled once per validator. A missing attribute becomes the text "null"
     * through toString.
     */
    private val pattern = Regex(validation.attributes["regexp"].toString())

    override fun isValid(value: Any?): Boolean {
        return when (value) {
            null -> false
            is String -> pattern.matches(value)
            else -> true
        }
    }
}
