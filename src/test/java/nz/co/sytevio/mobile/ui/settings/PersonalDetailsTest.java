/*
 * Drives contact editing under Settings > Personal details through activities that Robolectric
 * records but does not start, so helpers build each one from its started intent and pass results
 * back by hand. A before-test hook resets the customer's ContactDetails to a copy of the first one
 * seen, because tests add, verify and delete entries in that live JSON. The chain is editPersonal,
 * then add or added for the add screen, then handBack, then the save menu item.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.personaldetails.AddContactActivity;
import nz.co.sytevio.mobile.ui.settings.personaldetails.EditContactDetailsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubbank.Bank;
import nz.co.sytevio.mobile.ui.settings.personaldetails.ContactVerifyCodeActivity;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * G11, Settings > Personal details: the customer's contact details changed after a security question (an email
 * address added, a mobile number added and verified by the code the bank sends but not by a wrong one, an address
 * chosen from the bank's suggestions, a mobile number deleted); the bank keeps each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalDetailsTest extends StubBankTestBase {

    /**
     * Static so it lasts across the tests in this class and keeps the contact details as they were
     * before any test changed them.
     */
    private static JsonObject seed;

    /** Each test starts from the seeded contact details. */
    @Before
    public void seededContactDetails() {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Captured only on the first run, while the details are still the seeded ones; later runs
        // reuse it.
        if (seed == null) seed = customer.getAsJsonObject("ContactDetails").deepCopy();
        // A fresh deep copy each time, so changes the app makes to the customer's details never
        // reach seed itself.
        customer.add("ContactDetails", seed.deepCopy());
    }

    /** The contact details list's Edit, the security question answered: the edit screen it opens. */
    static ActivityController<EditContactDetailsActivity> edit(AuthenticatedActivity home) throws Exception {
        // Edit first raises the security question, answered on the home activity, before the edit
        // screen's intent is recorded.
        shadowOf(home).clickMenuItem(R.id.action_edit);
        Screens.run(3000);
        Screens.answerChallenge(home, server.bank.customer("Id", LoggedIn.CUSTOMER));
        ActivityController<EditContactDetailsActivity> edit =
                Robolectric.buildActivity(EditContactDetailsActivity.class, Screens.started(EditContactDetailsActivity.class)).setup();
        Screens.run(2000);
        return edit;
    }

    /** The edit screen's add row with this word tapped, the add screen's input typed and its button tapped. */
    static AddContactActivity add(ActivityController<EditContactDetailsActivity> edit, String row, String text) throws Exception {
        Screens.clickText(edit.get(), row);
        return added(edit, text);
    }

    /** The add screen the edit screen opened: its input typed and its button tapped, its result handed back. */
    private static AddContactActivity added(ActivityController<EditContactDetailsActivity> edit, String text) throws Exception {
        Intent started = Screens.started(AddContactActivity.class);
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, started).setup().get();
        Screens.run(1000);
        Screens.type(add, R.id.kb_add_contact_edit_text, text);
        add.findViewById(R.id.kb_add_contact_button).performClick();
        Screens.run(1000);
        // Only a finishing add screen has a result to hand back; one that refused its input stays
        // open and the edit screen receives nothing, which emailTheRulesRefuseIsNotAdded relies
        // on.
        if (add.isFinishing()) {
            handBack(edit, started, add);
        }
        return add;
    }

    /** The result of the screen the edit screen started handed back to it. */
    private static void handBack(ActivityController<EditContactDetailsActivity> edit, Intent started, Activity done) throws Exception {
        // Same order Android uses: the edit screen is paused, gets onActivityResult with the add
        // screen's code and data, then resumes and redraws.
        edit.pause();
        shadowOf(edit.get()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        edit.resume();
        Screens.run(1000);
    }

    private static ActivityController<EditContactDetailsActivity> editPersonal() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.account_row);
        Screens.clickText(home, home.getString(R.string.setpers_contact_details));
        Screens.run(3000);
        return edit(home);
    }

    @Test
    public void addedEmailIsKept() throws Exception {
        ActivityController<EditContactDetailsActivity> edit = editPersonal();

        add(edit, "Add email", "alex@work.example.com");
        assertTrue(Screens.texts(edit.get().getWindow().getDecorView()).contains("alex@work.example.com"));
        shadowOf(edit.get()).clickMenuItem(R.id.save_contact_details_action);
        Screens.run(3000);

        JsonObject details = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ContactDetails");
        assertTrue(details.getAsJsonArray("EmailAddresses").toString().contains("alex@work.example.com"));
    }

    @Test
    public void emailTheRulesRefuseIsNotAdded() throws Exception {
        ActivityController<EditContactDetailsActivity> edit = editPersonal();

        // alex@nowhere is refused by the app before any save; add returns the still-open add
        // screen so its error text can be checked.
        AddContactActivity add = add(edit, "Add email", "alex@nowhere");

        assertFalse(add.isFinishing());
        assertTrue(Screens.texts(add.getWindow().getDecorView()).contains(add.getString(R.string.kb_invalid_email)));
    }

    /** A mobile number added on the edit screen and saved: the verify-code screen the app then opens. */
    private static ContactVerifyCodeActivity verifyAddedMobile() throws Exception {
        ActivityController<EditContactDetailsActivity> edit = editPersonal();
        Screens.clickText(edit.get(), "Add number");
        Screens.run(1000);
        // Add number first asks for the number's type in a list dialog; item 0, Mobile, is chosen
        // by performItemClick with its position and id.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(0), 0, types.getItemIdAtPosition(0)); // Mobile
        // The type choice already opened the add screen, so added is called directly instead of
        // add, which would tap the row again.
        added(edit, "0229876543");
        shadowOf(edit.get()).clickMenuItem(R.id.save_contact_details_action);
        Screens.run(3000);
        ContactVerifyCodeActivity verify = Screens.opened(ContactVerifyCodeActivity.class);
        Screens.run(1000);
        return verify;
    }

    /** The code typed on the verify-code screen and Verify tapped. */
    private static void enterCode(ContactVerifyCodeActivity verify, String code) throws Exception {
        Screens.type(verify, R.id.codeEditText, code);
        shadowOf(verify).clickMenuItem(R.id.action_verify);
        Screens.run(3000);
    }

    @Test
    public void addedMobileIsVerifiedByTheCodeSent() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        ContactVerifyCodeActivity verify = verifyAddedMobile();

        // MobileCode is where the stub bank keeps the code it generated for the new number.
        enterCode(verify, Bank.str(customer, "MobileCode")); // the code the bank texted to the new number

        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The added number is expected at index 1, after the seeded phone number.
        JsonObject added = customer.getAsJsonObject("ContactDetails").getAsJsonArray("PhoneNumbers").get(1).getAsJsonObject();
        assertEquals("0229876543", Bank.str(added, "Value"));
        assertTrue(Bank.bool(added, "IsVerified"));
    }

    @Test
    public void wrongCodeLeavesTheMobileUnverified() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        ContactVerifyCodeActivity verify = verifyAddedMobile();

        // Builds a code that surely differs from the real one: add 1, wrap at 1,000,000 and pad to
        // six digits, so 123456 gives 123457, 999999 gives 000000 and 004211 gives 004212;
        // parseInt throws if the stored code is not a number.
        enterCode(verify, String.format("%06d", (Integer.parseInt(Bank.str(customer, "MobileCode")) + 1) % 1_000_000));

        // A wrong code keeps the verify screen open with its error, and the bank's entry stays
        // unverified.
        assertFalse(verify.isFinishing());
        assertTrue(Screens.texts(verify.getWindow().getDecorView()).contains(verify.getString(R.string.invalid_verification_code_error)));
        JsonObject added = customer.getAsJsonObject("ContactDetails").getAsJsonArray("PhoneNumbers").get(1).getAsJsonObject();
        assertFalse(Bank.bool(added, "IsVerified"));
    }

    @Test
    public void addressChosenFromSuggestionsIsKept() throws Exception {
        ActivityController<EditContactDetailsActivity> edit = editPersonal();
        // The home postal row opens the add screen in its address-search form.
        Screens.clickText(edit.get(), edit.get().getString(R.string.kb_home_postal));
        Screens.run(1000);
        Intent started = Screens.started(AddContactActivity.class);
        AddContactActivity search = Robolectric.buildActivity(AddContactActivity.class, started).setup().get();
        Screens.run(1000);

        // search_src_text is the text field inside an AppCompat SearchView, so typing there runs
        // the address search against the bank's suggestions.
        Screens.type(search, R.id.search_src_text, "Lambton");
        Screens.run(2000);
        Screens.clickText(search, "1 Lambton Quay");
        Screens.run(2000);
        // Here the result is handed back without added's isFinishing check, so the chosen
        // suggestion reaches the edit screen.
        handBack(edit, started, search);
        shadowOf(edit.get()).clickMenuItem(R.id.save_contact_details_action);
        Screens.run(3000);

        JsonObject details = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ContactDetails");
        // The chosen suggestion becomes Line1 of the residential address the bank stores.
        assertEquals("1 Lambton Quay", Bank.str(details.getAsJsonObject("ResidentialAddress"), "Line1"));
    }

    @Test
    public void deletedMobileIsGone() throws Exception {
        ActivityController<EditContactDetailsActivity> edit = editPersonal();

        // findViewById returns the first delete icon in the view tree, which is the mobile's row.
        edit.get().findViewById(R.id.kb_delete_contact_image_view).performClick(); // the mobile's row comes first
        Screens.run(1000);
        assertFalse(Screens.texts(edit.get().getWindow().getDecorView()).contains("0211234567"));
        shadowOf(edit.get()).clickMenuItem(R.id.save_contact_details_action);
        Screens.run(3000);

        assertTrue(edit.get().isFinishing());
        JsonObject details = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ContactDetails");
        assertFalse(details.getAsJsonArray("PhoneNumbers").toString().contains("0211234567"));
    }
}
