/*
 * Checks the insurance screens reached from the More tab: the policy list, one policy's details,
 * and how the details list shows an item with an action identifier and a Link row among many value
 * rows. Two tests edit the first policy's first section in the stub bank's customer JSON and
 * restore it in finally. openFirstPolicyShowing logs in and opens the first policy. Rather than
 * relying only on fixed waits, it polls with Screens.until until the given texts appear.
 */
package nz.co.sytevio.mobile.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceTabsFragment;
import nz.co.sytevio.mobile.ui.insurance.fragments.InsurancesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** M6: the customer's insurance policies from the More tab, and one policy's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InsuranceTest extends StubBankTestBase {

    @Test
    public void policiesAndDetails() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.run(1000);
        home.findViewById(R.id.kb_insurance_text_view).performClick();
        Screens.run(3000);

        RecyclerView policies = Screens.find(home.getSupportFragmentManager(), InsurancesFragment.class)
                .requireView().findViewById(R.id.kb_insurance_list_recycler_view);
        // Policy order follows the bank's Insurances array.
        assertEquals(List.of("House insurance", "Car insurance"), Screens.rowTexts(policies, R.id.titleTextView));
        assertEquals(List.of("HC-10021", "CR-20417"), Screens.rowTexts(policies, R.id.policyNumberTextView));

        policies.getChildAt(0).performClick();
        Screens.run(3000);
        Fragment details = Screens.find(home.getSupportFragmentManager(), InsuranceTabsFragment.class);
        List<String> texts = Screens.texts(details.requireView());
        // texts.toString() is the failure message, so a failing run prints every text that was
        // found.
        assertTrue(texts.toString(), texts.containsAll(List.of("12 Sample Street, Wellington", "Sum insured", "$650,000.00")));
    }

    @Test
    public void aPolicyItemWithAnActionTheAppDoesNotKnowStillShowsTheDetails() throws Exception {
        // The path is Insurances[0].Pages[0].Sections[0].Items, the first section of the first
        // policy shown.
        JsonArray items = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Insurances").get(0).getAsJsonObject()
                .getAsJsonArray("Pages").get(0).getAsJsonObject().getAsJsonArray("Sections").get(0).getAsJsonObject().getAsJsonArray("Items");
        JsonObject claim = new JsonObject();
        claim.addProperty("Name", "Make a claim");
        claim.addProperty("Type", "TitleValue");
        claim.addProperty("Value", "Online");
        // The item carries an ActionIdentifier besides its title and value.
        claim.addProperty("ActionIdentifier", "MakeAClaim");
        items.add(claim);
        try {
            // Passes once the details show both the seeded Sum insured row and the new item's
            // name.
            openFirstPolicyShowing(List.of("Sum insured", "Make a claim"));
        } finally {
            // JsonArray.remove(JsonElement) removes the first element equal to claim, taking the
            // added item back out.
            items.remove(claim);
        }
    }

    @Test
    public void aRowOnceALinkShowsItsTitleAndValueAsAnyOtherWhenTheLongListScrolls() throws Exception {
        JsonObject section = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Insurances").get(0).getAsJsonObject()
                .getAsJsonArray("Pages").get(0).getAsJsonObject().getAsJsonArray("Sections").get(0).getAsJsonObject();
        // A deep copy is edited and the original array is kept, so restoring only puts the saved
        // reference back.
        JsonArray saved = section.getAsJsonArray("Items"), items = saved.deepCopy();
        section.add("Items", items);
        JsonObject link = new JsonObject();
        link.addProperty("Name", "Policy wording");
        link.addProperty("Type", "Link");
        // Replacing index 0 drops the first original item from the copy only.
        items.set(0, link); // a Link row first, then a list longer than the screen of TitleValue rows
        // Adds thirty TitleValue rows, Cover 0 to Cover 29 with values $0.00 to $29.00. Every
        // value starts with $, which the check below uses to pick them out.
        for (int i = 0; i < 30; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("Name", "Cover " + i);
            row.addProperty("Type", "TitleValue");
            row.addProperty("Value", "$" + i + ".00");
            items.add(row);
        }
        try {
            RecyclerView details = openFirstPolicyShowing(List.of("Policy wording")).findViewById(R.id.kb_insurance_details_recycler_view);
            // Child 2 is an original value row (Excess); its value colour is the reference every
            // value row must match.
            int valueColour = ((TextView) details.getChildAt(2).findViewById(R.id.valueTextView)).getCurrentTextColor(); // Excess
            // Ten scrolls of 300 pixels move far down the list, so views of rows scrolled off, the
            // Link row among them, are reused for value rows further down.
            for (int step = 0; step < 10; step++) {
                details.scrollBy(0, 300);
                Screens.run(100);
                for (int i = 0; i < details.getChildCount(); i++) {
                    TextView title = details.getChildAt(i).findViewById(R.id.titleTextView);
                    TextView value = details.getChildAt(i).findViewById(R.id.valueTextView);
                    // Rows with no value view, or whose value does not start with $, are skipped;
                    // the added Cover rows and any seeded value starting with $ are checked.
                    if (value == null || !value.getText().toString().startsWith("$")) continue;
                    // Each failure message names the value, so a failing row can be identified.
                    assertEquals(value.getText() + " title", View.VISIBLE, title.getVisibility());
                    assertEquals(value.getText() + " colour", valueColour, value.getCurrentTextColor());
                }
            }
        } finally {
            // Puts the untouched original array back.
            section.add("Items", saved);
        }
    }

    /** Opens the first policy from the More tab and waits until its details show the given texts; returns the details view. */
    private static View openFirstPolicyShowing(List<String> texts) throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.run(1000);
        home.findViewById(R.id.kb_insurance_text_view).performClick();
        // Waits until the policy list fragment exists before reading its view.
        Screens.until(() -> Screens.find(home.getSupportFragmentManager(), InsurancesFragment.class) != null);
        RecyclerView policies = Screens.find(home.getSupportFragmentManager(), InsurancesFragment.class)
                .requireView().findViewById(R.id.kb_insurance_list_recycler_view);
        // Waits for the policy rows to bind before tapping the first.
        Screens.until(() -> policies.getChildCount() > 0);
        policies.getChildAt(0).performClick();
        // Waits until the details fragment exists and its texts include every given text.
        Screens.until(() -> Screens.find(home.getSupportFragmentManager(), InsuranceTabsFragment.class) != null
                && Screens.texts(Screens.find(home.getSupportFragmentManager(), InsuranceTabsFragment.class).requireView()).containsAll(texts));
        return Screens.find(home.getSupportFragmentManager(), InsuranceTabsFragment.class).requireView();
    }
}
