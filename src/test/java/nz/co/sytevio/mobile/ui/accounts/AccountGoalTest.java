/*
 * Robolectric tests for the savings goal tab of the first account. Each test makes the stub bank
 * report a goal as supported by setting SupportsAccountGoal on the customer's first account before
 * login. One test adds a goal through SetAccountGoalActivity and reads it back from the account's
 * JSON. Another edits and deletes a pre-seeded goal through the home activity's menu, and a third
 * checks the deadline picker's range. The goalTab helper opens the account and its goal tab and
 * returns that fragment's view.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;
import static start.Screens.until;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** C5: an account that supports a savings goal has a goal tab (its goal or, with none, only the invitation to add one); a goal added there is kept at the bank, one shown there is edited or deleted from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountGoalTest extends StubBankTestBase {

    @Test
    public void aGoalAddedFromTheGoalTabIsSaved() throws Exception {
        // The test treats the first entry of the customer's Accounts array as the account that
        // goalTab opens at list index 0.
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        everyday.addProperty("SupportsAccountGoal", true);
        AuthenticatedActivity home = LoggedIn.open(server);
        View goalTab = goalTab(home);
        // With no goal, the not-found container and the Add goal button show, and the money saved
        // label is hidden.
        assertEquals(View.VISIBLE, goalTab.findViewById(R.id.kb_goal_not_found_container).getVisibility());
        assertEquals("Add goal", ((TextView) goalTab.findViewById(R.id.kb_add_goal_button)).getText().toString());
        assertTrue(goalTab.findViewById(R.id.kb_add_goal_button).isShown());
        assertFalse(goalTab.findViewById(R.id.kb_money_saved_label_text_view).isShown());
        goalTab.findViewById(R.id.kb_add_goal_button).performClick();
        run(500);

        SetAccountGoalActivity editor = Screens.opened(SetAccountGoalActivity.class);
        run(1000);
        // Only the amount is typed, yet the saved type must be Savings, so the editor has to fill
        // it in by itself.
        Screens.type(editor, R.id.kb_amount_edit_text, "5000");
        run(1000);
        editor.findViewById(R.id.kb_set_goal_button).performClick();
        run(3000);

        // The goal is read back from the same JsonObject that the stub bank updates.
        JsonObject goal = everyday.getAsJsonObject("Goal");
        // The amount is compared as a double within 0.001.
        assertEquals(5000, Bank.num(goal, "TargetAmount"), 0.001);
        assertEquals("Savings", Bank.str(goal, "GoalType"));
        // Saving must also close the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theGoalTabsMenuEditsTheGoalAndDeletesIt() throws Exception {
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        everyday.addProperty("SupportsAccountGoal", true);
        // The seeded goal has a 3000 target, a 1000 starting amount, type Travel, and a start date
        // of now in epoch milliseconds.
        JsonObject goal = new JsonObject();
        goal.addProperty("TargetAmount", 3000);
        goal.addProperty("StartingAmount", 1000);
        goal.addProperty("GoalType", "Travel");
        goal.addProperty("StartDate", System.currentTimeMillis());
        everyday.add("Goal", goal);
        AuthenticatedActivity home = LoggedIn.open(server);
        View goalTab = goalTab(home);
        assertEquals("Money saved", ((TextView) goalTab.findViewById(R.id.kb_money_saved_label_text_view)).getText().toString());
        assertTrue(goalTab.findViewById(R.id.kb_money_saved_label_text_view).isShown());
        assertFalse(goalTab.findViewById(R.id.kb_add_goal_button).isShown());

        shadowOf(home).clickMenuItem(R.id.action_edit);
        run(500);
        SetAccountGoalActivity editor = Screens.opened(SetAccountGoalActivity.class);
        run(1000);
        assertEquals("Edit goal", editor.getTitle().toString());
        // The 3000 target is shown with a thousands separator, as "3,000".
        assertEquals("3,000", ((TextView) editor.findViewById(R.id.kb_amount_edit_text)).getText().toString());

        // Deletion goes through the home menu and then a confirmation dialog tagged dialog-tag.
        shadowOf(home).clickMenuItem(R.id.action_delete);
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(3000);
        // The bank's account loses its Goal property, and the tab falls back to the add-goal
        // state.
        assertFalse(everyday.has("Goal"));
        assertEquals(View.VISIBLE, goalTab.findViewById(R.id.kb_goal_not_found_container).getVisibility());
        assertFalse(goalTab.findViewById(R.id.kb_money_saved_label_text_view).isShown());
    }

    @Test
    public void theDeadlinePickerStartsTomorrowWithNoLatestDate() throws Exception {
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        everyday.addProperty("SupportsAccountGoal", true);
        AuthenticatedActivity home = LoggedIn.open(server);
        goalTab(home).findViewById(R.id.kb_add_goal_button).performClick();
        run(500);
        SetAccountGoalActivity editor = Screens.opened(SetAccountGoalActivity.class);
        run(1000);
        editor.findViewById(R.id.kb_deadline_text_view).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The minimum must be tomorrow in Auckland time; %tF formats the picker's milliseconds as
        // year-month-day.
        assertEquals(LocalDate.now(ZoneId.of("Pacific/Auckland")).plusDays(1).toString(), String.format("%tF", picker.getMinDate()));
        // "No latest date" is checked as a maximum more than 365 days past the minimum.
        assertTrue(picker.getMaxDate() > picker.getMinDate() + TimeUnit.DAYS.toMillis(365));
    }

    /** The first account's goal tab, opened from the accounts list. */
    private static View goalTab(AuthenticatedActivity home) throws InterruptedException {
        run(2000);
        AccountFragment account = AccountScreens.open(home, 0);
        // Tab index 3 is the goal tab.
        AccountScreens.tab(account, 3);
        return find(account.getChildFragmentManager(), ViewAccountGoalFragment.class).requireView();
    }
}
