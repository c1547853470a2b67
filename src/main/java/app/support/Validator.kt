package app.support

/**
 * Checks one value typed into a form field.
 */
interface Validator {
    fun isValid(value: String?): Boolean
}
