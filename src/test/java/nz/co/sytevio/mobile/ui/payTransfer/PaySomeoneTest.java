package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * P2: the pay tile opens the payment on the one account the bank lets pay others; the customer picks a saved
 * payee (or a biller, or adds someone new by account number) from the payee list, types an amount, the bank checks
 * the payment, the customer confirms it, the bank makes it and the receipt shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaySomeoneTest extends StubBankTestBase {

    private static String text(Activity activity, int card, int view) {
        return ((TextView) activity.findViewById(card).findViewById(view)).getText().toString();
    }

    private static final ZoneId NZ = ZoneId.of("Pacific/Auckland");
    private static ActivityController<PayTransferActivity> form;
    private static PayTransferActivity pay;
    private static Intent pick;
    private static Intent schedule;
    private static PayeeListActivity payees;

    /** Opens the payment form from the pay tile and, from its "to" card, the payee list. */
    private static void openPayeeList() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.kb_pay_transfer_dashboard_payment_title_text));
        form = Robolectric.buildActivity(PayTransferActivity.class, Screens.started(PayTransferActivity.class)).setup();
        pay = form.get();
        Screens.run(3000);
        pay.findViewById(R.id.kb_target_account_layout).performClick();
        pick = Screens.started(PayeeListActivity.class);
        payees = Robolectric.buildActivity(PayeeListActivity.class, pick).setup().get();
        Screens.run(3000);
    }

    /** The payee list hands its choice back to the payment form. */
    private static void backToForm() throws Exception {
        shadowOf(pay).receiveResult(pick, shadowOf(payees).getResultCode(), shadowOf(payees).getResultIntent());
        Screens.run(3000);
    }

    /** Opens the payment form from the pay tile and picks the named saved payee. */
    private static PayTransferActivity payTo(String payee) throws Exception {
        openPayeeList();
        Screens.clickText(payees, payee);
        backToForm();
        return pay;
    }

    /** Types the amount, taps Make payment and confirms the payment the bank checked; true when the receipt shows. */
    private static boolean pay(String amount) throws Exception {
        Screens.type(pay, R.id.kb_amount_edit_text, amount);
        Screens.run(1000);
        pay.findViewById(R.id.kb_make_payment_button).performClick();
        Screens.run(3000);
        Screens.confirm(pay, "dialog-tag");
        Screens.run(3000);
        return Screens.texts(pay.getWindow().getDecorView()).contains("Payment successful");
    }

    private static String lastTransaction() {
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        return everyday.getAsJsonArray("Transactions").get(0).getAsJsonObject().get("Description").getAsString();
    }

    @Test
    public void paysASavedPayeeFromTheEverydayAccount() throws Exception {
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        double balance = everyday.get("Balance").getAsDouble();
        payTo("Jordan Lee");
        assertEquals("Everyday", text(pay, R.id.kb_source_account_layout, R.id.kb_account_title_text_view));
        assertEquals("Jordan Lee", text(pay, R.id.kb_target_account_layout, R.id.kb_account_title_text_view));
        assertEquals("[Date, Today]", Screens.texts(pay.findViewById(R.id.kb_payment_date_input_layout)).toString());

        assertTrue(pay("25.00"));
        assertEquals(balance - 25, everyday.get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void paysABillerOnceTheBankHasCheckedItsReference() throws Exception {
        payTo("City Power");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!pay.findViewById(R.id.kb_make_payment_button).isEnabled());

        assertTrue(pay("40.00"));
        assertEquals("Payment to City Power", lastTransaction());
    }

    /** A biller's statement details: while the bank can't give the biller's details the error shows, and Try again loads the form once it can. */
    @Test
    public void aBillersStatementDetailsShowTheErrorUntilTheBankGivesTheBillersDetails() throws Exception {
        addPayee("P9", "Harbour Gas", "03-0300-0456123-00", true).addProperty("BillerCode", "HBRGAS");
        payTo("Harbour Gas");
        pay.findViewById(R.id.kb_statement_input_layout).performClick();
        StatementDetailsActivity details = Screens.opened(StatementDetailsActivity.class);
        android.view.View error = details.findViewById(R.id.kb_connection_error_layout);
        Screens.until(error::isShown);

        JsonObject biller = server.bank.service.getAsJsonArray("Billers").get(0).getAsJsonObject().deepCopy();
        biller.addProperty("BillerCode", "HBRGAS");
        biller.addProperty("Name", "Harbour Gas");
        server.bank.service.getAsJsonArray("Billers").add(biller);
        details.findViewById(R.id.kb_try_again_button).performClick();
        Screens.until(() -> details.findViewById(R.id.kb_main_container).isShown() && !error.isShown());
    }

    /** Before any search the payee list marks nothing in the payees' names, not even a "null" within one. */
    @Test
    public void aPayeeNamedWithNullShowsUnmarkedBeforeASearch() throws Exception {
        addPayee("P8", "Nullarbor Farms", "03-0300-0456124-00", false);
        openPayeeList();
        RecyclerView list = payees.findViewById(R.id.kb_payees_recycler_view);
        Screens.until(() -> Screens.rowTexts(list, R.id.kb_primary_text_view).contains("Nullarbor Farms"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.kb_primary_text_view);
            if (name != null && name.getText() instanceof Spanned) {
                Spanned text = (Spanned) name.getText();
                StringBuilder marked = new StringBuilder();
                for (Object bold : text.getSpans(0, text.length(), StyleSpan.class)) {
                    marked.append(text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)));
                }
                assertEquals(text.toString(), "", marked.toString());
            }
        }
    }

    /** Picking a tax payee first asks whether to go and pay tax; only going on closes the list with the pay-tax result. */
    @Test
    public void aTaxPayeeAsksBeforeGoingToPayTax() throws Exception {
        addPayee("P7", "Inland Revenue", "03-0049-0001100-27", true).addProperty("IsTaxPayee", true);
        openPayeeList();
        Screens.clickText(payees, "Inland Revenue");
        Screens.until(() -> payees.isFinishing() || payees.getSupportFragmentManager().findFragmentByTag("dialog-tag") != null);
        assertFalse(payees.isFinishing());

        Screens.confirm(payees, "dialog-tag");
        Screens.until(payees::isFinishing);
        assertEquals(100, shadowOf(payees).getResultCode());
    }

    /** Gives the logged-in customer one more payee, and returns it for the fields that only some cases need. */
    private static JsonObject addPayee(String id, String name, String number, boolean company) {
        JsonObject payee = new JsonObject();
        payee.addProperty("Identifier", id);
        payee.addProperty("Name", name);
        payee.addProperty("Number", number);
        payee.addProperty("IsCompany", company);
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payees").add(payee);
        return payee;
    }

    /** Taps a date field of the schedule; the picker opens on this day, and its chosen day goes back to the form. */
    private static void pick(DateFrequencyActivity when, int field, LocalDate opens, LocalDate day) throws Exception {
        when.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Screens.run(500);
        assertEquals(opens, LocalDate.of(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1, picker.getDatePicker().getDayOfMonth()));
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(500);
    }

    /** Opens the date screen from the form's date field as a phone does: the form paused beneath it, then stopped; waits for its fields. */
    private static ActivityController<DateFrequencyActivity> openSchedule() throws Exception {
        pay.findViewById(R.id.kb_payment_date_input_layout).performClick();
        schedule = Screens.started(DateFrequencyActivity.class);
        form.pause();
        ActivityController<DateFrequencyActivity> when = Robolectric.buildActivity(DateFrequencyActivity.class, schedule).setup();
        form.stop();
        Screens.until(() -> when.get().findViewById(R.id.kb_main_container).isShown());
        return when;
    }

    /** Confirms the date screen and hands its choice back to the form, which comes to the front again as the date screen closes. */
    private static void confirmSchedule(ActivityController<DateFrequencyActivity> when) throws Exception {
        shadowOf(when.get()).clickMenuItem(R.id.action_confirm);
        Screens.until(when.get()::isFinishing);
        when.pause();
        shadowOf(pay).receiveResult(schedule, shadowOf(when.get()).getResultCode(), shadowOf(when.get()).getResultIntent());
        form.restart().resume();
        when.stop().destroy();
        Screens.run(1000);
    }

    /**
     * A payment dated by the picker a day ahead; the date screen opened again in the same login (its fee summary
     * cached) moves it a week ahead, weekly until a last date picked a month on: the bank keeps it with those dates.
     */
    @Test
    public void schedulesAWeeklyPaymentWithDatesFromThePickers() throws Exception {
        LocalDate today = LocalDate.now(NZ), first = today.plusWeeks(1), last = today.plusMonths(1);
        payTo("Jordan Lee");
        ActivityController<DateFrequencyActivity> when = openSchedule();
        pick(when.get(), R.id.kb_payment_date_input_layout, today, today.plusDays(1));
        confirmSchedule(when);

        when = openSchedule();
        pick(when.get(), R.id.kb_payment_date_input_layout, today.plusDays(1), first);
        when.get().findViewById(R.id.kb_frequency_input_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.run(500);
        pick(when.get(), R.id.kb_last_payment_input_layout, first.plusDays(1), last);
        confirmSchedule(when);
        JsonArray payments = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payments");
        int before = payments.size();
        pay("25.00");

        Screens.until(() -> payments.size() > before);
        JsonObject dates = payments.get(payments.size() - 1).getAsJsonObject().getAsJsonObject("TemporalDetail");
        assertEquals("Weekly", dates.get("Frequency").getAsString());
        assertEquals(first, day(dates, "StartDate"));
        assertEquals(last, day(dates, "EndDate"));
    }

    /** A date as the app sends it (/Date(millis+hhmm)/), as a day in the bank's zone. */
    private static LocalDate day(JsonObject dates, String key) {
        String millis = dates.get(key).getAsString().replaceAll("\\D*(\\d+).*", "$1");
        return Instant.ofEpochMilli(Long.parseLong(millis)).atZone(NZ).toLocalDate();
    }

    @Test
    public void aPaymentTheBankWontValidateShowsItsMessages() throws Exception {
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        double balance = everyday.get("Balance").getAsDouble();
        payTo("Jordan Lee");
        Screens.type(pay, R.id.kb_amount_edit_text, "5000.00");
        pay.findViewById(R.id.kb_make_payment_button).performClick();
        Screens.run(3000);

        java.util.List<String> texts = Screens.texts(Screens.find(pay.getSupportFragmentManager(),
                app.payTransfer.screens.ValidationDialogFragment.class).getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.List.of(pay.getString(R.string.kb_validation_dialog_title),
                "This is more than the available funds in Everyday.", pay.getString(R.string.kb_proceed_anyway_text),
                pay.getString(R.string.kb_change_text))));
        assertEquals(balance, everyday.get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void paysSomeoneNewByTheirAccountNumber() throws Exception {
        openPayeeList();
        shadowOf(payees).clickMenuItem(R.id.action_add_payee);
        Intent add = Screens.started(PayeeDetailActivity.class);
        PayeeDetailActivity someone = Robolectric.buildActivity(PayeeDetailActivity.class, add).setup().get();
        Screens.run(2000);
        Screens.type(someone, R.id.kb_name_edit_text, "Sam Rivers");
        Screens.type(someone, R.id.kb_account_edit_text, "06-0123-0456789-00");
        shadowOf(someone).clickMenuItem(R.id.action_done);
        Screens.run(3000);
        shadowOf(payees).receiveResult(add, shadowOf(someone).getResultCode(), shadowOf(someone).getResultIntent());
        Screens.run(1000);
        backToForm();
        assertEquals("Sam Rivers", text(pay, R.id.kb_target_account_layout, R.id.kb_account_title_text_view));

        assertTrue(pay("30.00"));
        assertEquals("Payment to Sam Rivers", lastTransaction());
    }
}
