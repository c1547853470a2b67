/*
 * Sends Kotlin's suppressed-exception handling to Throwable.addSuppressed when the SDK level read
 * by reflection allows it, and otherwise to the base implementation. The file-level suppressions
 * let it extend the internal PlatformImplementations class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.errors

import kotlin.internal.PlatformImplementations

open class SuppressedExceptionReporter : PlatformImplementations() {

    // Throwable.addSuppressed is used only from API level 19 on
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SDK_INT.isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}

private val SDK_INT: SdkVersion = SdkVersion.instance

private fun SdkVersion.isAtLeast(version: Int): Boolean {
    // An unknown level counts as new enough, so the check returns true; a level of 18 returns
    // false and 21 returns true.
    return sdkInt == null || sdkInt!! >= version
}

// Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
private class SdkVersion private constructor() {
    companion object {
        /**
         * The reflective lookup runs once, on first access.
         */
        val instance: SdkVersion by lazy { SdkVersion() }
    }

    val sdkInt: Int?

    init {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }
        this.sdkInt = if (sdkInt != null && sdkInt > 0) sdkInt else null
    }
}
