package nz.co.sytevio.mobile.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.run;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import java.util.Arrays;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsFragment;
import nz.co.sytevio.mobile.ui.cards.fragments.ManageCardPinFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** K2: a card's details open the PIN pad; two PINs that differ are refused with a titled alert; the PIN typed twice reaches the bank encrypted and becomes the card's PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardPinTest extends StubBankTestBase {

    private static final int[] DIGITS = {R.id.pin_zero_button, R.id.pin_one_button, R.id.pin_two_button, R.id.pin_three_button,
            R.id.pin_four_button, R.id.pin_five_button, R.id.pin_six_button, R.id.pin_seven_button, R.id.pin_eight_button,
            R.id.pin_nine_button};

    private static void typePin(View pad, String pin) throws InterruptedException {
        for (char d : pin.toCharArray()) {
            pad.findViewById(DIGITS[d - '0']).performClick();
            run(150);
        }
        run(3000);
    }

    @Test
    public void setPinFromCardDetails() throws Exception {
        AuthenticatedActivity home = CardsTest.openCard(0);
        Screens.clickText(home, home.getString(R.string.kb_set_card_pin_button));
        run(2000);
        View pad = find(home.getSupportFragmentManager(), ManageCardPinFragment.class).requireView();
        // The digits spin while the bank answers: frames only as the clock moves, or idling would never end.
        ShadowChoreographer.setPaused(true);
        typePin(pad, "2468");
        typePin(pad, "1357"); // not the same: the alert says so under its title, and both PINs are asked again
        DialogFragment mismatch = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog-tag");
        assertEquals(Arrays.asList(home.getString(R.string.kb_error_text), home.getString(R.string.kb_mismatched_pin_message_warning)),
                Screens.texts(mismatch.getDialog().getWindow().getDecorView()).subList(0, 2));
        Screens.confirm(home, "dialog-tag");
        run(1000);
        typePin(pad, "2468");
        typePin(pad, "2468");

        JsonObject card = Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards"))
                .filter(k -> "K1".equals(Bank.str(k, "Identifier"))).findFirst().get();
        assertEquals("2468", Bank.str(card, "Pin"));
        // Back on the card's details, which say the new PIN is set.
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog-tag");
        assertTrue(Screens.texts(alert.getDialog().getWindow().getDecorView()).contains(home.getString(R.string.kb_success_alert_card_pin_title)));
        assertTrue(Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment() instanceof CardDetailsFragment);
    }

    @Test
    public void pinPadStaysWhenPausedAndResumedWithoutStop() throws Exception {
        AuthenticatedActivity home = CardsTest.openCard(0);
        Screens.clickText(home, home.getString(R.string.kb_set_card_pin_button));
        run(2000);
        AppStart.shown().pause().resume(); // e.g. a system dialog over the screen
        run(1000);
        assertTrue(find(home.getSupportFragmentManager(), ManageCardPinFragment.class).isResumed());
    }
}
