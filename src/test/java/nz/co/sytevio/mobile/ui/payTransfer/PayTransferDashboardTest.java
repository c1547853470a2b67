package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** P1: the pay and transfer tab shows its tiles, the future payments tile with the bank's count of upcoming payments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTransferDashboardTest extends StubBankTestBase {

    @Test
    public void futurePaymentsTileCountsTheBanksUpcomingPayments() throws Exception {
        JsonArray payments = new JsonArray();
        payments.add(new JsonObject());
        payments.add(new JsonObject());
        server.bank.customer("Id", LoggedIn.CUSTOMER).add("Payments", payments);

        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);

        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.kb_pay_transfer_dashboard_payment_title_text)));
        assertTrue(texts.toString(), texts.contains("2 due in the next 14 days"));
    }
}
