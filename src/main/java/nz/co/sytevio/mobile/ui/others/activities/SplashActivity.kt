/*
 * Installs the splash screen, forwards to the unauthenticated screen with the same extras, then
 * finishes, so it leaves no back-stack entry of its own.
 */
package nz.co.sytevio.mobile.ui.others.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // Inside apply, intent still means the activity's launch intent, because the local val is
        // not in scope within its own initializer.
        val intent = Intent(this, UnauthenticatedActivity::class.java).apply {
            // Forward the extras this activity was launched with
            intent.extras?.let { putExtras(it) }
        }
        startActivity(intent)
        finish()
    }

}
