/*
 * Base class for field validators: each subclass supplies an errorType code and an isValid check,
 * and may override the default errorMessage.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation

abstract class Validator(val validation: Validation) {

    companion object {
        private const val defaultMessage = "This field is invalid"
    }

    abstract val errorType: Int

    open val errorMessage: String
        get() = defaultMessage

    abstract fun isValid(value: Any?): Boolean
}
