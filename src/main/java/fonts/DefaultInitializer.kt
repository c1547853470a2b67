/*
 * Initializer that passes the given Android context to the SDK's init call.
 */
package fonts

import android.content.Context
import com.torradex.actioncards.sdk.AACSDK as ContextSetup

class DefaultInitializer : Initializer {
    override fun initialize(context: Context) {
        ContextSetup.init(
            context = context,
        )
    }
}
