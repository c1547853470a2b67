package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** G1: the More tab's Settings opens the settings home, whose security row opens the security settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsHomeTest extends StubBankTestBase {

    /** The settings home reached from the More tab (the seeded customer's secure mail all read). */
    static MainSettingsFragment open(AuthenticatedActivity home) throws InterruptedException {
        home.selectBottomTab(R.id.more);
        Screens.run(1000);
        home.findViewById(R.id.kb_settings_text_view).performClick();
        Screens.run(1000);
        MainSettingsFragment settings = Screens.find(home.getSupportFragmentManager(), MainSettingsFragment.class);
        assertNotNull("no settings home", settings);
        return settings;
    }

    static AuthenticatedActivity loggedIn() throws Exception {
        // With unread secure mail the More tab hands the count on as a tab to show (More tab's own finding).
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Messages")
                .forEach(m -> m.getAsJsonObject().addProperty("IsNew", false));
        return LoggedIn.open(server);
    }

    /** The seeded customer logged in, the settings home's row with this id tapped. */
    static AuthenticatedActivity openRow(int row) throws Exception {
        AuthenticatedActivity home = loggedIn();
        open(home).requireView().findViewById(row).performClick();
        Screens.run(3000);
        return home;
    }

    @Test
    public void settingsHomeOpensSecuritySettings() throws Exception {
        AuthenticatedActivity home = openRow(R.id.business_row);

        assertEquals(SecuritySettingsFragment.class, Screens.find(home.getSupportFragmentManager(),
                SecuritySettingsFragment.class).getClass());
    }
}
