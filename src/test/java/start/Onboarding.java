package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nz.co.sytevio.mobile.R;
import stubbank.Bank;

/** A first login on a new device through the app's own screens: the password form, then the security question. */
public final class Onboarding {

    private Onboarding() { }

    /** Types the credentials on the login form, taps submit and runs the app while the bank answers. */
    public static void passwordLogin(Activity shown, String user, String password) throws InterruptedException {
        ((TextView) shown.findViewById(R.id.username)).setText(user);
        ((TextView) shown.findViewById(R.id.password)).setText(password);
        shown.findViewById(R.id.submit_btn).performClick();
        run(2000);
    }

    /**
     * Types the two characters of the answer that the bank's pending challenge asks for (the second one wrong
     * unless {@code right}), submits them and runs the app while the bank answers.
     */
    public static void answerChallenge(Activity shown, JsonObject customer, boolean right) throws InterruptedException {
        JsonObject challenge = customer.getAsJsonObject("Challenge");
        String answer = Bank.str(challenge, "Answer");
        List<EditText> fields = fields(shown.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).requestFocus(); // a field gaining focus is emptied first
        fields.get(0).setText(String.valueOf(answer.charAt((int) Bank.num(challenge, "FirstIndex"))));
        fields.get(1).requestFocus();
        fields.get(1).setText(right ? String.valueOf(answer.charAt((int) Bank.num(challenge, "SecondIndex"))) : "#");
        shown.findViewById(R.id.galtetor_submit_button).performClick();
        run(2000);
    }

    /** Runs the main looper, with the clock moving on, while background work comes back. */
    public static void run(long millis) throws InterruptedException {
        for (long i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static List<EditText> fields(View view, List<EditText> into) {
        if (view.isShown() && view instanceof EditText) {
            into.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
