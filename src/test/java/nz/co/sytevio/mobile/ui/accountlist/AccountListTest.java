package nz.co.sytevio.mobile.ui.accountlist;

import static org.junit.Assert.assertEquals;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import stubbank.StubBankServer;

/** C1: after the PIN login the app shows the authenticated screen on its accounts tab (rows: work in progress). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountListTest {

    private static StubBankServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubBankServer.start(StubBankServer.PORT);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.close();
    }

    @Test
    public void loginShowsTheAccountsTab() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);

        assertEquals(R.id.accounts, home.bottomNavigationView.getSelectedItemId());
    }
}
