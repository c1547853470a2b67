/*
 * Lets an activity's content draw behind the system bars or fit inside them. It uses
 * setDecorFitsSystemWindows from Android R onward and system UI visibility flags before that.
 */
package app.ui.extensions

import android.app.Activity
import android.view.View
import android.view.WindowManager

fun Activity.enableEdgeToEdge() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
    } else {
        // Clears fullscreen so the status bar stays shown, while the layout flags let content
        // extend under the status and navigation bars.
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
    }
}

fun Activity.disableEdgeToEdge() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(true)
    } else {
        // Keeps only the stable-layout flag, dropping the two other layout flags that
        // enableEdgeToEdge set.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
