/*
 * Base for reported error types; init appends " Error" to every supplied name.
 */
package app.analytics3

sealed class ErrorType constructor(errorName: String) {
    var errorName: String = errorName
        private set

    init {
        this.errorName += " Error"
    }
}
