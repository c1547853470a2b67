/*
 * Walks the pay and transfer tab to the direct debits list, opens Kiwi Insurance and finds its
 * reference DD-4471, then deletes it through the menu and its confirmation dialog. Afterwards the
 * screen must still list Fibre Broadband, show the deletion message and no longer list Kiwi
 * Insurance, and the stub bank's DirectDebits array must not hold the reference.
 */
package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** P7: the direct debits tile lists the bank's direct debits; one's details show its authority and payments; deleted, it leaves the list and the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DirectDebitsTest extends StubBankTestBase {

    @Test
    public void listsDirectDebitsShowsOneAndDeletesIt() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.kb_direct_debits_dashboard));
        Screens.run(3000);
        Screens.clickText(home, "Kiwi Insurance");
        Screens.run(3000);
        // Texts come from the whole window's decor view, so the check does not depend on which
        // fragment shows the details.
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        // Passing the text list as the message prints every visible text when the check fails.
        assertTrue(texts.toString(), texts.contains("DD-4471"));

        shadowOf(home).clickMenuItem(R.id.kb_delete_action);
        Screens.run(500);
        // The delete confirmation is an ExternalLinkConfirmationDialogFragment, and tapping its
        // positive button confirms the deletion.
        Screens.find(home.getSupportFragmentManager(), ExternalLinkConfirmationDialogFragment.class)
                .requireView().findViewById(R.id.positiveButton).performClick();
        Screens.run(3000);
        texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Fibre Broadband") && !texts.contains("Kiwi Insurance"));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.kb_direct_debit_deleted_confirmation)));
        // Searching the array's JSON text for the reference does not depend on which field of a
        // debit holds it.
        assertFalse(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("DirectDebits").toString().contains("DD-4471"));
    }
}
