package nz.co.sytevio.mobile.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.List;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.more.ContactUsFragment;
import nz.co.sytevio.mobile.ui.more.unauthenticated.AtmLocatorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** M8 (and L12, L13 from the More tab): the More tab's help, privacy, rates and fees, terms and feedback links (the seeded customer has unread mail). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreLinksTest extends StubBankTestBase {

    @Test
    public void linksOpenTheBanksPagesAndFeedbackMail() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.run(3000);
        // The unread count shows on the secure mail row; the More tab stays on screen.
        assertEquals(R.id.more, ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).getSelectedItemId());
        TextView unread = home.findViewById(R.id.kb_unread_messages_text_view);
        assertTrue(unread.isShown());
        assertEquals("1", unread.getText().toString());
        assertTrue(Screens.texts(home.findViewById(R.id.kb_more_menus_container)).containsAll(
                List.of("Messages", "Apply and open", "Settings", "Help", "Find a branch or ATM", "Log out")));

        assertEquals(server.bank.cms("MobileHelpLink"), opened(home, R.id.kb_help_text_view));
        assertEquals(home.getString(R.string.kb_privacy_policy_url), opened(home, R.id.kb_privacy_policy_text_view));
        assertEquals(home.getString(R.string.kb_rates_fees_url), opened(home, R.id.kb_rates_fees_text_view));
        assertEquals(home.getString(R.string.kb_terms_conditions_url), opened(home, R.id.kb_terms_conditions_text_view));

        // Feedback goes to the bank's feedback address through the device's mail app.
        String mailto = "mailto:" + home.getString(R.string.kb_app_feedback_email);
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto)), mailApp);
        assertEquals(mailto, opened(home, R.id.kb_send_app_feedback_text_view));

        // L13 from the More tab: Contact us opens the contact screen, whose app feedback row (shown after login) reads its word.
        home.findViewById(R.id.kb_contact_text_view).performClick();
        Screens.run(2000);
        Object contact = Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(contact), contact instanceof ContactUsFragment);
        assertEquals(List.of(home.getString(R.string.kb_send_app_feedback_text)),
                Screens.texts(((ContactUsFragment) contact).requireView().findViewById(R.id.kb_app_feedback_container)));
        home.onBackPressed();
        Screens.run(1000);

        // L12 from the More tab: the locator opens in the tab.
        home.findViewById(R.id.kb_atm_locator_text_view).performClick();
        Screens.run(1000);
        assertTrue(Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment() instanceof AtmLocatorFragment);
    }

    /** M5/M7: a customer of one organisation: the More tab's first page shows its name in the header (no switcher there) and stays. */
    @Test
    public void oneOrganisationsNameHeadsTheTabWhichStays() throws Exception {
        JsonArray organisations = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Organizations");
        JsonElement business = organisations.remove(1);
        try {
            AuthenticatedActivity home = LoggedIn.open(server);
            home.selectBottomTab(R.id.more);
            Screens.until(() -> home.findViewById(R.id.header_container) != null && "Alex Sample".equals(
                    ((TextView) home.findViewById(R.id.header_container).findViewById(R.id.kb_title_text_view)).getText().toString()));
            assertEquals(R.id.more, home.bottomNavigationView.getSelectedItemId());
            assertTrue(Screens.find(home.getSupportFragmentManager(), MoreNavigationFragment.class).isResumed());
            assertFalse(home.findViewById(R.id.header_container).hasOnClickListeners());
        } finally {
            organisations.add(business);
        }
    }

    /** Taps the row and returns the address of the page (or mail) the app started. */
    private static String opened(AuthenticatedActivity home, int row) throws InterruptedException {
        View view = home.findViewById(row);
        assertTrue(view.isShown());
        view.performClick();
        Screens.run(500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent.getDataString();
    }
}
