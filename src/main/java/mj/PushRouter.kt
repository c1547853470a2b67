package mj

import android.content.Context
import android.content.Intent
import com.urbanairship.push.PushMessage

/**
 * Routes pushes from Urban Airship and taps on their notifications: a received push goes to the
 * app's handling of it, and a tap on a secure-mail or pending-authorisation notification opens
 * that screen (after login if no session is active).
 */
interface PushRouter {
    fun handlePushMessage(push: PushMessage)

    fun handlePendingAuthorisationOpened(context: Context, intent: Intent)

    fun handleRenleFenOpened(context: Context)
}
