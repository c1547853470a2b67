package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nz.co.sytevio.mobile.R;

/** Small steps the login tests share: run the app a while, read the screen, type into it. */
public final class Screens {
    private Screens() { }

    /** Runs the main looper (the clock moving on) for about this long while background work returns. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds; fails after about 30 s (a loaded machine's slowest answers). */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i >= 200) throw new AssertionError("timed out waiting for the screen");
            run(150);
        }
    }

    /** The last visible fragment of the activity (its top screen). */
    public static Fragment visible(FragmentActivity activity) {
        Fragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                found = fragment;
            }
        }
        return found;
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Sets the text of the activity's view with this id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the positive button of the alert dialog shown under this tag by the fragment or one of its children. */
    public static void confirm(FragmentActivity activity, String tag) {
        DialogFragment alert = find(activity.getSupportFragmentManager().getFragments(), tag);
        if (alert == null) {
            throw new AssertionError("no dialog " + tag);
        }
        alert.getDialog().findViewById(android.R.id.button1).performClick();
    }

    private static DialogFragment find(List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag()) && f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
            DialogFragment inner = find(f.getChildFragmentManager().getFragments(), tag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Types the credentials on the login form, taps submit and runs the app while the bank answers. */
    public static void passwordLogin(Activity shown, String user, String password) throws InterruptedException {
        type(shown, R.id.username, user);
        type(shown, R.id.password, password);
        shown.findViewById(R.id.submit_btn).performClick();
        run(4000);
    }

    /** Answers the security-question challenge on screen with the two characters the bank asked the customer for. */
    public static void answerChallenge(Activity activity, JsonObject customer) throws InterruptedException {
        answerChallenge(activity, customer, true);
    }

    /** The same, with the second character wrong unless {@code right}. */
    public static void answerChallenge(Activity activity, JsonObject customer, boolean right) throws InterruptedException {
        JsonObject challenge = customer.getAsJsonObject("Challenge");
        String answer = challenge.get("Answer").getAsString();
        List<View> inputs = new ArrayList<>();
        byId(activity.getWindow().getDecorView(), R.id.galtetorAnswerInput, inputs);
        inputs.get(0).requestFocus(); // a field gaining focus is emptied first
        ((TextView) inputs.get(0)).setText(String.valueOf(answer.charAt(challenge.get("FirstIndex").getAsInt())));
        inputs.get(1).requestFocus();
        ((TextView) inputs.get(1)).setText(right ? String.valueOf(answer.charAt(challenge.get("SecondIndex").getAsInt())) : "#");
        activity.findViewById(R.id.galtetor_submit_button).performClick();
        run(4000);
    }

    private static void byId(View view, int id, List<View> into) {
        if (view.getId() == id && view.isShown()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                byId(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** Taps the digits on the PIN pad shown (the set-PIN pad, else the PIN-entry pad), then runs the app a while. */
    public static void typePin(Activity shown, String pin) throws InterruptedException {
        int[] setPin = {R.id.pin_zero_button, R.id.pin_one_button, R.id.pin_two_button, R.id.pin_three_button, R.id.pin_four_button,
                R.id.pin_five_button, R.id.pin_six_button, R.id.pin_seven_button, R.id.pin_eight_button, R.id.pin_nine_button};
        int[] entry = {R.id.pin_digit_zero, R.id.pin_digit_one, R.id.pin_digit_two, R.id.pin_digit_three, R.id.pin_digit_four,
                R.id.pin_digit_five, R.id.pin_digit_six, R.id.pin_digit_seven, R.id.pin_digit_eight, R.id.pin_digit_nine};
        for (char digit : pin.toCharArray()) {
            View key = shown.findViewById(setPin[digit - '0']);
            (key != null ? key : shown.findViewById(entry[digit - '0'])).performClick();
        }
        run(2000);
    }

    /** The first fragment of this class on the screen (searched through the child fragments), or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts a list's rows show in the view with this id, after laying the list out (rows without it are skipped). */
    public static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The More tab's organisation header tapped: the organisations the customer may work as, laid out. */
    public static RecyclerView organisations(nz.co.sytevio.mobile.ui.AuthenticatedActivity home) throws InterruptedException {
        home.selectBottomTab(R.id.more);
        run(1000);
        home.findViewById(R.id.header_container).performClick();
        run(3000);
        RecyclerView organisations = home.findViewById(R.id.kb_organizations_recycler_view);
        rowTexts(organisations, R.id.kb_organization_text_view);
        return organisations;
    }

    /** The activity the app started last, which must be of the given class. */
    public static android.content.Intent started(Class<? extends Activity> type) {
        android.content.Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the app started " + intent + ", not " + type.getSimpleName());
        }
        return intent;
    }

    /** The activity the app started last, of the given class, created, started and resumed. */
    public static <T extends Activity> T opened(Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Taps the innermost clickable view around the shown text on the activity's window (laid out at the display size first). */
    public static void clickText(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        android.util.DisplayMetrics display = decor.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, display.widthPixels, display.heightPixels);
        View found = withText(decor, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "' on " + activity);
        }
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
