package fonts

import android.content.Context

/**
 * A start-up step that prepares the SDK for the given context.
 */
interface Initializer {
    fun initialize(context: Context)
}
