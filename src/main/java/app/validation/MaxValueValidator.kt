/*
 * Rejects null and any Number above "maximum", which defaults to 0.0 when absent. Values of other
 * types pass.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class MaxValueValidator(validation: Validation) :
    Validator(validation) {

    private val maxValue = validation.attributes["maximum"] as Double? ?: 0.0

    override val errorType: Int = 4

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString()
        ?: "Value must be no more than $maxValue"

    override fun isValid(value: Any?): Boolean {
        return when (value) {
            null -> false
            is Number -> value.toDouble() <= maxValue
            else -> true
        }
    }
}
