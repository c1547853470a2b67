package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import java.lang.reflect.Method;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** S4/P8: a pending-authorisation push for the business opens its pending transactions (waiting on me and on others) and one's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PendingTransactionsTest extends StubBankTestBase {

    @Test
    public void pushOpensTheBusinessPendingTransactionsAndADetail() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        new UrbanAirshipStatusReceiver().onReceive(home, new Intent(home, UrbanAirshipStatusReceiver.class)
                .setAction("action-see-pending-authorisation").putExtra("business", "B2001"));
        Intent tap = Screens.started(AuthenticatedActivity.class);
        // The tap's flags (clear top, single top) hand the intent to the authenticated screen on show.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, tap);
        Activity shown = AppStart.followNext(home.getApplication(), 60_000);
        ViewPager tabs = shown.findViewById(R.id.kb_pending_transaction_view_pager);
        tabs.setCurrentItem(1);
        Screens.run(3000);
        List<String> texts = Screens.texts(shown.getWindow().getDecorView());
        tabs.setCurrentItem(0);
        Screens.run(1000);
        assertTrue(shown.toString(), shown instanceof PendingTransactionsActivity);
        assertTrue(texts.toString(), texts.contains("City Power")); // waiting on others

        Screens.clickText(shown, "Pipe Supplies Ltd");
        PendingTransactionDetailsActivity detail = Robolectric.buildActivity(PendingTransactionDetailsActivity.class,
                Screens.started(PendingTransactionDetailsActivity.class)).setup().get();
        Screens.run(3000);
        List<String> shownDetail = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shownDetail.toString(), shownDetail.contains("Sam Partner") && shownDetail.contains("38-9000-0765432-00"));
    }
}
