/*
 * Extension on FeatureFlags that fills a debug panel. It makes the view visible and binds five
 * buttons. One writes current flag values into a text view. Three set the app-wide night mode. One
 * calls reset() on the flags.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.eventbus.FeatureFlags
import nz.co.sytevio.mobile.R
import app.ui.extensions.setVisible

/**
 * Shows the debug view and binds its feature flag and night mode buttons.
 */
fun FeatureFlags.invalidateDebugView(view: View?) {
    // A null view skips all binding, so no button gets a listener.
    if (view != null) {
        view.setVisible()

        // Each findViewById uses !!, so a layout missing any of these ids throws when the function
        // runs.
        view.findViewById<Button>(R.id.fetch_application_config_button)!!.setOnClickListener {
            // Each line pairs two values as "a: b", for example "true: false".
            val featureFlagsGuestLogin: String = "${shouldUseGuestLogin()}: ${isDebugMenuEnabled}\n"
            val featureFlagsThemeSelection: String = "${shouldAllowThemeSelection()}: ${shouldUseAtomicRuntimeVariables()}\n"
            val featureFlagsAtomicCard: String = "${showSetCardPinOption()}: ${shouldUseAtomicCards()}\n"
            val featureTestBoolean: String = "${testBoolean()}: ${shouldUseAccountId()}\n"
            val featureTestInteger: String = "${testInteger()}: ${flagsVersion}\n"
            val featureTestString: String = "${testString()}: ${defaultTestString}\n"

            val text = featureFlagsGuestLogin +
                    featureFlagsThemeSelection +
                    featureFlagsAtomicCard +
                    featureTestBoolean +
                    featureTestInteger +
                    featureTestString

            // The text is read only when the button is tapped, so it shows the flag values at that
            // moment.
            view.findViewById<TextView>(R.id.config_values_text_view)!!.text = text
            view.findViewById<TextView>(R.id.config_values_status)!!.text = statusMessageDefault
        }
        view.findViewById<Button>(R.id.dark_theme)!!.setOnClickListener {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        view.findViewById<Button>(R.id.light_theme)!!.setOnClickListener {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        view.findViewById<Button>(R.id.system_default_theme)!!.setOnClickListener {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        view.findViewById<Button>(R.id.refresh_application_config_button)!!.setOnClickListener {
            // Only resets the flags; the text view is not updated until the fetch button is tapped
            // again.
            reset()
        }
    }
}
