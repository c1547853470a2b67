package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation action: [f] gives the action id and [e] the arguments for the destination. It is
 * a NavDirections, so a NavController navigates with it directly.
 */
interface m_2 : NavDirections {

    fun e(): Bundle

    fun f(): Int

    override val arguments: Bundle
        get() = e()

    override val actionId: Int
        get() = f()
}
