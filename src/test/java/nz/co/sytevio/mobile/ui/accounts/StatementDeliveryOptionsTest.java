package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.run;

import android.app.Activity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** C8: the statement delivery row of the details tab opens the options, and the one chosen is saved at the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatementDeliveryOptionsTest extends StubBankTestBase {

    @Test
    public void aChosenDeliveryMethodIsSaved() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment account = AccountScreens.open(home, 0);
        AccountScreens.tab(account, 2);
        assertEquals("Online", AccountScreens.detailValue(account, "Statement delivery"));
        AccountScreens.detailRow(account, "Statement delivery").performClick();
        run(500);

        StatementDeliveryOptionsActivity options = Robolectric.buildActivity(StatementDeliveryOptionsActivity.class,
                Screens.started(StatementDeliveryOptionsActivity.class)).setup().get();
        run(3000);
        Screens.clickText(options, "Post");
        run(500);
        options.findViewById(R.id.delivery_options_save).performClick();
        run(3000);

        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        assertEquals("Post", Bank.str(everyday, "StatementDeliveryMethod"));
        assertTrue(options.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(options).getResultCode());
    }
}

