/*
 * A Robolectric test that puts a device back in the state an earlier login left it in, both in the
 * app and in the stub bank, then places the single-account quick-balance widget and drives its row
 * factory as a launcher would. The app's saved installation id and device token must match the
 * bank's device record before the rows load, because the bank answers that token with its
 * customer's accounts. The expected rows are the customer's accounts flagged QuickBalance, in the
 * bank's order. Each row is compared by name and by a formatted balance that may appear in either
 * of its two lower text views.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;
import android.view.View;
import app.device.InstallationUuidStore;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import stubbank.Bank;
import start.StubBankTestBase;

/** S2: a placed quick-balance widget shows the balances the bank gives the device's quick-info token. */
@RunWith(RobolectricTestRunner.class)
public class QuickBalanceWidgetTest extends StubBankTestBase {

    @Test
    public void placedWidgetShowsTheQuickBalancesOfTheLoggedInCustomer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device as an earlier login left it: the app keeps its id and the bank's quick-info token, the bank knows both.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2e9a7b3d4c60");
        // The installation id saved here is the key of the bank's device record created on the
        // next line, so the two sides name the same device.
        new InstallationUuidStore(app).saveUuid("device-s2");
        JsonObject device = server.bank.device("device-s2");
        // The bank ties the device to customer C1001 and to the quick-info token that the app is
        // given just below.
        device.addProperty("Customer", "C1001");
        device.addProperty("QuickInfoToken", "quick-token-s2");
        ((MobileBankingApplication) app).getComponent().deviceSettingsProvider().setDeviceToken("quick-token-s2");

        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id and inflates the layout it
        // returns; the id is reused to build the adapter intent.
        int widgetId = host.createWidget(QuataTroSingleAccountWidgetProvider.class, R.layout.quick_balances_widget_single_acc_layout);
        // The main looper is idled for a second so work the provider posted runs before the
        // widget's views are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The flipper is the collection view whose rows come from the widget service checked
        // below.
        assertTrue(host.getViewFor(widgetId).findViewById(R.id.kb_view_flipper) != null);

        // The host binds the flipper's adapter service with the intent the provider gave it.
        Intent adapter = new Intent(app, QuataTroWidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(QuataTroWidgetService.EXTRA_ID, QuataTroSingleAccountWidgetProvider.widgetIdKey);
        // The service is created through Robolectric and asked for a factory with the same extras
        // the provider is said to have put on its adapter intent.
        RemoteViewsFactory rows = Robolectric.setupService(QuataTroWidgetService.class).onGetViewFactory(adapter);
        // The factory is driven in the host's order, onCreate and then onDataSetChanged, before
        // any count or row is read.
        rows.onCreate();
        rows.onDataSetChanged();

        List<JsonObject> expected = server.bank.accounts(server.bank.customer("Id", "C1001"))
                .filter(a -> Bank.bool(a, "QuickBalance")).collect(Collectors.toList());
        // For example, if two of the customer's accounts carry QuickBalance, the factory must
        // report exactly two rows.
        assertEquals(expected.size(), rows.getCount());
        for (int i = 0; i < expected.size(); i++) {
            // Each RemoteViews row is inflated into a real view under a throwaway FrameLayout so
            // its text views can be read.
            View row = rows.getViewAt(i).apply(app, new FrameLayout(app));
            assertEquals(Bank.str(expected.get(i), "Name"), text(row, R.id.kb_acc_name_text_view));
            // The balance may sit in either the middle or the bottom line, so both are joined and
            // searched together; the joined text is also the failure message.
            String balances = text(row, R.id.kb_acc_middle_text_view) + " " + text(row, R.id.kb_acc_bottom_text_view);
            assertTrue(balances, balances.contains(Bank.str(expected.get(i), "FormattedBalance")));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
