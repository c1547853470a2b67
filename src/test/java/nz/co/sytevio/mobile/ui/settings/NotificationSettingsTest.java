package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** G7: Settings > Notifications shows the bank's notification status; turning secure-mail notifications off, the bank keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationSettingsTest extends StubBankTestBase {

    @Test
    public void secureMailNotificationsAreTurnedOff() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.loggedIn();
        SettingsHomeTest.open(home).requireView().findViewById(R.id.profile_row).performClick();
        Screens.run(3000);

        View page = Screens.find(home.getSupportFragmentManager(), NotificationSettingsFragment.class).requireView();
        CompoundButton secureMail = page.findViewById(R.id.secure_mail_notifications_switch);
        assertTrue(page.findViewById(R.id.kb_main_container).isShown());
        assertTrue(secureMail.isChecked());
        // The customer works for a business too: pending authorisations can be notified.
        assertTrue(page.findViewById(R.id.kb_pending_transactions_container).isShown());

        page.findViewById(R.id.kb_secure_mail_notifications_container).performClick();
        Screens.run(3000);

        assertFalse(secureMail.isChecked());
        assertFalse(Bank.bool(customer, "RenleFenNotifications"));
    }
}
