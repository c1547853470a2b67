/*
 * Enforces the "required" attribute. When it is absent or false, every value passes. When it is
 * true, null fails and a String must be non-blank after trimming, so "  " fails.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

class RequiredValidator(validation: Validation) : Validator(validation) {

    companion object {
        private const val defaultMessage = "This field is required"
    }

    override val errorType: Int = 0

    /**
     * Recomputed on every read. A missing or empty custom message falls back to the default, and
     * so does any exception thrown while reading it.
     */
    override val errorMessage: String
        get() {
            return try {
                val message = validation.attributes["errorMessage"]?.toString()
                if (message == "" || message == null) defaultMessage else message
            } catch (e: Exception) {
                defaultMessage
            }
        }

    override fun isValid(value: Any?): Boolean {
        val required = (validation.attributes["required"] ?: false) as Boolean
        return required.not() || (if (value is String) value.trim().isNotEmpty() else value != null)
    }
}
