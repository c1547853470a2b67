/*
 * Covers the term deposit's maturity instructions screen against the stub bank. Two tests first
 * set the deposit's interest instruction to a known pay-to-account value. They then open the
 * screen from the deposit's details tab, pick the add-to-deposit option in the interest dropdown
 * and save from the toolbar. Afterwards they check what the bank stored and what the screen and
 * dialogs show. A third test leaves for another bottom tab and returns, to check that the rebuilt
 * view still gets its rows.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;

import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.UpdateMaturityInstructionsFragment;
import nz.co.sytevio.mobile.ui.accounts.viewholders.ActionViewHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** C9: a term deposit's maturity row opens its maturity instructions; a changed instruction is saved at the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MaturityInstructionsTest extends StubBankTestBase {

    @Test
    public void interestAddedToTheDepositIsSaved() throws Exception {
        // A successful save stores Reinvest and drops the Target account the seeded PayToSelf
        // instruction had.
        UpdateMaturityInstructionsFragment screen = chooseInterestReinvested();

        JsonObject interest = deposit().getAsJsonObject("MaturityInstructions").getAsJsonObject("Interest");
        assertEquals("Reinvest", Bank.str(interest, "ActionKey"));
        assertFalse(interest.has("Target"));
        // The screen being detached is what shows that it closed after saving.
        assertFalse("the screen closes", screen.isAdded());
        // Checks every dialog shown during the run, not just the latest, so a progress or alert
        // dialog left visible would fail here.
        assertTrue("no alert is left open", ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void theBankRefusesAChangeOnTheDayOfMaturity() throws Exception {
        // Sets the maturity date to today in ISO form, the case in which the stub bank turns the
        // change down.
        deposit().addProperty("MaturityDate", LocalDate.now().toString());
        UpdateMaturityInstructionsFragment screen = chooseInterestReinvested();

        JsonObject interest = deposit().getAsJsonObject("MaturityInstructions").getAsJsonObject("Interest");
        // The instruction keeps the PayToSelf value set before opening the screen, so nothing was
        // saved.
        assertEquals("PayToSelf", Bank.str(interest, "ActionKey"));
        // The refusal is checked through the app's generic unexpected-error text, taken from
        // resources rather than written out.
        assertTrue("the bank's refusal is told", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.kb_unexpected_error_message)));
        // The screen still closes after the error, the same as after a successful save.
        assertFalse("the screen closes", screen.isAdded());
    }

    /** Another tab and back again: the screen's new list shows the instructions. */
    @Test
    public void theInstructionsShowAgainAfterAnotherTab() throws Exception {
        UpdateMaturityInstructionsFragment screen = openInstructions();
        BottomNavigationView tabs = screen.requireActivity().findViewById(R.id.bottom_nav);
        View before = screen.requireView();
        tabs.setSelectedItemId(R.id.more);
        // Waiting for a null view makes sure the fragment's view was really destroyed, so the
        // return rebuilds it.
        Screens.until(() -> screen.getView() == null);
        tabs.setSelectedItemId(R.id.accounts);
        Screens.until(() -> screen.isResumed());

        RecyclerView rows = screen.requireView().findViewById(R.id.maturity_list);
        // A new view object proves the list on screen is a fresh one that had to get its adapter
        // again.
        assertTrue(screen.requireView() != before);
        assertNotNull("the new list has the rows", rows.getAdapter());
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    private static JsonObject deposit() {
        // Finds the deposit by its A3 identifier in the live bank data; orElseThrow fails the test
        // if the seed lacks it.
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .filter(a -> "A3".equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
    }

    /** The term deposit's maturity instructions from its details tab, interest switched to the deposit, saved. */
    private static UpdateMaturityInstructionsFragment chooseInterestReinvested() throws Exception {
        // Sets a known starting instruction, paying interest to account A1, so the dropdown's
        // first text and the refused case have a fixed value to compare.
        deposit().getAsJsonObject("MaturityInstructions").add("Interest", JsonParser.parseString(
                "{\"ActionKey\": \"PayToSelf\", \"Target\": {\"AccountIdentifier\": \"A1\", \"AccountNumber\": \"38-9000-0123456-00\"}}"));
        UpdateMaturityInstructionsFragment screen = openInstructions();
        RecyclerView rows = screen.requireView().findViewById(R.id.maturity_list);
        // Lays the list out 1080 by 4000 pixels so every row is bound; otherwise
        // findViewHolderForAdapterPosition returns null for rows that are off screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        ActionViewHolder interestAction = null;
        // Keeps overwriting the match, so the holder used is the last ActionViewHolder in adapter
        // order.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.findViewHolderForAdapterPosition(i) instanceof ActionViewHolder) {
                interestAction = (ActionViewHolder) rows.findViewHolderForAdapterPosition(i); // the last one: interest
            }
        }
        assertEquals("Pay to my account", interestAction.getInputLayout().getText());
        interestAction.itemView.performClick();
        run(500);

        // The actions drop down (an AppCompat popup menu): the choice that adds the interest to the deposit.
        View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a container whose first child
        // is the ListView.
        ListView actions = shown instanceof ListView ? (ListView) shown : (ListView) ((ViewGroup) shown).getChildAt(0);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            // No break, so every item whose text matches is clicked; a single match is expected.
            if ("Add to my term deposit".equals(String.valueOf(actions.getAdapter().getItem(i)))) actions.performItemClick(null, i, i);
        }
        run(500);
        // Saving goes through the toolbar menu, and the three-second run after it lets the bank
        // call and the screen's closing finish.
        save(screen);
        run(3000);
        return screen;
    }

    /** The term deposit's maturity instructions, opened from the maturity row of its details tab. */
    private static UpdateMaturityInstructionsFragment openInstructions() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // Row 2 of the accounts list is taken to be the term deposit A3.
        AccountFragment account = AccountScreens.open(home, 2);
        AccountScreens.tab(account, 2);
        RecyclerView details = find(account.getChildFragmentManager(), AccountDetailsFragment.class)
                .requireView().findViewById(R.id.accountDetailsRecyclerView);
        // Called only for its side effect of laying the details rows out tall enough; its result
        // is ignored and it fails if the row is missing.
        AccountScreens.detailRow(account, "Maturity date"); // lays the rows out
        for (int i = 0; i < details.getChildCount(); i++) {
            View row = details.getChildAt(i).findViewById(R.id.kb_account_details_section_footer_text_view);
            // Clicks each row that has a section footer view, which is how the maturity row is
            // told apart from the rest here.
            if (row != null) details.getChildAt(i).performClick();
        }
        run(3000);

        // The instructions screen is looked up in the activity's fragment manager, not the
        // account's child manager.
        return find(home.getSupportFragmentManager(), UpdateMaturityInstructionsFragment.class);
    }

    /** Taps Save on the screen's toolbar, titled and with its up arrow (a new or an existing deposit's). */
    public static void save(Fragment screen) {
        Toolbar toolbar = screen.requireView().findViewById(R.id.toolbar);
        assertEquals("Maturity Details", String.valueOf(toolbar.getTitle()));
        assertNotNull(toolbar.getNavigationIcon());
        // performIdentifierAction returns true only when the save item exists and is handled, so a
        // missing or hidden item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.save_maturity_instructions, 0));
    }
}
