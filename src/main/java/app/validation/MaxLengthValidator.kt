/*
 * Rejects null and any String longer than "maximumLength", which defaults to 255. Values that are
 * not Strings always pass.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class MaxLengthValidator(validation: Validation) : Validator(validation) {

    override val errorType: Int = 2

    private val maxLength = (validation.attributes["maximumLength"] ?: 255.0) as Double

    /**
     * The default message adds a plural "s" only when the limit exceeds one, so a limit of 1 reads
     * "1 character".
     */
    override val errorMessage: String = validation.attributes["errorMessage"]?.toString() ?: "Value must be no more than ${maxLength.toInt()} character${if (maxLength > 1) "s" else ""}"

    override fun isValid(value: Any?): Boolean {
        return (value == null).not() && (value !is String || value.length <= maxLength)
    }
}
