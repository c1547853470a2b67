package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalDetailsOptionsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * G13, Settings > Personal details > Overseas tax details: the customer who said No answers Yes (a tax resident of
 * another country), and the bank keeps it; the country and its tax number are then given in internet banking, which
 * the app opens. An answer changed to No is kept too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OverseasTaxTest extends StubBankTestBase {

    /** Settings > Personal details > Overseas tax details, the bank holding this earlier answer of the customer's. */
    private static AuthenticatedActivity overseasTax(JsonObject customer, boolean hasTaxCommitments) throws Exception {
        customer.getAsJsonObject("BelriVia").getAsJsonObject("Declaration").addProperty("HasTaxCommitments", hasTaxCommitments);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.account_row);
        home.findViewById(R.id.kb_overseas_tax_details).performClick();
        Screens.run(3000);
        return home;
    }

    @Test
    public void overseasTaxResidencyDeclaredIsKept() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = overseasTax(customer, false);
        List<String> shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.kb_overseas_tax_details_question)));

        Screens.clickText(home, home.getString(R.string.kb_yes));
        Screens.run(1000);
        Screens.confirm(home, "dialog-tag"); // add the details in internet banking: Take me there now
        Screens.run(3000);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(home.getString(R.string.kb_overseas_tax_details_ib_url), opened.getDataString());
        assertTrue(Bank.bool(customer.getAsJsonObject("BelriVia").getAsJsonObject("Declaration"), "HasTaxCommitments"));

        AppStart.shown().pause().stop().start().resume(); // back from internet banking
        Screens.run(3000);
        assertTrue(home.findViewById(R.id.kb_continue_button).isEnabled());
        home.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(3000);
        assertTrue(Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof PersonalDetailsOptionsFragment);
    }

    @Test
    public void noOverseasTaxResidencyIsKept() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = overseasTax(customer, true);

        Screens.clickText(home, home.getString(R.string.kb_no));
        Screens.run(1000);
        home.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(3000);

        assertFalse(Bank.bool(customer.getAsJsonObject("BelriVia").getAsJsonObject("Declaration"), "HasTaxCommitments"));
        assertTrue(Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof PersonalDetailsOptionsFragment);
    }
}
