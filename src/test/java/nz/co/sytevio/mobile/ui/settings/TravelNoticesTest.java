/*
 * Robolectric tests for travel notices, reached through the settings home row banking_row, that
 * check the trips the stub bank keeps. newTrip opens the new-trip screen and stores its intent and
 * controller in static fields. fill then uses the controller to pause and resume the trip while
 * the country list's result is delivered, so newTrip must run before fill in each test. pickDate
 * answers the latest date dialog. trips reads the titles of the trips listed.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.run;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryActivity;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragment;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * K6: Settings > Travel notices: a trip added with a country and dates is kept by the gateway and listed; deleting it
 * removes it. A trip whose return comes before its start is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelNoticesTest extends StubBankTestBase {

    /** Picks a date in the date picker the app shows (month 1-12). */
    private static void pickDate(int year, int month, int day) throws InterruptedException {
        // The dialog the last date-row tap opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the 1-12 month is lowered by one;
        // pickDate(2031, 7, 1) sets 1 July 2031.
        picker.updateDate(year, month - 1, day);
        // The positive button confirms the date, just as the customer's OK would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
    }

    private static List<String> trips(AuthenticatedActivity home) {
        RecyclerView list = Screens.find(home.getSupportFragmentManager(), TravelNoticesFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view);
        // Only rows that are laid out are read.
        return Screens.rowTexts(list, R.id.kb_title_text_view);
    }

    /** Settings > Travel notices > Add a trip: the new trip's screen (its intent kept in tripIntent). */
    private static Activity newTrip(AuthenticatedActivity home) throws InterruptedException {
        // banking_row on the settings home opens the travel notices list, whose Add a trip text
        // starts the trip screen.
        SettingsHomeTest.open(home).requireView().findViewById(R.id.banking_row).performClick();
        run(3000);
        Screens.clickText(home, home.getString(R.string.kb_add_a_trip));
        run(1000);
        // Kept in static fields because fill needs the controller and the test needs the intent to
        // hand the result back to the home.
        tripIntent = Screens.started(ZenveDorActivity.class);
        tripScreen = Robolectric.buildActivity(ZenveDorActivity.class, tripIntent).setup();
        run(3000);
        return tripScreen.get();
    }

    /**
     * Written by newTrip and read by fill and the first test; each test calls newTrip again,
     * replacing them.
     */
    private static Intent tripIntent;
    private static ActivityController<ZenveDorActivity> tripScreen;

    /** Fills the trip: its name, Japan picked from the country list, the dates (start, then end). */
    private static void fill(Activity trip, int startDay, int endDay) throws InterruptedException {
        ((TextView) trip.findViewById(R.id.kb_trip_name_edittext)).setText("Summer in Japan");
        Screens.clickText(trip, trip.getString(R.string.kb_add_a_country));
        run(1000);
        // The country list is built from the intent the trip screen started, and its result is
        // returned under that same intent.
        Intent countryIntent = Screens.started(SelectCountryActivity.class);
        Activity countries = Robolectric.buildActivity(SelectCountryActivity.class, countryIntent).setup().get();
        run(2000);
        Screens.clickText(countries, "Japan");
        run(500);
        tripScreen.pause(); // back on the trip once the country list closes
        shadowOf(trip).receiveResult(countryIntent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        tripScreen.resume();
        run(1000);
        trip.findViewById(R.id.start_date_rl).performClick();
        run(500);
        // Both dates fall in July 2031; the start is picked before the end.
        pickDate(2031, 7, startDay);
        trip.findViewById(R.id.end_date_rl).performClick();
        run(500);
        pickDate(2031, 7, endDay);
    }

    @Test
    public void tripAddedWithCountryAndDatesThenDeleted() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.loggedIn();
        Activity trip = newTrip(home);
        // The trip runs from 1 to 21 July, so its end comes after its start.
        fill(trip, 1, 21);
        shadowOf(trip).clickMenuItem(R.id.action_save);
        run(3000);

        JsonArray notices = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("TravelNotices");
        JsonObject kept = notices.get(0).getAsJsonObject();
        assertEquals("Summer in Japan", Bank.str(kept, "name"));
        // Picking Japan in the list stores the country code JP on the trip's first destination.
        assertEquals("JP", Bank.str(kept.getAsJsonArray("destinations").get(0).getAsJsonObject(), "countryCode"));
        // The trip's result reaches the home under the intent it was started with, so the list
        // reloads from the bank.
        shadowOf(home).receiveResult(tripIntent, shadowOf(trip).getResultCode(), shadowOf(trip).getResultIntent());
        run(3000);
        assertEquals(Arrays.asList("Summer in Japan"), trips(home));

        RecyclerView list = Screens.find(home.getSupportFragmentManager(), TravelNoticesFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view);
        list.findViewById(R.id.kb_action_icon_image_view).performClick(); // delete, confirmed
        run(500);
        // The delete asks for confirmation in the dialog tagged dialog-tag, and Screens.confirm
        // accepts it.
        Screens.confirm(home, "dialog-tag");
        run(3000);
        // The same TravelNotices array read earlier is now empty.
        assertEquals(0, notices.size());
        assertEquals(Arrays.asList(), trips(home));
    }

    @Test
    public void tripReturningBeforeItStartsIsRefused() throws Exception {
        Activity trip = newTrip(SettingsHomeTest.loggedIn());
        // A start on 20 July and an end on 10 July put the return before the start.
        fill(trip, 20, 10);
        shadowOf(trip).clickMenuItem(R.id.action_save);
        run(3000);
        assertEquals(0, server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("TravelNotices").size());
        // The refusal shows a dialog whose first text is the general error message, and the bank
        // keeps no trip.
        assertEquals("Something went wrong", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        assertEquals(false, trip.isFinishing()); // the trip stays open to be put right
    }
}
