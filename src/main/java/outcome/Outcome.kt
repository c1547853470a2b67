/*
 * Sealed set of result kinds: completed, pending, cancelled, a numeric status code, an error
 * message, or byte data.
 */
package outcome

import okio.ByteString

sealed class Outcome {
    object Completed : Outcome()

    object Pending : Outcome()

    object Cancelled : Outcome()

    class StatusCode(val code: Int) : Outcome()

    class ErrorMessage(val message: String) : Outcome()

    class ByteData protected constructor() : Outcome() {
        var body: ByteString? = null
            private set
    }
}
