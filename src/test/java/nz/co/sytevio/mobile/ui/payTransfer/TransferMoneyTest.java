package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonArray;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * P3: the transfer tile; the customer picks the "from" and the "to" account, an amount, confirms; money moves between
 * them. The home loan tile (shown for a variable home loan) pays the loan the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferMoneyTest extends StubBankTestBase {

    /** Taps the card, picks the named account on the account selector it opens and hands the choice back. */
    private static void pick(PayTransferActivity pay, int card, String name) throws Exception {
        pay.findViewById(card).performClick();
        Intent intent = Screens.started(AccountSelectorActivity.class);
        AccountSelectorActivity selector = Robolectric.buildActivity(AccountSelectorActivity.class, intent).setup().get();
        Screens.run(2000);
        Screens.clickText(selector, name);
        shadowOf(pay).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        Screens.run(1500);
    }

    private static String title(PayTransferActivity pay, int card) {
        return ((TextView) pay.findViewById(card).findViewById(R.id.kb_account_title_text_view)).getText().toString();
    }

    /**
     * Logs in, opens the form from the pay/transfer tile with this title, moves the amount from Everyday (shown as the
     * source) to the target account (shown as the target) and confirms; returns the form.
     */
    private static PayTransferActivity transfer(int tile, String target, String amount) throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(tile));
        PayTransferActivity pay = Screens.opened(PayTransferActivity.class);
        Screens.run(3000);

        pick(pay, R.id.kb_source_account_layout, "Everyday");
        pick(pay, R.id.kb_target_account_layout, target);
        assertEquals("Everyday", title(pay, R.id.kb_source_account_layout));
        assertEquals(target, title(pay, R.id.kb_target_account_layout));
        Screens.type(pay, R.id.kb_amount_edit_text, amount);
        pay.findViewById(R.id.kb_make_payment_button).performClick();
        Screens.run(3000);
        Screens.confirm(pay, "dialog-tag");
        Screens.run(3000);
        return pay;
    }

    @Test
    public void transfersFromEverydayToOnlineCall() throws Exception {
        JsonArray accounts = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts");
        double everyday = accounts.get(0).getAsJsonObject().get("Balance").getAsDouble();
        PayTransferActivity pay = transfer(R.string.kb_pay_transfer_dashboard_transfer_title_text, "Online Call", "100.00");

        assertTrue(Screens.texts(pay.getWindow().getDecorView()).toString(), Screens.find(pay.getSupportFragmentManager(), app.payTransfer.screens.PaymentReceiptFragment.class) != null);
        assertEquals(everyday - 100, accounts.get(0).getAsJsonObject().get("Balance").getAsDouble(), 0.001);
        assertEquals(8300.00, accounts.get(1).getAsJsonObject().get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void paysTheVariableHomeLoanFromItsTile() throws Exception {
        JsonArray accounts = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts");
        double everyday = accounts.get(0).getAsJsonObject().get("Balance").getAsDouble();
        PayTransferActivity pay = transfer(R.string.make_home_loan_payment_title, "Home Loan", "500.00");

        assertTrue(Screens.find(pay.getSupportFragmentManager(), app.payTransfer.screens.PaymentReceiptFragment.class) != null);
        assertEquals(everyday - 500, accounts.get(0).getAsJsonObject().get("Balance").getAsDouble(), 0.001);
        assertEquals(-384500.00, accounts.get(4).getAsJsonObject().get("Balance").getAsDouble(), 0.001);
    }
}
