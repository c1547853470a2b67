/*
 * Static helpers for null checks, casts, resource alpha lookup, platform version checks and list
 * copying, all kept in one companion object.
 */
package app.support

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import app.model.Copyable
import nz.co.sytevio.mobile.R
import java.util.Objects

@Suppress("UNUSED")
class CompatHelpers {
    companion object {

        /**
         * Objects.requireNonNull throws NullPointerException when obj is null, so the returned
         * value is never null.
         */
        fun <T> requireNonNull(obj: T?): T = Objects.requireNonNull(obj)!!

        /**
         * Null input fails in requireNonNull before the cast, and a value of the wrong type makes
         * Class.cast throw ClassCastException.
         */
        fun <T, Y> castTo(obj : T, clazzToCast : Class<Y>) : Y = clazzToCast.cast(requireNonNull(obj))!!


        /**
         * Reads a float dimension resource, alpha_none when enabled and alpha_0_5 otherwise; the
         * true argument resolves resource references to their final value.
         */
        fun getAlphaValue(resources: Resources, enabled: Boolean) : Float {
            val typedValue = TypedValue()
            // Load the selected alpha value
            resources.getValue(if (enabled) R.dimen.alpha_none else R.dimen.alpha_0_5, typedValue, true)
            return typedValue.float
        }

        /**
         * True below API 29 (Android 10, code name Q).
         */
        fun isPreAndroid10() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        /**
         * Copies each element through Copyable.copy(), and a null list gives null.
         */
        @Throws(CloneNotSupportedException::class)
        fun <T> cloneList(list: ArrayList<T>?): ArrayList<T>? where T : Copyable<T>, T : Cloneable = list?.map { it.copy() } as? ArrayList<T>
    }
}
