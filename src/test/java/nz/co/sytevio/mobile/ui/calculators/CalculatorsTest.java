/*
 * Robolectric tests that open the calculators from the options sheet before login on a registered
 * device. The expected titles and links come from the stub bank's CMS lists, and the rows are
 * found by their shown text. Taps go through the main list, then a group, then a calculator page,
 * and one test makes the group's load fail once so that "try again" has to load it. waitFor runs
 * the main looper in 500 ms steps, with short real sleeps, until a row or button appears, since
 * the bank answers off the main thread.
 */
package nz.co.sytevio.mobile.ui.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import nz.co.sytevio.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.LoggedIn;
import stubbank.Bank;
import start.StubBankTestBase;

/** L14: the calculators from the pre-login options sheet: the bank's list, a group of it, and a calculator's page. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest extends StubBankTestBase {

    @Test
    public void calculatorsListOpensAGroupAndACalculator() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = openCalculators("device-l14");
        // Expected titles and links are read from the same CMS lists the bank serves, so the test
        // follows whatever they hold.
        JsonArray main = cms("MobileCalculatorLinks"), group = cms("MobileHomeLoanCalculatorLinks");

        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("_tag_other_options");
        assertTrue(String.valueOf(list), list instanceof CalculatorsFragment);
        // Waiting for the second title shows the list has loaded; getClass only drops the row, and
        // waitFor fails on timeout.
        waitFor(() -> row(list, title(main, 1))).getClass();
        // The first main entry opens a group, shown as a second CalculatorsFragment under the
        // detail tag.
        waitFor(() -> row(list, title(main, 0))).performClick(); // GoToNext: the group's calculators
        idle();

        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("_tag_other_option_detail");
        assertTrue(String.valueOf(detail), detail instanceof CalculatorsFragment);
        waitFor(() -> row(detail, title(group, 1))).getClass();
        waitFor(() -> row(detail, title(group, 0))).performClick(); // Link: the calculator's page
        idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", page);
        // The page opened must carry the Action Value of the group's first item as its data.
        assertEquals(Bank.str(group.get(0).getAsJsonObject().getAsJsonObject("Action"), "Value"), page.getDataString());
    }

    @Test
    public void aGroupThatFailedToLoadLoadsOnTryAgain() throws Exception {
        FragmentActivity activity = openCalculators("device-l14-retry");
        JsonArray main = cms("MobileCalculatorLinks"), group = cms("MobileHomeLoanCalculatorLinks");
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("_tag_other_options");
        View groupRow = waitFor(() -> row(list, title(main, 0)));

        // Taking the group's entry out of the bank's CMS makes its load fail. The removal and both
        // restores happen while holding server.bank's monitor.
        JsonObject bankCms = server.bank.service.getAsJsonObject("Cms");
        JsonElement links;
        synchronized (server.bank) {
            links = bankCms.remove("MobileHomeLoanCalculatorLinks"); // the group's load fails
        }
        try {
            groupRow.performClick();
            idle();
            Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("_tag_other_option_detail");
            View tryAgain = waitFor(() -> {
                View button = detail.requireView().findViewById(R.id.kb_try_again_button);
                return button.isShown() ? button : null;
            });
            synchronized (server.bank) {
                bankCms.add("MobileHomeLoanCalculatorLinks", links);
            }
            tryAgain.performClick();
            waitFor(() -> row(detail, title(group, 0))).getClass();
        } finally {
            synchronized (server.bank) {
                bankCms.add("MobileHomeLoanCalculatorLinks", links);
            }
        }
    }

    /** Starts the app on a registered device and opens the calculators from the pre-login options. */
    private static FragmentActivity openCalculators(String deviceId) throws Exception {
        LoggedIn.registeredDevice(server, deviceId);
        FragmentActivity activity = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        activity.findViewById(R.id.kb_options_image_view).performClick();
        idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("options-bottom").requireView();
        View entry = sheet.findViewById(R.id.kb_calculators_text_view);
        waitFor(() -> entry.isShown() ? entry : null).performClick();
        idle();
        return activity;
    }

    private static JsonArray cms(String key) {
        return JsonParser.parseString(server.bank.cms(key)).getAsJsonObject().getAsJsonArray("Items");
    }

    private static String title(JsonArray items, int i) {
        return Bank.str(items.get(i).getAsJsonObject(), "Title");
    }

    /** The clickable row of the fragment's list that shows the text, or null while none does. */
    private static View row(Fragment fragment, String text) {
        View view = fragment.getView();
        List<View> found = new ArrayList<>();
        if (view != null) find(view, text, found);
        // Walks up from the first matching text to the nearest ancestor with a click listener;
        // reaching a parent that is not a View gives null.
        for (View v = found.isEmpty() ? null : found.get(0); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) return v;
            if (!(v.getParent() instanceof View)) break;
        }
        return null;
    }

    private static void find(View view, String text, List<View> into) {
        // Only shown TextViews whose text equals the title exactly count; contentEquals compares
        // any CharSequence, styled text too.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, into);
        }
    }

    private static void idle() {
        // Moves the paused main looper 500 ms ahead and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper while the app's background work comes back, until the supplier gives a view. */
    private static View waitFor(Supplier<View> view) throws InterruptedException {
        // The limit is 10 s of real time; each round idles the looper and then sleeps 50 ms so the
        // bank's threads can answer, so there are at most about 200 rounds.
        long deadline = System.currentTimeMillis() + 10_000;
        for (View found = view.get(); ; found = view.get()) {
            if (found != null) return found;
            // Fails with "timed out" only once the deadline has passed and the supplier still
            // gives null.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(50);
        }
    }
}
