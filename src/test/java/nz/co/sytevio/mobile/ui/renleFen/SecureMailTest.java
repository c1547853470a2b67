/*
 * Drives secure mail from a logged-in home screen against the stub bank, checking both what the
 * screens show and what the bank has stored. openMail opens the More tab and taps the secure mail
 * entry. The mail tests then look up fragments by class on the activity's fragment manager and
 * call onOptionsItemSelected on them directly, so each fragment must be attached before it is
 * found. send fills the compose fragment and sends it, and mail reads the customer's Messages
 * array so each step can be checked at the bank. The last test builds a
 * RelationshipManagerResolver directly and uses no screens.
 */
package nz.co.sytevio.mobile.ui.renleFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import welrenex.RelationshipManagerResolver;
import welrenex.RenleFenTipResolver;
import welrenex.WellKnownOrmManager;

/** M5: secure mail from the More tab — the customer's threads, one thread's messages, a reply and a new message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecureMailTest extends StubBankTestBase {

    @Test
    public void readAThreadAndReply() throws Exception {
        AuthenticatedActivity home = openMail();
        RecyclerView threads = Screens.find(home.getSupportFragmentManager(), RenleFenThreadsFragment.class)
                .requireView().findViewById(R.id.kb_threads_recycler_view);
        // rowTexts reads the subject view of each row, so comparing with a one-item list also
        // checks that the seeded mail shows exactly one thread.
        assertEquals(List.of("Your new term deposit"), Screens.rowTexts(threads, R.id.kb_subject_text_view));

        threads.getChildAt(0).performClick();
        // Opening the thread loads its messages and marks it read at the bank; this wait lets both
        // finish before the fragment is looked up.
        Screens.run(3000);
        Fragment thread = Screens.find(home.getSupportFragmentManager(), RenleFenThreadMessagesFragment.class);
        assertTrue(Screens.texts(thread.requireView()).contains("Your term deposit of $20,000.00 has been opened."));
        // Index 0 is the thread tapped above, so its IsNew flag shows whether opening it reached
        // the bank.
        assertFalse("read at the bank", mail().get(0).getAsJsonObject().get("IsNew").getAsBoolean());

        // The menu item goes straight to the fragment, so the toolbar's menu is not inflated or
        // tapped.
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.kb_reply_action));
        Screens.run(1000);
        // A null subject leaves the subject field alone, which is how a reply is sent.
        send(home, null, "Thanks");
        // Back on the thread, which shows the reply the bank now holds.
        JsonArray sent = mail().get(0).getAsJsonObject().getAsJsonArray("Messages");
        // Two messages: the seeded one plus the reply, which is appended after it.
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).getAsJsonObject().get("Content").getAsString().startsWith("Thanks"));
        thread = Screens.find(home.getSupportFragmentManager(), RenleFenThreadMessagesFragment.class);
        // The reply is matched by prefix, as the stored Content is above, and not by exact text.
        assertTrue(Screens.texts(thread.requireView()).stream().anyMatch(t -> t.startsWith("Thanks")));
    }

    @Test
    public void newMessage() throws Exception {
        AuthenticatedActivity home = openMail();
        Screens.find(home.getSupportFragmentManager(), RenleFenThreadsFragment.class)
                .onOptionsItemSelected(new RoboMenuItem(R.id.kb_create_new_message_action));
        Screens.run(1000);
        send(home, "Card limit", "Please raise my card limit.");

        // The new message opens a second thread, which the bank appends after the seeded one, so
        // it sits at index 1.
        JsonObject created = mail().get(1).getAsJsonObject();
        assertEquals("Card limit", created.get("Subject").getAsString());
        assertEquals("NewMessage", created.get("MessageType").getAsString());
        RecyclerView threads = Screens.find(home.getSupportFragmentManager(), RenleFenThreadsFragment.class)
                .requireView().findViewById(R.id.kb_threads_recycler_view);
        assertTrue(Screens.rowTexts(threads, R.id.kb_subject_text_view).contains("Card limit"));
    }

    /** The mail's relationship manager follows each profile's name: an unknown name before a known one leaves the known one its own. */
    @Test
    public void aKnownManagerAfterAnUnknownOneIsShownByName() {
        RelationshipManagerResolver resolver = new RelationshipManagerResolver(
                new WellKnownOrmManager(), new RenleFenTipResolver(), RuntimeEnvironment.getApplication());
        String team = RuntimeEnvironment.getApplication().getString(R.string.kb_default_message_user_name_text);
        // "Nobody" is not a known name, so the subject falls back to the default team name; the
        // next call checks that this miss does not carry over to "Alex".
        assertEquals(team, resolver.toRelationshipManager("Nobody", "orm", true).getSubject());
        assertEquals("Alex", resolver.toRelationshipManager("Alex", "orm", true).getSubject());
    }

    private static AuthenticatedActivity openMail() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.run(1000);
        home.findViewById(R.id.kb_secure_mail_container).performClick();
        Screens.run(3000);
        return home;
    }

    /** Fills the compose screen (subject only when given) and sends. */
    private static void send(AuthenticatedActivity home, String subject, String body) throws InterruptedException {
        Fragment compose = Screens.find(home.getSupportFragmentManager(), RenleFenComposeFragment.class);
        // Only a new message fills the subject; a reply passes null and skips it.
        if (subject != null) {
            ((TextView) compose.requireView().findViewById(R.id.kb_secure_mail_subject_edit_text)).setText(subject);
        }
        ((TextView) compose.requireView().findViewById(R.id.kb_secure_mail_content_edit_text)).setText(body);
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_secure_mail));
        Screens.run(3000);
    }

    private static JsonArray mail() {
        return server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Messages");
    }
}
