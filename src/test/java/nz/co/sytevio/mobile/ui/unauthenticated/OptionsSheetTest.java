/*
 * Checks the options sheet on the pre-login screen of a registered device. Link entries must start
 * an ACTION_VIEW intent to their configured page and close the sheet. Help appears once the
 * content service has returned its link, What's new starts its own activity, and Contact us opens
 * a fragment that shows the bank's number and starts a view intent with the phone URI. The helpers
 * share one pattern: tap, run the main looper with idle, then take the next started intent
 * recorded by Robolectric's shadow application.
 */
package nz.co.sytevio.mobile.ui.unauthenticated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.device.InstallationUuidStore;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.more.ContactUsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.StubBankTestBase;
import start.Screens;

/** L10 and L13: the options sheet of the pre-login screen, and contacting the bank from it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsSheetTest extends StubBankTestBase {

    /**
     * Runs before each test: saves the installation id in the app and gives the stub bank's device
     * record under the same id a PIN hash and a customer.
     */
    @Before
    public void registeredDevice() {
        new InstallationUuidStore(RuntimeEnvironment.getApplication()).saveUuid("device-l10");
        JsonObject device = server.bank.device("device-l10");
        device.addProperty("PINHash", "1357");
        device.addProperty("Customer", "C1001");
    }

    @Test
    public void optionsOpenTheBanksPagesAndWhatsNew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = (FragmentActivity) AppStart.follow(app, 60_000);

        // Each call reopens the sheet, because assertOpensPage also requires the sheet fragment to
        // be gone after its entry is tapped.
        assertOpensPage(activity, R.id.kb_terms_conditions_text_view, R.string.kb_terms_conditions_url);
        assertOpensPage(activity, R.id.kb_privacy_policy_text_view, R.string.kb_privacy_policy_url);
        assertOpensPage(activity, R.id.kb_rates_fees_text_view, R.string.kb_rates_fees_url);
        assertOpensPage(activity, R.id.kb_visit_web_site_text_view, R.string.kb_website_uri);
        // Help shows once the bank's content service has answered the help link.
        View sheet = openSheet(activity);
        // The Help entry depends on the content service's answer, so the test polls with waitFor
        // instead of a single idle.
        waitFor(() -> sheet.findViewById(R.id.kb_help_text_view).isShown());
        // The message lists every text read from the sheet, so a failure shows which entries were
        // found when one had an empty label.
        assertFalse("an entry without its word: " + Screens.texts(sheet), Screens.texts(sheet).contains(""));
        sheet.findViewById(R.id.kb_help_text_view).performClick();
        idle();
        // The Help page must be the link the stub bank's content service holds under
        // MobileHelpLink; startedPage consumes that one recorded intent.
        assertEquals(server.bank.cms("MobileHelpLink"), startedPage(app));

        openSheet(activity).findViewById(R.id.kb_whats_new_text_view).performClick();
        idle();
        // Robolectric only records the started intent, so the test builds
        // UnauthenticatedWhatsNewActivity itself from that same intent to check what it shows.
        Intent whatsNew = shadowOf(app).getNextStartedActivity();
        assertEquals(UnauthenticatedWhatsNewActivity.class.getName(), whatsNew.getComponent().getClassName());
        Activity whatsNewScreen = Robolectric.buildActivity(UnauthenticatedWhatsNewActivity.class, whatsNew).setup().get();
        idle();
        assertTrue(Screens.texts(whatsNewScreen.getWindow().getDecorView())
                .contains(app.getString(R.string.kb_whats_new_atomic_title)));
        // This build's resources turn the pilot feedback entry off.
        assertFalse(openSheet(activity).findViewById(R.id.kb_send_app_feedback_text_view).isShown());
    }

    @Test
    public void contactUsShowsTheBanksNumberAndCallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = (FragmentActivity) AppStart.follow(app, 60_000);

        openSheet(activity).findViewById(R.id.kb_contact_text_view).performClick();
        idle();
        // The Contact us screen is expected under the tag "_tag_other_options". The String.valueOf
        // message shows what was actually found there, null or another class.
        Fragment contact = activity.getSupportFragmentManager().findFragmentByTag("_tag_other_options");
        assertTrue(String.valueOf(contact), contact instanceof ContactUsFragment);
        View view = contact.requireView();
        TextView callUs = view.findViewById(R.id.kb_call_us_title_text_view);
        assertEquals(activity.getString(R.string.kb_call_us_1_arg_text, activity.getString(R.string.kb_phone_formatted)),
                callUs.getText().toString());
        // The opening hours come from the bank's content service.
        TextView hours = view.findViewById(R.id.kb_call_us_subtitle_text_view);
        // The opening hours arrive from the content service after the fragment shows, so this
        // waits up to ten seconds for the subtitle to contain the stub bank's CallUsHoursTip text.
        waitFor(() -> hours.getText().toString().contains(server.bank.cms("CallUsHoursTip")));

        view.findViewById(R.id.kb_contact_us_container).performClick();
        idle();
        // The tap on the contact container must leave exactly this view intent as the next one
        // recorded, with the phone URI resource as its data.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(activity.getString(R.string.kb_phone_uri), call.getDataString());
    }

    /**
     * Opens the sheet, taps one entry, and requires both a view intent to the given URL resource
     * and the "options-bottom" fragment being gone.
     */
    private static void assertOpensPage(FragmentActivity activity, int optionId, int urlId) {
        openSheet(activity).findViewById(optionId).performClick();
        idle();
        assertEquals(activity.getString(urlId), startedPage(activity.getApplication()));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("options-bottom") == null);
    }

    /**
     * Each call pops one recorded intent, so it must be called once per tap. A second call for the
     * same tap finds nothing and fails with "no activity started".
     */
    private static String startedPage(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Taps the options icon of the pre-login screen; returns the sheet's view. */
    private static View openSheet(FragmentActivity activity) {
        activity.findViewById(R.id.kb_options_image_view).performClick();
        idle();
        // The sheet is found by its "options-bottom" tag and must be an
        // UnauthenticatedOptionsFragment before its view is returned.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("options-bottom");
        assertTrue(String.valueOf(sheet), sheet instanceof UnauthenticatedOptionsFragment);
        return sheet.requireView();
    }
    /**
     * Moves the main looper's clock on by 500 ms, running posts that fall due within that window
     * as well as those already queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper while the app's background work comes back. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall time. Each round idles the looper and sleeps 50 ms
        // so background threads can post their results. If the condition already holds, nothing
        // runs; past the deadline it fails with "timed out".
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(50);
        }
    }
}
