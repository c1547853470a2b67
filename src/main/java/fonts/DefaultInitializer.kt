package fonts

import android.content.Context
import setup.ContextSetup

class DefaultInitializer : Initializer {
    /**
     * All setup is done by ContextSetup.setUp with the given context.
     */
    override fun initialize(context: Context) {
        ContextSetup.setUp(
            context = context,
        )
    }
}
