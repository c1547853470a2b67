/*
 * Forwards analytics actions, errors, user identity and flush requests to the Dynatrace agent
 * through static companion methods; the touch helpers send fixed TouchAction or PinTouchAction
 * objects down the same private sendAction path.
 */
package app.analytics3

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.ModifiableUserAction

class AnalyticsFacade {
    companion object {
        private fun sendAction(action: AnalyticsAction) {
            Dynatrace.modifyUserAction { traceAction(action, it) }
        }

        private fun traceAction(action: AnalyticsAction, dynatraceAction: ModifiableUserAction) {
            dynatraceAction.reportEvent(action.actionName)
        }

        @JvmStatic
        fun flush() {
            Dynatrace.flushEvents()
        }

        @JvmStatic
        fun reportError(error: ErrorType, exception: Throwable) {
            // errorName already ends in " Error", appended by ErrorType's init block.
            Dynatrace.reportError(error.errorName, exception)
        }

        fun reportTouchOnAccount() {
            sendAction(TouchAction.TouchOnAccountAction)
        }

        @JvmStatic
        fun reportAction(action: AnalyticsAction) {
            sendAction(action)
        }

        fun reportTouchOnPin() {
            sendAction(PinTouchAction.TouchOnPinAction)
        }

        @JvmStatic
        fun reportAccessNumber(accessNumber: String) {
            // The access number becomes the Dynatrace user identifier.
            Dynatrace.identifyUser(accessNumber)
        }
    }
}
