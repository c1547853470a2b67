/*
 * Covers choosing a statement delivery method from the first account's details tab against the
 * stub bank. The options screen is built as its own Robolectric activity, while the home activity
 * is paused and resumed around it by hand to stand in for being covered. The test checks that the
 * choice reaches the bank, that the options screen finishes with RESULT_OK, and that the details
 * row shows the new value. It checks this both on the resumed account and after the account is
 * reopened from the list.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.run;

import android.app.Activity;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** C8: the statement delivery row of the details tab opens the options; the one chosen is saved at the bank and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatementDeliveryOptionsTest extends StubBankTestBase {

    @Test
    public void aChosenDeliveryMethodIsSaved() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment account = AccountScreens.open(home, 0);
        AccountScreens.tab(account, 2);
        // The seeded delivery method is Online, so a change to Post is visible in both the bank
        // data and the row.
        assertEquals("Online", AccountScreens.detailValue(account, "Statement delivery"));
        AccountScreens.detailRow(account, "Statement delivery").performClick();
        run(500);

        android.content.Intent opened = Screens.started(StatementDeliveryOptionsActivity.class);
        Instrumentation shown = InstrumentationRegistry.getInstrumentation(); // the options cover the account
        // Building another activity does not pause this one, so it is paused here to match the
        // options screen covering it.
        shown.callActivityOnPause(home);
        StatementDeliveryOptionsActivity options = Robolectric.buildActivity(StatementDeliveryOptionsActivity.class, opened).setup().get();
        run(3000);
        Screens.clickText(options, "Post");
        run(500);
        options.findViewById(R.id.delivery_options_save).performClick();
        run(3000);

        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        assertEquals("Post", Bank.str(everyday, "StatementDeliveryMethod"));
        assertTrue(options.isFinishing());
        // The options screen must finish with RESULT_OK, because that is the code the home screen
        // is given next.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(options).getResultCode());

        org.robolectric.Shadows.shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        shown.callActivityOnResume(home);
        // callActivityOnResume only runs onResume, so onPostResume is called through reflection to
        // resume the fragments and the account's tabs.
        ReflectionHelpers.callInstanceMethod(home, "onPostResume"); // the account's tabs resume
        run(3000);
        // Shows that the resumed account reloaded the details without being reopened.
        assertEquals("Post", AccountScreens.detailValue(account, "Statement delivery"));
        home.getOnBackPressedDispatcher().onBackPressed(); // the account opened again shows it too
        run(2000);
        // The list's title shows that the back press left the account and returned to the accounts
        // list.
        assertEquals("Accounts", home.getSupportActionBar().getTitle().toString()); // the list's title, not the account's
        account = AccountScreens.open(home, 0);
        AccountScreens.tab(account, 2);
        // Reopening loads the details fresh, so the bank's stored value must also show here.
        assertEquals("Post", AccountScreens.detailValue(account, "Statement delivery"));
    }
}

