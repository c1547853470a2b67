/*
 * Robolectric tests walk the manage-payees flow against the stub bank: log in, open the pay and
 * transfer tab, open Manage payees, then act on the screens the app starts. Each started screen is
 * built here from the intent the app recorded, and a screen's result is handed back to its caller
 * by hand between pause and resume. Assertions check both what the screens show and the logged-in
 * customer's Payees array in the stub bank's JSON. Some tests change that array directly before
 * the list loads, so the app reads the change from the bank.
 */
package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import stubbank.Bank;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * P5: manage payees from the pay and transfer tab: the payee list, a payee's details, delete it (the bank drops
 * it); add a person's account or a biller found by search, or rename a payee, each confirmed by a security question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManagePayeesTest extends StubBankTestBase {

    @Test
    public void deletesAPayeeFromItsDetails() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.manage_payees_dashboard));
        Screens.run(3000);
        Screens.clickText(home, "Jordan Lee");
        // Screens.started returns the intent the app asked to start; building the activity from it
        // gives the details screen the same extras the app set.
        Intent intent = Screens.started(ManagePayeeDetailActivity.class);
        ManagePayeeDetailActivity detail = Robolectric.buildActivity(ManagePayeeDetailActivity.class, intent).setup().get();
        Screens.run(2000);
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("12-3456-7890123-00"));

        // Delete comes from the options menu and then needs the confirmation dialog tagged
        // "dialog-tag"; the short run lets the dialog appear, the longer one lets the bank call
        // finish.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        Screens.run(500);
        Screens.confirm(detail, "dialog-tag");
        Screens.run(3000);

        JsonArray payees = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payees");
        // Only City Power may remain in the bank's payees once Jordan Lee is deleted.
        assertEquals(1, payees.size());
        assertEquals("City Power", payees.get(0).getAsJsonObject().get("Name").getAsString());
        // The details screen must finish with result code 200 after a delete.
        assertEquals(200, shadowOf(detail).getResultCode());
    }

    /** Logs in and opens Manage payees; returns the home screen that shows the list. */
    private static AuthenticatedActivity payeeList() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.manage_payees_dashboard));
        Screens.run(3000);
        return home;
    }

    /** The payee screen the app started (the add screen, or a payee's details). */
    private static ActivityController<ManagePayeeDetailActivity> detail() throws Exception {
        // setup drives the activity through create, start and resume; the controller is returned
        // so callers can pause and resume it when a result arrives.
        ActivityController<ManagePayeeDetailActivity> detail =
                Robolectric.buildActivity(ManagePayeeDetailActivity.class, Screens.started(ManagePayeeDetailActivity.class)).setup();
        Screens.run(2000);
        return detail;
    }

    /** Taps Save, answers the security question the app asks and hands the answer back to the payee screen. */
    private static void saveWithChallenge(ActivityController<ManagePayeeDetailActivity> detail) throws Exception {
        shadowOf(detail.get()).clickMenuItem(R.id.action_done);
        Screens.run(3000);
        // Save does not finish by itself: the app starts the security question screen, which is
        // built here from that intent.
        Intent question = Screens.started(GalteTorActivity.class);
        GalteTorActivity galtetor = Robolectric.buildActivity(GalteTorActivity.class, question).setup().get();
        Screens.run(3000);
        Screens.answerChallenge(galtetor, server.bank.customer("Id", LoggedIn.CUSTOMER));
        // The result is delivered while the payee screen is paused and followed by a resume, the
        // order a real screen sees when it gets a result back.
        detail.pause();
        shadowOf(detail.get()).receiveResult(question, shadowOf(galtetor).getResultCode(), shadowOf(galtetor).getResultIntent());
        detail.resume();
        Screens.run(3000);
    }

    /** The search box in the screen's toolbar. */
    private static androidx.appcompat.widget.SearchView searchBox(android.view.View view) {
        // Depth-first walk of the view tree; returns the first SearchView found, or null when the
        // tree holds none.
        if (view instanceof androidx.appcompat.widget.SearchView) return (androidx.appcompat.widget.SearchView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.SearchView found = searchBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject payee(String name) {
        // First payee in the bank whose Name matches exactly, or null, which lets tests assert
        // that no payee was added.
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payees"))
                .filter(p -> name.equals(Bank.str(p, "Name"))).findFirst().orElse(null);
    }

    /** The add screen back on the list: the list shows the payees again. */
    private static List<String> listAfter(AuthenticatedActivity home, Intent add, FragmentActivity detail) throws Exception {
        // home was opened by LoggedIn, not by a controller the test holds, so its pause and resume
        // are driven through Activity's own performPause and performResume by reflection.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, home, "performPause");
        shadowOf(home).receiveResult(add, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, home, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        Screens.run(3000);
        // The list must reload after the result; the returned strings are each row's primary text.
        return Screens.rowTexts(home.findViewById(R.id.kb_payees_recycler_view), R.id.kb_primary_text_view);
    }

    @Test
    public void addsAPersonalPayee() throws Exception {
        AuthenticatedActivity home = payeeList();
        shadowOf(home).clickMenuItem(R.id.action_add_payee);
        // peek leaves the intent queued, so detail() can still fetch it through Screens.started,
        // while this copy is kept to address the result in listAfter.
        Intent add = shadowOf(home).peekNextStartedActivity();
        ActivityController<ManagePayeeDetailActivity> detail = detail();
        Screens.type(detail.get(), R.id.kb_name_edit_text, "Sam Rivers");
        Screens.type(detail.get(), R.id.kb_account_edit_text, "06-0123-0456789-00");
        saveWithChallenge(detail);

        // The add screen finishing shows the bank accepted the payee after the security question
        // was answered.
        assertTrue(detail.get().isFinishing());
        assertEquals("06-0123-0456789-00", Bank.str(payee("Sam Rivers"), "Number"));
        List<String> rows = listAfter(home, add, detail.get());
        assertTrue(rows.toString(), rows.contains("Sam Rivers"));
    }

    @Test
    public void renamesAPayee() throws Exception {
        // Kim Ng is put straight into the bank before the list opens, so the app loads it like any
        // seeded payee.
        JsonObject kim = new JsonObject();
        kim.addProperty("Identifier", "P9");
        kim.addProperty("Name", "Kim Ng");
        kim.addProperty("Number", "03-1234-0123456-00");
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payees").add(kim);
        AuthenticatedActivity home = payeeList();
        Screens.clickText(home, "Kim Ng");
        ActivityController<ManagePayeeDetailActivity> detail = detail();
        Screens.type(detail.get(), R.id.kb_name_edit_text, "Kim Ng-Smith");
        saveWithChallenge(detail);

        // The assertion message carries the screen's texts, to show what stayed on screen if the
        // screen did not finish.
        assertTrue(Screens.texts(detail.get().getWindow().getDecorView()).toString(), detail.get().isFinishing());
        assertEquals("03-1234-0123456-00", Bank.str(payee("Kim Ng-Smith"), "Number"));
    }

    @Test
    public void anAccountNumberTheBankRejectsIsShownOnTheField() throws Exception {
        AuthenticatedActivity home = payeeList();
        shadowOf(home).clickMenuItem(R.id.action_add_payee);
        ManagePayeeDetailActivity detail = detail().get();
        Screens.type(detail, R.id.kb_name_edit_text, "Pat Doe");
        Screens.type(detail, R.id.kb_account_edit_text, "99-0123-0456789-00");
        // Done is tapped directly, without saveWithChallenge, since for this number no security
        // question is expected.
        shadowOf(detail).clickMenuItem(R.id.action_done);
        Screens.run(3000);

        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.kb_account_alert_message)));
        // No screen was started, so the app asked no security question for the rejected number,
        // and the bank holds no payee by that name.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(null, payee("Pat Doe"));
    }

    @Test
    public void addsABillerFoundBySearch() throws Exception {
        AuthenticatedActivity home = payeeList();
        shadowOf(home).clickMenuItem(R.id.action_add_payee);
        ActivityController<ManagePayeeDetailActivity> detail = detail();
        ((androidx.viewpager.widget.ViewPager) detail.get().findViewById(R.id.kb_pager)).setCurrentItem(1);
        Screens.run(1000);
        app.payTransfer.screens.PayeeFragment biller = null;
        // Each child fragment of the CachedViewFragment is cast to PayeeFragment; the one whose
        // presenter reports a biller is kept.
        for (androidx.fragment.app.Fragment f : Screens.find(detail.get().getSupportFragmentManager(),
                app.payTransfer.screens.CachedViewFragment.class).getChildFragmentManager().getFragments()) {
            if (((app.payTransfer.screens.PayeeFragment) f).presenter.isBiller()) biller = (app.payTransfer.screens.PayeeFragment) f;
        }
        biller.requireView().findViewById(R.id.kb_name_edit_text).performClick();
        Intent search = Screens.started(SearchBillerActivity.class);
        SearchBillerActivity billers = Robolectric.buildActivity(SearchBillerActivity.class, search).setup().get();
        Screens.run(1000);
        // submit is false, so the list filters from the query text alone; only Metro Water must
        // match "water".
        searchBox(billers.getWindow().getDecorView()).setQuery("water", false);
        Screens.run(3000);
        androidx.recyclerview.widget.RecyclerView found = billers.findViewById(R.id.kb_billers_recycler_view);
        assertEquals(List.of("Metro Water"), Screens.rowTexts(found, R.id.kb_name_text_view));
        found.getChildAt(0).performClick();
        detail.pause();
        // The chosen biller travels back to the add screen as the search screen's result,
        // delivered while the add screen is paused.
        shadowOf(detail.get()).receiveResult(search, shadowOf(billers).getResultCode(), shadowOf(billers).getResultIntent());
        detail.resume();
        Screens.run(3000);
        // After the result the biller form shows the biller's account number.
        assertTrue(Screens.texts(biller.requireView()).contains("01-0200-0123987-00"));
        saveWithChallenge(detail);

        assertTrue(detail.get().isFinishing());
        // The saved payee must carry the biller's code, not only its name.
        assertEquals("METROWTR", Bank.str(payee("Metro Water"), "BillerCode"));
    }
}
