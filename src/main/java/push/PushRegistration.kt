package push

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the user to let the app post push notifications. From Android 13 on an app needs the
 * notification permission before any push is shown; earlier versions grant it with the install.
 */
object PushRegistration {

    private const val REQUEST_CODE = 4711

    /** True while the device needs the notification permission and the app does not hold it. */
    @JvmStatic
    fun isNeeded(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED

    /** Requests the notification permission; the system shows its prompt over [activity]. */
    @JvmStatic
    fun register(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
    }
}
