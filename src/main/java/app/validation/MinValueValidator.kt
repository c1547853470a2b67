/*
 * Rejects null and any Number below "minimum", which defaults to 0.0 when absent. Values of other
 * types pass.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class MinValueValidator(validation: Validation) :
    Validator(validation) {

    private val minValue = validation.attributes["minimum"] as Double? ?: 0.0

    override val errorType: Int = 3

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString()
        ?: "Value must be at least $minValue"

    override fun isValid(value: Any?): Boolean {
        return when (value) {
            null -> false
            is Number -> value.toDouble() >= minValue
            else -> true
        }
    }
}
