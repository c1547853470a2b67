package app.analytics3

import com.dynatrace.android.agent.l_2
import d4.e_2

class AnalyticsFacade {
    companion object {
        private fun sendAction(action: AnalyticsAction) {
            // Every action report, including the touch helpers, goes through this single path.
            l_2.e { traceAction(action, it) }
        }

        private fun traceAction(action: AnalyticsAction, dynatraceAction: e_2) {
            dynatraceAction.a(action.actionName)
        }

        @JvmStatic
        fun flush() {
            l_2.a()
        }

        @JvmStatic
        fun reportError(error: ErrorType, exception: Throwable) {
            // errorName already ends in " Error", so callers pass the bare error object.
            l_2.h(error.errorName, exception)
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
            l_2.d(accessNumber)
        }
    }
}
