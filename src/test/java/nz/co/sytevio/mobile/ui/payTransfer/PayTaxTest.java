package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import api.model.SuggestedIrdNumbers;
import app.payTransfer.screens.PeriodReturnDialog;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * P4: the pay tax tile; the customer picks a tax type from the bank's list, one of the IRD numbers the bank
 * suggests, the period and an amount, answers the security question, the bank checks the payment, the customer
 * confirms it and the receipt shows; the money leaves the everyday account for Inland Revenue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTaxTest extends StubBankTestBase {

    /** The last pay tax form taxForm opened, to drive its lifecycle. */
    private static ActivityController<PayTaxActivity> form;

    /** The pay tax form from the dashboard tile, with a tax type chosen from the bank's list. */
    private static PayTaxActivity taxForm(String taxType) throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.kb_pay_tax_dashboard));
        form = Robolectric.buildActivity(PayTaxActivity.class, Screens.started(PayTaxActivity.class)).setup();
        PayTaxActivity tax = form.get();
        Screens.run(3000);
        tax.findViewById(R.id.kb_tax_type_input_layout).performClick();
        Intent pick = Screens.started(TaxTypeListActivity.class);
        TaxTypeListActivity types = Robolectric.buildActivity(TaxTypeListActivity.class, pick).setup().get();
        Screens.run(2000);
        Screens.clickText(types, taxType);
        shadowOf(tax).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        Screens.run(1000);
        return tax;
    }

    @Test
    public void paysIncomeTaxToASuggestedIrdNumber() throws Exception {
        PayTaxActivity tax = taxForm("Income tax");
        assertEquals("Everyday", ((TextView) tax.findViewById(R.id.kb_source_account_layout)
                .findViewById(R.id.kb_account_title_text_view)).getText().toString());
        AutoCompleteTextView ird = tax.findViewById(R.id.kb_ird_number_edit_text);
        String suggested = ((SuggestedIrdNumbers.IrdNumberSuggestion) ird.getAdapter().getItem(0)).irdNumber;
        ird.setText(suggested);
        tax.findViewById(R.id.kb_tax_end_period_input_layout).performClick();
        Screens.run(500);
        Screens.find(tax.getSupportFragmentManager(), PeriodReturnDialog.class).getDialog().findViewById(R.id.kb_ok_button).performClick();
        Screens.type(tax, R.id.kb_amount_edit_text, "250.00");
        Screens.run(1000);
        assertTrue(tax.findViewById(R.id.kb_make_payment_button).isEnabled());

        tax.findViewById(R.id.kb_make_payment_button).performClick();
        Screens.run(1000);
        Intent question = Screens.started(GalteTorActivity.class);
        GalteTorActivity galtetor = Robolectric.buildActivity(GalteTorActivity.class, question).setup().get();
        Screens.run(3000);
        Screens.answerChallenge(galtetor, server.bank.customer("Id", LoggedIn.CUSTOMER));
        shadowOf(tax).receiveResult(question, shadowOf(galtetor).getResultCode(), shadowOf(galtetor).getResultIntent());
        Screens.run(3000);
        Screens.confirm(tax, "dialog-tag");
        Screens.run(3000);

        assertTrue(Screens.texts(tax.getWindow().getDecorView()).contains("Payment successful"));
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        assertEquals(1270.45, everyday.get("Balance").getAsDouble(), 0.001);
        assertEquals("Payment to Inland Revenue", everyday.getAsJsonArray("Transactions").get(0).getAsJsonObject().get("Description").getAsString());
    }

    /** P4: typing on narrows the suggested IRD numbers in the open dropdown to the one that still matches. */
    @Test
    public void typingNarrowsTheSuggestedIrdNumbers() throws Exception {
        JsonObject second = new JsonObject();
        second.addProperty("IRDNumber", "49012345");
        second.addProperty("Name", "Alex Sample");
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("IRDNumbers").add(second);
        PayTaxActivity tax = taxForm("Income tax");
        AutoCompleteTextView ird = tax.findViewById(R.id.kb_ird_number_edit_text);
        ird.requestFocus();
        ird.setText("49");
        Screens.until(ird::isPopupShowing);
        ird.setText("4909");
        Screens.until(() -> ird.getAdapter().getCount() == 1);

        ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(ird, "mPopup")).getListView();
        assertEquals(1, rows.getCount());
    }

    @Test
    public void anIrdNumberThatFailsItsCheckKeepsThePaymentOff() throws Exception {
        PayTaxActivity tax = taxForm("Income tax");
        ((TextView) tax.findViewById(R.id.kb_ird_number_edit_text)).setText("136410133");
        Screens.type(tax, R.id.kb_amount_edit_text, "250.00");
        Screens.run(1500);

        List<String> texts = Screens.texts(tax.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(tax.getString(R.string.kb_invalid_ird_message)));
        assertTrue(!tax.findViewById(R.id.kb_make_payment_button).isEnabled());
    }

    /** P4: leaving the form within the delay of the check of a long IRD number that fails it: the check must not reach the closed form. */
    @Test
    public void leavingJustAfterABadIrdNumberKeepsTheAppUp() throws Exception {
        PayTaxActivity tax = taxForm("Income tax");
        ((TextView) tax.findViewById(R.id.kb_ird_number_edit_text)).setText("136410133");
        form.pause().stop().destroy();
        Screens.run(1500); // a check that still runs throws here, on the closed form's released view
    }
}
