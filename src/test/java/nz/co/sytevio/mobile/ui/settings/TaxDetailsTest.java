/*
 * Robolectric tests for the tax details screen, reached through the settings home row account_row
 * and its tax-details button, and checked against the stub bank's TaxDetails record. Two tests
 * change that record before the screen loads and put it back in a finally block, so the other
 * tests see the seeded data. Editing requires the security question, which is answered on the home
 * activity before EditTaxDetailsActivity opens. After a save, the edit screen's result is passed
 * back to the home so the shown list reloads.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.tax.EditTaxDetailsActivity;
import nz.co.sytevio.mobile.ui.settings.tax.fragments.ViewTaxDetailsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** G12: Settings > Personal details > Tax details shows the bank's IRD number and rates; a rate changed is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaxDetailsTest extends StubBankTestBase {

    /** G12: a load the bank fails (it holds no tax record for the customer) shows the screen's error with Try again. */
    @Test
    public void aFailedLoadShowsTheErrorWithTryAgain() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Gson's remove returns the removed element, which the finally block adds back whether or
        // not the wait succeeds.
        JsonElement record = customer.remove("TaxDetails");
        try {
            AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.account_row);
            home.findViewById(R.id.kb_tax_details_button).performClick();
            // Polls until the fragment exists, its view is created, and the view shows Try again.
            // A missing fragment or view keeps the wait going instead of throwing.
            Screens.until(() -> {
                ViewTaxDetailsFragment tax = Screens.find(home.getSupportFragmentManager(), ViewTaxDetailsFragment.class);
                return tax != null && tax.getView() != null && Screens.texts(tax.requireView()).contains("Try again");
            });
        } finally {
            customer.add("TaxDetails", record);
        }
    }

    /** G12: a customer the bank holds no tax rates for sees "No tax rates available" under the rates header, and on the edit screen too. */
    @Test
    public void noTaxRatesShowsTheNoRatesTextOnTheDetailsAndEditScreens() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        JsonObject details = customer.getAsJsonObject("TaxDetails");
        JsonElement rates = details.get("Rates");
        // Rates is replaced with an empty array, and the original value is put back in the finally
        // block.
        details.add("Rates", new JsonArray());
        try {
            AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.account_row);
            home.findViewById(R.id.kb_tax_details_button).performClick();
            Screens.until(() -> {
                RecyclerView shown = home.findViewById(R.id.kb_view_tax_details_recycler);
                // The IRD number row must still be shown, so the empty state covers only the rates
                // and not the whole screen.
                return shown != null && Screens.rowTexts(shown, R.id.kb_settings_title_text_view).contains("49091850")
                        && Screens.texts(shown).contains("No tax rates available");
            });
            shadowOf(home).clickMenuItem(R.id.action_edit);
            // Waits for the security question's submit button to be shown before the question is
            // answered on the home activity.
            Screens.until(() -> home.findViewById(R.id.galtetor_submit_button) != null
                    && home.findViewById(R.id.galtetor_submit_button).isShown());
            Screens.answerChallenge(home, customer);
            // Here the edit screen is taken as opened directly, whereas the next test builds it
            // from its started intent.
            EditTaxDetailsActivity editing = Screens.opened(EditTaxDetailsActivity.class);
            Screens.until(() -> {
                RecyclerView rows = editing.findViewById(R.id.kb_edit_tax_details_recycler);
                Screens.rowTexts(rows, R.id.kb_settings_title_text_view); // lays the rows out
                return Screens.texts(rows).contains("No tax rates available");
            });
        } finally {
            details.add("Rates", rates);
        }
    }

    @Test
    public void taxRateChangedAfterTheSecurityQuestionIsKept() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.account_row);
        home.findViewById(R.id.kb_tax_details_button).performClick();
        Screens.run(3000);
        RecyclerView shown = home.findViewById(R.id.kb_view_tax_details_recycler);
        // The view list shows the IRD number, then the single seeded rate.
        assertEquals(List.of("49091850", "33%"), Screens.rowTexts(shown, R.id.kb_settings_title_text_view));

        shadowOf(home).clickMenuItem(R.id.action_edit);
        Screens.run(3000);
        Screens.answerChallenge(home, customer);
        Intent edit = Screens.started(EditTaxDetailsActivity.class);
        // The edit screen is built from the intent the home started, so its result can be handed
        // back to the home under that intent.
        EditTaxDetailsActivity editing = Robolectric.buildActivity(EditTaxDetailsActivity.class, edit).setup().get();
        Screens.run(2000);
        RecyclerView rows = editing.findViewById(R.id.kb_edit_tax_details_recycler);
        Screens.rowTexts(rows, R.id.kb_tax_rate_spinner_title); // lays the rows out
        Spinner rate = rows.findViewById(R.id.kb_tax_rate_spinner);
        // The customer picks 39% from the drop-down (Robolectric's spinner hands its listener no row view).
        rate.getOnItemSelectedListener().onItemSelected(rate, new View(rate.getContext()), 4, 4);
        shadowOf(editing).clickMenuItem(R.id.action_save);
        Screens.run(3000);

        // The bank's first rate now holds the new value.
        assertEquals("39%", Bank.str(customer.getAsJsonObject("TaxDetails").getAsJsonArray("Rates").get(0).getAsJsonObject(), "Value"));
        assertTrue(editing.isFinishing());
        // Passing the edit screen's result back to the home makes the details list reload the
        // bank's new rate.
        shadowOf(home).receiveResult(edit, shadowOf(editing).getResultCode(), shadowOf(editing).getResultIntent());
        Screens.run(1000);
        assertEquals(List.of("49091850", "39%"), Screens.rowTexts(shown, R.id.kb_settings_title_text_view));
    }
}
