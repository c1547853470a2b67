package com.torradex.actioncards.renderer.components

import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes

@Keep
abstract class ValidatableComponent<ValueType> : Component {
    constructor(attributes:ComponentAttributes): super(attributes)
    /**
     * Returns the current value for this component that needs to be checked (e.g. entered numbers, or picked item).
     * This is needed for the validation process to be able to determine if the value entered/picked is correct.
     */
    abstract fun getValue(): ValueType

    /**
     * Removes the last zero, together with any dots directly before it, when no digit follows it.
     * E.g.
     * 123.0 ->  123
     * 123.50 -> 123.5
     * 123.444 -> 123.444
     * 123.000.444 -> 123.000.444
     */
    protected fun removeTrailingZeros(it: String): String {
        // Matches a zero, with any dots right before it, when no digit follows it anywhere. At
        // most one match exists, so "1.00" becomes "1.0".
        val numberWithTrailingZeroesRegex = Regex("([.]*0)(?!.*\\d)")
        return it.replace(numberWithTrailingZeroesRegex, "")
    }

    /**
     * Displays the passed message to the user. This happens when this component's value is
     * in a state that is not valid (based on the component's rules).
     */
    abstract fun displayValidationErrors(errorMessage: String)

    /**
     * Hides the validation errors. This happens when this component's value is in a state
     * that is valid (based on the component's rules).
     */
    abstract fun hideValidationErrors()

    /**
     * Validates the current value of this component and returns the
     * result.
     *
     * @return True if value entered is valid, false otherwise
     */
    fun validate(): Boolean {
        // Ascending errorType sets the priority. The sort is stable, so rules with equal types
        // keep their declared order.
        val prioritizedValidations = attributes.validations.sortedBy { it.errorType }

        // If any of the validations fail, process is stopped and error message shown to user.
        var isValid = true
        for (validation in prioritizedValidations) {
            // getValue is read again for each rule, and the loop stops at the first failure.
            isValid = validation.isValid(getValue())

            if (!isValid) {
                // Show first error and break out of validation loop
                displayValidationErrors(validation.errorMessage)
                break
            }
        }

        // Errors are hidden only when every rule passes, including when there are no rules at all.
        if (isValid) {
            hideValidationErrors()
        }

        return isValid
    }
}
