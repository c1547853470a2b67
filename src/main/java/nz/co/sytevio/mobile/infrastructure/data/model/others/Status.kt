/*
 * Three-state status of an operation, looked up by exact constant name.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.others

enum class Status {
    LOADING, SUCCESS, ERROR;

    companion object {
        fun fromName(status: String?): Status? {
            // Null gives null; any other text must match a constant exactly, or valueOf throws
            // IllegalArgumentException.
            return status?.let { Status.valueOf(it) }
        }
    }
}
