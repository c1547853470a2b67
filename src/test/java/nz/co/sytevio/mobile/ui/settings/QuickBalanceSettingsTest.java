/*
 * Robolectric tests that drive the quick-balance settings screen against the stub bank and then
 * read the bank's own records to check the result. Both tests reach the screen through
 * SettingsHomeTest.openRow with the help_row id and find its list in QuataTroSettingsFragment. One
 * test turns an account's switch off and checks the account's QuickBalance flag. The other turns
 * on the launch option, checks the device's ShowQuickInfoAtLaunch flag, and then starts the app
 * again to see which pre-login page opens first.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment;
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

/** G9: Settings > Quick balances lists the customer's accounts with their switches; turning one off, the bank hides its balance before login; with "Show at launch" on, the pre-login screen opens on them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickBalanceSettingsTest extends StubBankTestBase {

    @Test
    public void switchingAnAccountOffHidesItsQuickBalance() throws Exception {
        // The bank's record for account A2 is fetched before the screen opens, so its QuickBalance
        // flag can be read once the switch has been tapped.
        JsonObject account = Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .filter(a -> "A2".equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
        // help_row is the settings home row that opens the quick-balance list in this test.
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.help_row);

        QuataTroSettingsFragment settings = Screens.find(home.getSupportFragmentManager(), QuataTroSettingsFragment.class);
        RecyclerView list = settings.requireView().findViewById(R.id.kb_quick_balances_recycler_view);
        // Screens.rowTexts collects the kb_switch text of each row, so the assertion message lists
        // every account name shown if Online Call is missing.
        List<String> names = Screens.rowTexts(list, R.id.kb_switch);
        assertTrue(String.valueOf(names), names.contains("Online Call"));
        CompoundButton onlineCall = null;
        // Only the rows the RecyclerView has laid out are children here. The loop keeps the last
        // switch whose text is exactly Online Call.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.kb_switch);
            if (row instanceof CompoundButton && "Online Call".contentEquals(((CompoundButton) row).getText())) {
                onlineCall = (CompoundButton) row;
            }
        }
        // The account starts with its quick balance on, so one tap turns it off.
        assertTrue(onlineCall.isChecked());

        onlineCall.performClick();
        // Gives the tap's bank request time to finish before the bank's record and the switch are
        // read.
        Screens.run(3000);

        assertFalse(Bank.bool(account, "QuickBalance"));
        assertFalse(onlineCall.isChecked());
        // The switch must be enabled again once the bank has answered, so it can be toggled back.
        assertTrue(onlineCall.isEnabled());
    }

    @Test
    public void showAtLaunchOpensThePreLoginScreenOnTheQuickBalances() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.help_row);
        RecyclerView list = Screens.find(home.getSupportFragmentManager(), QuataTroSettingsFragment.class).requireView()
                .findViewById(R.id.kb_quick_balances_recycler_view);
        // Only one row has a title view, and it carries the Show at launch text; the account rows
        // are switch rows with no kb_title_text_view.
        List<String> titles = Screens.rowTexts(list, R.id.kb_title_text_view);
        assertEquals(List.of(home.getString(R.string.kb_show_at_launch_text)), titles);
        // The last laid-out child is tapped as the Show at launch row.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Screens.run(3000);
        // The flag is read from the device record keyed "device-" plus the logged-in customer's
        // id.
        assertTrue(Bank.bool(server.bank.devices.get("device-" + LoggedIn.CUSTOMER), "ShowQuickInfoAtLaunch"));

        // Starts the application again and follows it to the screen it settles on; that screen
        // must be a FragmentActivity holding PreloginFragment.
        FragmentActivity start = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        ViewPager pages = Screens.find(start.getSupportFragmentManager(), PreloginFragment.class).requireView()
                .findViewById(R.id.kb_prelogin_view_pager);
        // Page 1 of the pre-login pager is expected rather than the default page 0, because Show
        // at launch is now on.
        assertEquals(1, pages.getCurrentItem());
    }
}
