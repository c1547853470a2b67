/*
 * Drives the Appearance screen in Robolectric from the settings home, taps the dark option and
 * checks two effects: the theme stored through the application's device settings provider, and the
 * app-wide default night mode of AppCompatDelegate.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider.ThemeSettings;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.appearance.fragments.AppearanceFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.Screens;
import start.StubBankTestBase;

/** G10: Settings > Display > Appearance: choosing the dark theme keeps it on the device and switches the app to night mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppearanceTest extends StubBankTestBase {

    @Test
    public void darkThemeIsKeptAndApplied() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.settings_row);
        home.findViewById(R.id.kb_appearance_button).performClick();
        Screens.run(1000);
        // The fragment is looked up only after Screens.run, so whatever the button's click started
        // has run before the fragment is searched for.
        AppearanceFragment appearance = Screens.find(home.getSupportFragmentManager(), AppearanceFragment.class);

        appearance.requireView().findViewById(R.id.kb_appearance_dark).performClick();
        Screens.run(1000);

        assertEquals(ThemeSettings.DARK,
                ((BaseApplication) home.getApplication()).getComponent().deviceSettingsProvider().getTheme());
        // getDefaultNightMode is static, so this reads the mode the tap set for the whole app, not
        // for one activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
