/*
 * Logs the seeded customer in, reads the two organisation rows, taps the second and picks up the
 * activity the app starts next. It then checks both sides of the switch: the stub bank's customer
 * record now has SelectedOrganization B2001, and the new activity's More tab header names the
 * business.
 */
package nz.co.sytevio.mobile.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** M7: the More tab's organisation switcher — from the customer's personal banking to their business. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwitchOrganisationTest extends StubBankTestBase {

    @Test
    public void switchToTheBusiness() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        RecyclerView organisations = Screens.organisations(home);
        assertEquals(List.of("Alex Sample", "Sample Plumbing Ltd"), Screens.rowTexts(organisations, R.id.kb_organization_text_view));

        // Index 1 is the business, matching the second label asserted just above.
        organisations.getChildAt(1).performClick();
        Activity next = AppStart.followNext(home.getApplication(), 30_000);

        // The bank works as the business now, and the app's new authenticated screen shows it.
        assertTrue(home.isFinishing());
        // Reading the stub bank's own record checks what the switch sent to the bank, apart from
        // anything the screen shows.
        assertEquals("B2001", server.bank.customer("Id", LoggedIn.CUSTOMER).get("SelectedOrganization").getAsString());
        // This cast fails with ClassCastException if the next activity is not an authenticated
        // one.
        AuthenticatedActivity business = (AuthenticatedActivity) next;
        business.selectBottomTab(R.id.more);
        Screens.run(2000);
        TextView title = business.findViewById(R.id.header_container).findViewById(R.id.kb_title_text_view);
        assertEquals("Sample Plumbing Ltd", title.getText().toString());
    }
}
