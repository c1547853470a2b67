package nz.co.sytevio.mobile.ui.openproduct.everyday;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.openproduct.landing.ApplyAndOpenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** M2: open an everyday account from Apply & Open — the bank's everyday products, terms, confirm, the new account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OpenEveryDayTest extends StubBankTestBase {

    @Test
    public void opensTheFirstEverydayProductAsANewAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Everyday accounts");

        OpenEveryDayFragment open = Screens.find(home.getSupportFragmentManager(), OpenEveryDayFragment.class);
        Screens.type(home, R.id.kb_edit_text_name, "Bills");
        ((CheckBox) open.requireView().findViewById(R.id.cb_terms)).setChecked(true);
        open.requireView().findViewById(R.id.btnSave).performClick();
        Screens.run(500);
        Screens.confirm(home, "dialog-tag"); // Open?
        Screens.run(3000);
        Screens.confirm(home, "dialog-tag"); // Success: OK
        Screens.run(1000);

        JsonArray accounts = server.bank.customer("Id", "C1001").getAsJsonArray("Accounts");
        JsonObject opened = accounts.get(accounts.size() - 1).getAsJsonObject();
        assertEquals("S1", Bank.str(opened, "Code"));
        assertEquals("Bills", Bank.str(opened, "CustomisedName"));
        assertEquals(R.id.accounts, home.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_nav).getSelectedItemId());
    }
}
