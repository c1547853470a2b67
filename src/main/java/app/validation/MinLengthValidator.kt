/*
 * Rejects null and any String shorter than "minimumLength". Values that are not Strings pass.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class MinLengthValidator(validation: Validation) : Validator(validation) {

    override val errorType: Int = 1

    /**
     * The default of 1.0 means an empty String fails when no minimum length is given.
     */
    private val minLength = (validation.attributes["minimumLength"] ?: 1.0) as Double

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString() ?: "Value must be at least ${minLength.toInt()} character${if (minLength > 1) "s" else ""}"

    override fun isValid(value: Any?): Boolean {
        return (value == null).not() && (value !is String || value.length >= minLength)
    }
}
