/*
 * Robolectric tests that open a logged-in customer's message centre against the stub bank's
 * action-cards platform, act on cards by tapping views found by their text, and then read what the
 * platform recorded under the customer's ActionCards object. The class runs its tests in name
 * order on one shared bank, so any test that removes data or sets a flag puts it back in a finally
 * block. The helpers are layered. messageCentre opens the centre. cardList lays out its list tall
 * enough to bind every card. tap and surface climb from a text to its clickable or card ancestor.
 * shows, actOn and kept check the stream and the platform's record. Socket updates are pushed
 * again and polled, because their arrival time varies.
 */
package nz.co.sytevio.mobile.ui.atomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;

import analytics.json.AnalyticsEventStore;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torradex.actioncards.feed.feature.feedback.FeedbackActivity;
import com.torradex.actioncards.feed.feature.media.MediaActivity;
import com.torradex.actioncards.feed.feature.snooze.SnoozeActivity;
import com.torradex.actioncards.feed.feature.subview.CardSubviewActivity;
import di.AppKoin;
import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import kotlin.jvm.JvmClassMappingKt;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.ActionCardsApi;

/**
 * A2, A3, A4, A6: a logged-in customer's message centre draws each card's components in its theme (colours, fetched
 * fonts) with its runtime variables filled, shows the cached cards while the platform can't be reached, the
 * customer acts on the cards (subview, media, dismiss, feedback, form, snooze); the platform keeps what was sent (the
 * tests run in name order on one bank); cards the platform adds, changes or removes show over its WebSocket.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActOnCardsTest extends StubBankTestBase {

    @Test
    public void cardMediaOpensInTheViewer() throws Exception {
        AuthenticatedActivity home = messageCentre();
        // The first thumbnail in depth-first order belongs to the first card that has media;
        // tapping it starts the media viewer.
        first(cardList(home), v -> v.getId() == R.id.aac_banner_thumbnail).performClick();
        MediaActivity media = opened(MediaActivity.class);
        // The viewer receives the card's media address as an intent extra rather than fetching the
        // card again.
        assertEquals("http://127.0.0.1:18480/atomic/media/branch.png", media.getIntent().getStringExtra("mediaSourceUrl"));
        run(3000);
        // After three seconds of loading, the placeholder icon is hidden and the image view holds
        // a drawable, so the platform's image was fetched and set.
        assertEquals(View.INVISIBLE, media.findViewById(R.id.icon).getVisibility()); // the platform's image took its place
        assertNotNull(((android.widget.ImageView) media.findViewById(R.id.media_image)).getDrawable());
    }

    @Test
    public void offlineMessageCentreShowsTheCachedCards() throws Exception {
        AuthenticatedActivity home = messageCentre();
        // While this flag is set the stub platform refuses card requests. It is removed in finally
        // so that later tests in name order reach the platform again.
        server.bank.service.addProperty("CardsUnreachable", true);
        try {
            // Going back closes the centre, so reopening it below must load again, now with the
            // platform unreachable.
            home.getOnBackPressedDispatcher().onBackPressed();
            run(2000);
            assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
            run(5000);
            // Only cards kept from the earlier load in messageCentre can supply this title, since
            // the platform refuses every request at this point.
            assertTrue(Screens.texts(cardList(home)).contains("Save for summer"));
        } finally {
            server.bank.service.remove("CardsUnreachable");
        }
    }

    @Test
    public void cardLayoutsShowEachComponentWithItsVariablesFilled() throws Exception {
        AuthenticatedActivity home = messageCentre();
        // Texts are trimmed because some components pad their text, and exact matching below would
        // otherwise fail.
        List<String> shown = Screens.texts(cardList(home)).stream().map(String::trim).collect(Collectors.toList());

        // Headline, body text, form labels, buttons and a link all appear, and the texts with a
        // phone number prove the runtime variables were substituted.
        for (String text : new String[] {"Check your details", "Your branch is on 0800 000 000.", "Email", "Phone",
                "Moved in", "Contact by", "Send me news", "Send details", "Why we ask", "Call 0800 000 000 to talk about your home loan."}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // No double-brace placeholder may be left anywhere in the drawn stream.
        assertFalse(shown.toString(), shown.toString().contains("{{"));
        TextView headline = first(cardList(home), TextView.class, "Check your details");
        assertEquals(0xFF1A1A1A, headline.getCurrentTextColor()); // the theme's colour and font (fetched and kept)
        // The theme's font is downloaded into the app's files directory and kept there.
        assertTrue(new File(home.getFilesDir(), "Geograph-bold-normal.ttf").isFile());
        // A weight-700 default typeface is the system fallback; the headline's typeface must
        // differ from it, showing that the fetched font is applied.
        assertNotEquals(Typeface.create(Typeface.DEFAULT, 700, false), headline.getTypeface());
    }

    @Test
    public void cardsAreLaidOutAtTheirFullSize() throws Exception {
        View card = surface(messageCentre(), "Rates are changing");
        // The size goes into the failure message; a zero width or height would mean the card was
        // never laid out at full size.
        assertTrue(card.getWidth() + "x" + card.getHeight(), card.getWidth() > 0 && card.getHeight() > 0);
    }

    @Test
    public void dismissedCardLeavesTheStream() throws Exception {
        // actOn taps the button, waits for the card to leave the stream and returns the request
        // the platform kept under Dismissed.
        JsonObject request = actOn(messageCentre(), "Got it", "Rates are changing", "Dismissed");
        assertEquals("card-rates", request.get("cardInstanceId").getAsString());
    }

    @Test
    public void dismissThePlatformRefusesKeepsTheCard() throws Exception {
        AuthenticatedActivity home = messageCentre();
        // The first message-centre card is taken out of the platform's data while the app still
        // shows it, so the platform refuses to dismiss it.
        JsonObject card = cards().getAsJsonArray("message-centre").remove(0).getAsJsonObject(); // gone from the platform
        try {
            tap(home, "Got it");
            // The refusal shows as a toast-style text inside the centre's own view, which is
            // searched until it appears.
            Screens.until(() -> Screens.texts(centre(home)).contains(home.getString(R.string.aac_toast_action)));
            // A dismiss slides the card aside; once it is refused, the card's surface must return
            // to a left edge of zero or more.
            Screens.until(() -> surface(home, "Rates are changing").getLeft() >= 0); // slid back into place
            assertNull(cards().get("Dismissed"));
        } finally {
            // add appends, so the restored card ends up last in the array instead of first for the
            // tests that run after this one.
            cards().getAsJsonArray("message-centre").add(card);
        }
    }

    @Test
    public void feedbackOnACardIsKeptWithItsReason() throws Exception {
        AuthenticatedActivity home = messageCentre();
        tap(home, "Not useful");
        FeedbackActivity feedback = opened(FeedbackActivity.class);
        Screens.clickText(feedback, "I see it too often");
        // Choosing a reason and Done finish the feedback screen with a result code and intent.
        Screens.clickText(feedback, "Done");
        assertTrue(feedback.isFinishing());
        // The feedback screen's result is not delivered to the home screen automatically here, so
        // it is handed over explicitly.
        shadowOf(home).receiveResult(feedback.getIntent(), shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        run(2000);
        // A voted-down card stays in the stream, and the centre shows the feedback confirmation.
        assertTrue(Screens.texts(cardList(home)).contains("Tips for you"));
        assertTrue(Screens.texts(centre(home)).contains(home.getString(R.string.aac_feedback_received)));
        // The analytics store is fetched from the Koin container by its Kotlin class, with no
        // qualifier or parameters.
        AnalyticsEventStore store = AppKoin.INSTANCE.koinApplication().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(AnalyticsEventStore.class), null, null);
        // The events are read on a separate single thread and awaited. One event must be a
        // down-vote on card-tips whose reason is too-often, the value the chosen reason was
        // recorded as.
        assertTrue(Executors.newSingleThreadExecutor().submit(store::getEvents).get().stream().anyMatch(e -> e.getEventName().equals("card-voted-down")
                && "too-often".equals(e.getProperties().getReason()) && "card-tips".equals(e.getCardContext().getCardInstanceId())));
    }

    @Test
    public void formIsSentOnlyWithItsRequiredFieldFilled() throws Exception {
        AuthenticatedActivity home = messageCentre();
        // Tapping Send details with the required email empty must show the field's prompt, and
        // nothing is kept under Submitted.
        tap(home, "Send details");
        run(3000);
        assertTrue(Screens.texts(cardList(home)).contains("Enter your email"));
        assertNull(cards().get("Submitted"));

        EditText email = withHint(cardList(home), "Email address");
        // With the email filled, the same button sends the form; the kept request must carry the
        // card id and the entered value under the email key.
        email.setText("alex@example.com");
        JsonObject request = actOn(home, "Send details", "Check your details", "Submitted");
        assertEquals("card-details", request.get("cardInstanceId").getAsString());
        assertEquals("alex@example.com", request.getAsJsonObject("values").get("email").getAsString());
    }

    @Test
    public void snoozeUntilAChosenTimeRefusesAPastTime() throws Exception {
        AuthenticatedActivity home = messageCentre();
        tap(home, "Snooze until");
        SnoozeActivity snooze = opened(SnoozeActivity.class);
        // The time picker lives in the drop-down of a form row's spinner on the snooze screen.
        android.widget.TimePicker time = picker(snooze, android.widget.TimePicker.class);
        time.setHour(0); // today 00:00, gone
        time.setMinute(0);
        run(1000);
        // Done with a past time must keep the screen open and show the validation view.
        snooze.findViewById(R.id.done_button).performClick();
        assertFalse(snooze.isFinishing());
        assertEquals(View.VISIBLE, snooze.findViewById(R.id.validation_view).getVisibility());

        // The date picker shows today; its month is zero-based on the way out and on the way into
        // updateDate.
        android.widget.DatePicker date = picker(snooze, android.widget.DatePicker.class); // today
        LocalDate tomorrow = LocalDate.of(date.getYear(), date.getMonth() + 1, date.getDayOfMonth()).plusDays(1);
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        run(1000);
        snooze.findViewById(R.id.done_button).performClick();
        assertTrue(snooze.isFinishing());
        // The snooze result is handed back to the home screen explicitly, after which the snoozed
        // card must leave the stream.
        shadowOf(home).receiveResult(snooze.getIntent(), shadowOf(snooze).getResultCode(), shadowOf(snooze).getResultIntent());
        assertTrue(shows(home, "Tips for you", false));
        String interval = kept("Snoozed").get("interval").getAsString(); // until tomorrow 00:00
        // Non-digits are stripped from the ISO-8601 duration, so for example PT3600S gives 3600.
        long seconds = Long.parseLong(interval.replaceAll("\\D", ""));
        // From any moment today, midnight at the start of tomorrow is more than 0 and at most
        // 86,400 seconds away.
        assertTrue(interval, interval.matches("PT\\d+S") && seconds > 0 && seconds <= 86_400);
    }

    @Test
    public void snoozedCardLeavesTheStreamForTheChosenTime() throws Exception {
        JsonObject request = actOn(messageCentre(), "Remind me later", "Save for summer", "Snoozed");
        assertEquals("card-savings", request.get("cardInstanceId").getAsString());
        // The pattern accepts 7190 to 7200 seconds: a two-hour snooze less up to ten seconds spent
        // between the tap and the request.
        assertTrue(request.toString(), request.get("interval").getAsString().matches("PT7(19\\d|200)S"));
    }

    @Test
    public void cardSubviewOpensFromItsLink() throws Exception {
        tap(messageCentre(), "Why we ask");
        // Tapping the link opens the subview screen; its title and body must show with the runtime
        // variable filled.
        CardSubviewActivity subview = opened(CardSubviewActivity.class);
        run(3000);
        List<String> shown = Screens.texts(subview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Why we ask (0800 000 000)"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.trim().equals("So we can reach you.")));
    }

    @Test
    public void updatesFromThePlatformShowWithoutAReload() throws Exception {
        // openLive logs in with the platform's WebSocket connected, so card changes can arrive
        // without a reload.
        AuthenticatedActivity home = LoggedIn.openLive(server);
        run(2000);
        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        // the accounts tab's badge and the message centre each subscribe to the container on the one socket
        Screens.until(() -> ActionCardsApi.subscriptions(LoggedIn.CUSTOMER, "message-centre") >= 2);

        // A minimal active card with one headline node, pushed as new and expected to appear in
        // the stream.
        JsonObject card = JsonParser.parseString("{\"instance\": {\"id\": \"card-live\", \"eventName\": \"live\", \"lifecycleId\": \"life-live\","
                + " \"status\": \"active\"}, \"metadata\": {\"title\": \"New rates\", \"receivedAt\": \"2026-12-04T09:00:00Z\", \"priority\": 1},"
                + " \"defaultView\": {\"nodes\": [{\"type\": \"headline\", \"attributes\": {\"text\": \"New rates\"}}]}}").getAsJsonObject();
        assertTrue(pushed(home, "update-card", card, "New rates", true));

        card.getAsJsonObject("metadata").addProperty("title", "Rates are up"); // the same card changed
        card.getAsJsonObject("defaultView").getAsJsonArray("nodes").get(0).getAsJsonObject().getAsJsonObject("attributes").addProperty("text", "Rates are up");
        // The same instance id is sent again with a new title and headline, so the stream must
        // show the changed text.
        assertTrue(pushed(home, "update-card", card, "Rates are up", true));

        // remove-card on the same card must make its text disappear, hence wanted is false.
        assertTrue(pushed(home, "remove-card", card, "Rates are up", false));
    }

    /**
     * The platform sends the update over the socket until the stream shows (or no longer shows) the text, at most three
     * times: on a loaded machine an update sent while the just-opened feed settles was seen to be missed.
     */
    private static boolean pushed(AuthenticatedActivity home, String type, JsonObject card, String text, boolean wanted) throws Exception {
        // Each of up to three rounds pushes the update again and polls the stream; the method
        // returns at the first round in which the stream matches.
        for (int i = 0; i < 3; i++) {
            ActionCardsApi.updateCard(server.bank, LoggedIn.CUSTOMER, "message-centre", type, card);
            if (shows(home, text, wanted)) return true;
        }
        return false;
    }

    /** Whether the stream comes to show (or no longer show) the text within about 20 s (the socket's messages arrive). */
    private static boolean shows(AuthenticatedActivity home, String text, boolean wanted) throws Exception {
        // Polls up to 40 times with run(1500) between checks, stopping as soon as the presence of
        // the text equals wanted.
        for (int i = 0; i < 40 && Screens.texts(cardList(home)).contains(text) != wanted; i++) run(1500);
        // The check is repeated after the loop, so a final state that never matched returns false
        // instead of failing here.
        return Screens.texts(cardList(home)).contains(text) == wanted;
    }

    /** Taps the button, checks that its card left the stream and returns what the platform kept under the key. */
    private static JsonObject actOn(AuthenticatedActivity home, String button, String title, String key) throws Exception {
        tap(home, button);
        // The card's title must leave the stream before the platform's record is read, so the
        // request was sent by then.
        assertTrue(shows(home, title, false));
        return kept(key);
    }

    /** The request of the card that the platform kept last under the key (e.g. Snoozed). */
    private static JsonObject kept(String key) {
        // The key must hold at least one entry; the last one is the most recent request kept under
        // that key.
        com.google.gson.JsonArray kept = cards().getAsJsonArray(key);
        return kept.get(kept.size() - 1).getAsJsonObject().getAsJsonObject("Request");
    }

    private static AuthenticatedActivity messageCentre() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // clickMenuItem returns whether the item was handled, so the assertion also checks that
        // the message item exists; five seconds let the centre load its theme and cards.
        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        run(5000);
        return home;
    }

    /** The screen that a tap on a card started, opened. */
    private static <T extends android.app.Activity> T opened(Class<T> type) throws Exception {
        // A second of run time lets the started activity get created before Screens.opened fetches
        // it.
        run(1000);
        return Screens.opened(type);
    }

    /** The picker in the drop-down that a form row's spinner opens (the first row with one). */
    private static <T extends View> T picker(android.app.Activity screen, Class<T> type) {
        // The search finds the first spinner under the screen's component container whose first
        // drop-down view contains a view of the wanted type.
        android.widget.Spinner row = (android.widget.Spinner) first(screen.findViewById(R.id.component_container),
                v -> v instanceof android.widget.Spinner && first(((android.widget.Spinner) v).getAdapter().getDropDownView(0, null, (ViewGroup) v), type::isInstance) != null);
        // The wanted view is then taken from that spinner's first drop-down view.
        return first(row.getAdapter().getDropDownView(0, null, row), type);
    }

    private static View centre(AuthenticatedActivity home) {
        // requireView throws when the centre fragment has no view, so callers fail as soon as the
        // centre is not shown.
        return find(home.getSupportFragmentManager(), AtomicMessageCentreFragment.class).requireView();
    }

    /** The message centre's card list, laid out tall enough for every card. */
    private static RecyclerView cardList(AuthenticatedActivity home) {
        RecyclerView list = first(centre(home), RecyclerView.class);
        // The width is exactly 720 and the height is at most 8000, which lets the RecyclerView
        // bind cards beyond a phone screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // The list is laid out at its measured height, so every bound card gets real bounds that
        // later reads can rely on.
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** The card (the surface that slides aside to dismiss or snooze) that shows the text, after a frame is drawn. */
    private static View surface(AuthenticatedActivity home, String text) {
        RecyclerView list = cardList(home);
        // The list is drawn into an offscreen bitmap of its own size so a frame runs before the
        // card's bounds are read.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // From the matching text view, the loop below climbs parents until it reaches the base
        // card view that slides.
        View found = first(list, TextView.class, text);
        while (found.getId() != R.id.aac_base_card) found = (View) found.getParent();
        return found;
    }

    /** Taps the innermost clickable view around the text on a card. */
    private static void tap(AuthenticatedActivity home, String text) {
        // Texts on cards often sit inside a clickable container, so the loop below climbs to the
        // nearest clickable ancestor before clicking.
        View found = first(cardList(home), TextView.class, text);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }

    private static EditText withHint(View root, String hint) {
        // contentEquals compares the hint as a CharSequence, so styled hints match on their text
        // alone.
        return (EditText) first(root, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()));
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // The predicate checks the type first, so the cast cannot fail, and a null result passes
        // through it unchanged.
        return type.cast(first(root, type::isInstance));
    }

    private static <T extends View> T first(View root, Class<T> type, String text) {
        // The type must be a TextView or one of its subclasses, since each candidate's text is
        // read through that cast.
        return type.cast(first(root, v -> type.isInstance(v) && text.contentEquals(((TextView) v).getText())));
    }

    /**
     * A depth-first, pre-order search: the root is tested before its children, the children are
     * visited in index order, and null means nothing matched.
     */
    private static View first(View root, Predicate<View> wanted) {
        if (wanted.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject cards() {
        // The customer's ActionCards object holds the containers' card arrays, and the platform
        // adds its kept requests to it under keys such as Dismissed, Submitted and Snoozed.
        return server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards");
    }
}
