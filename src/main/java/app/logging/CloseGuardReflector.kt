package app.logging

import java.lang.reflect.Method

/**
 * Reflect into the platform's `dalvik.system.CloseGuard` type. Safely no-ops if the type is
 * unavailable or is a different structure, or if the methods are unavailable or throw.
 */
internal class CloseGuardReflector(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {
    /** @return true if the warning was issued, false if CloseGuard is unavailable or the call failed.
     */
    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        var reported = false
        if (closeGuardInstance != null) {
            try {
                // If warnIfOpenMethod is null, the !! throws inside the try and the result is
                // false.
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                reported = true
            } catch (ignored: Exception) {
            }
        }
        return reported
    }

    /**
     * Returns the handle to pass to warnIfOpen later, or null if get is unavailable or either
     * reflective call fails.
     */
    fun open(closer: String): Any? {
        var cg: Any? = null
        if (getMethod != null) {
            try {
                // get is static, so it is invoked with a null receiver.
                cg = getMethod.invoke(null)
                openMethod!!.invoke(cg, closer)
            } catch (ignored: Exception) {
                cg = null
            }
        }
        return cg
    }

    companion object {
        fun create(): CloseGuardReflector {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                // Use none of the methods unless all of them were found.
                getMethod = null
                openMethod = null
            }
            return CloseGuardReflector(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
