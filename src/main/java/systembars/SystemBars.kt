package systembars

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat

/**
 * Keeps the status and navigation bar icons readable: dark icons on the light theme, light icons
 * in night mode. Called again whenever the screen content changes what lies under the bars.
 */
object SystemBars {

    @JvmStatic
    fun update(activity: Activity) {
        val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = !night
            isAppearanceLightNavigationBars = !night
        }
    }
}
