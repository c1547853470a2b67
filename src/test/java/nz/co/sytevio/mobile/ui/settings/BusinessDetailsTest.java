/*
 * Covers the business side of settings against the stub bank. One test edits the bank's customer
 * record so it has no business, then checks the settings list. The other walks Business details to
 * a business's contact screen and adds an email through PersonalDetailsTest's edit helpers. Both
 * read and write the same JSON the server answers from, so the app sees what a test changes there,
 * and that change must be undone if later tests rely on it.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.personaldetails.EditContactDetailsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** G14, Settings > Business details: the customer's organisations, and a business's contact details changed and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessDetailsTest extends StubBankTestBase {

    /** A customer with no business organisation is not offered business details. */
    @Test
    public void noBusinessDetailsWithoutABusiness() throws Exception {
        // The array is the bank's live record: removing from it changes what the server returns to
        // the app, which is why the finally block must restore it.
        JsonArray organisations = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Organizations");
        // Index 1 holds the business organisation and index 0 the customer's own, matching the
        // list order and the index checked in businessEmailAddedIsKept.
        JsonElement business = organisations.remove(1);
        try {
            AuthenticatedActivity home = SettingsHomeTest.loggedIn();
            MainSettingsFragment settings = SettingsHomeTest.open(home);

            List<String> rows = Screens.texts(settings.requireView());
            assertTrue(rows.contains(home.getString(R.string.settings_security_text)));
            assertFalse(rows.contains(home.getString(R.string.settings_business_details_text)));
        } finally {
            // Puts the business back even when an assertion fails; add appends it, and with one
            // organisation left it lands back at index 1.
            organisations.add(business);
        }
    }

    @Test
    public void businessEmailAddedIsKept() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.loggedIn();
        SettingsHomeTest.open(home);
        Screens.clickText(home, home.getString(R.string.settings_business_details_text));
        Screens.run(3000);
        RecyclerView organisations = home.findViewById(R.id.recycler_business_list);
        assertEquals(List.of("Alex Sample", "Sample Plumbing Ltd"), Screens.rowTexts(organisations, R.id.list_button_simple_button));

        Screens.clickText(home, "Sample Plumbing Ltd");
        Screens.run(3000);
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("office@sampleplumbing.example.com"));
        ActivityController<EditContactDetailsActivity> edit = PersonalDetailsTest.edit(home);
        PersonalDetailsTest.add(edit, "Add email", "accounts@sampleplumbing.example.com");
        shadowOf(edit.get()).clickMenuItem(R.id.save_contact_details_action);
        Screens.run(3000);

        // The business keeps the new address (the customer's own stay as they were), and its details screen shows it.
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Organisation 1 is the business whose screen was opened, so the new address must sit in
        // its own ContactDetails.
        assertTrue(customer.getAsJsonArray("Organizations").get(1).getAsJsonObject().getAsJsonObject("ContactDetails")
                .getAsJsonArray("EmailAddresses").toString().contains("accounts@sampleplumbing.example.com"));
        assertFalse(customer.getAsJsonObject("ContactDetails").toString().contains("accounts@sampleplumbing.example.com"));
        assertTrue(edit.get().isFinishing());
        List<String> shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("accounts@sampleplumbing.example.com"));
        // The connection-error text must not appear, so the refresh after saving succeeded.
        assertFalse(shown.contains(home.getString(R.string.kb_please_check_your_internet_connection_and_try_again)));
    }
}
