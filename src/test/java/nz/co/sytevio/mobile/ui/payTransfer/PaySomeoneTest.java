package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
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

/**
 * P1/P2: the pay tile of the pay and transfer tab opens the payment screen on the one account the bank lets pay
 * others. Work in progress: choosing the payee (PayeeListActivity) and making the payment are not driven yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaySomeoneTest extends StubBankTestBase {

    private static String text(Activity activity, int card, int view) {
        return ((TextView) activity.findViewById(card).findViewById(view)).getText().toString();
    }

    @Test
    public void payTileOpensThePaymentFromTheEverydayAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.kb_pay_transfer_dashboard_payment_title_text));
        PayTransferActivity pay = Robolectric.buildActivity(PayTransferActivity.class, Screens.started(PayTransferActivity.class)).setup().get();
        Screens.run(3000);

        assertEquals("Everyday", text(pay, R.id.kb_source_account_layout, R.id.kb_account_title_text_view));
        assertEquals("$1,520.45", text(pay, R.id.kb_source_account_layout, R.id.kb_account_subtitle_text_view));
    }
}
