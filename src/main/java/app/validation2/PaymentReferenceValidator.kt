/*
 * Checks payment references; minLength and maxLength expose the same bounds for callers.
 */
package app.validation2

object PaymentReferenceValidator {
    private const val MIN_LENGTH: Int = 1
    private const val MAX_LENGTH: Int = 11
    private const val PATTERN: String = "[\\w\\(\\)\\+\\$\\*!;\\-\\/?:'=& \"\\.\\,%_#@<>]*"

    fun isValidReference(targetCode: String?): Boolean {
        // Null becomes empty and whitespace is trimmed first, so "  ab  " validates as "ab",
        // length 2.
        val target = targetCode.orEmpty().trim()
        return target.isNotEmpty() && target.length >= MIN_LENGTH && target.length <= MAX_LENGTH && target.matches(PATTERN.toRegex())
    }

    val minLength: Int
        get() = MIN_LENGTH

    val maxLength: Int
        get() = MAX_LENGTH
}
