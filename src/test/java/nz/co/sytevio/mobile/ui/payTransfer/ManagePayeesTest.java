package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.JsonArray;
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

/** P5: manage payees from the pay and transfer tab: the payee list, a payee's details, delete it (the bank drops it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManagePayeesTest extends StubBankTestBase {

    @Test
    public void deletesAPayeeFromItsDetails() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.manage_payees_dashboard));
        Screens.run(3000);
        Screens.clickText(home, "Jordan Lee");
        Intent intent = Screens.started(ManagePayeeDetailActivity.class);
        ManagePayeeDetailActivity detail = Robolectric.buildActivity(ManagePayeeDetailActivity.class, intent).setup().get();
        Screens.run(2000);
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("12-3456-7890123-00"));

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        Screens.run(500);
        Screens.confirm(detail, "dialog-tag");
        Screens.run(3000);

        JsonArray payees = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payees");
        assertEquals(1, payees.size());
        assertEquals("City Power", payees.get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals(200, shadowOf(detail).getResultCode());
    }
}
