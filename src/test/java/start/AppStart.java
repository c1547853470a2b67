package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubbank.StubBankServer;

/**
 * Starts the app as a phone would, under Robolectric: the stub bank server (stubs/server) on its
 * fixed port, the manifest's application (Robolectric creates it), then the manifest's launcher
 * activity, following every activity it starts until the screen settles. Prints the activity on
 * screen, its fragments and its visible texts, and saves a PNG of it.
 *
 * <p>Run: {@code mvn -B -o test -Dtest=AppStart} (README, "Start the app"). Surefire's default
 * test names do not match this class, so a plain {@code mvn test} leaves it out. Options:
 * {@code -Dapp.start.png=<file>} (default target/app-start/screen.png),
 * {@code -Dapp.start.timeout=<seconds>} (default 60).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The screen counts as settled after this long without a new activity. */
    private static final long QUIET_MILLIS = 3000;

    private static StubBankServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs before Robolectric creates the application, so the app finds its servers up.
        server = StubBankServer.start(StubBankServer.PORT);
        System.out.println("[start] stub bank server: " + server.url(StubBankServer.MAIN));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void startTheApp() throws Exception {
        Activity shown = follow(RuntimeEnvironment.getApplication(), Long.getLong("app.start.timeout", 60) * 1000);
        report(shown);
    }

    /**
     * Launches the manifest's launcher activity and follows every activity it starts until the screen
     * settles; returns the activity then on screen. Also used by the start's tests.
     */
    public static Activity follow(Application app, long timeoutMillis) throws Exception {
        System.out.println("[start] application: " + app.getClass().getName());
        // A phone has an Android id from its first boot; Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2e9a7b3d4c60");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        shown = null;
        return follow(app, intent, timeoutMillis);
    }

    /** The activity that the last follow left on screen (the next follow sends it to the background). */
    private static ActivityController<? extends Activity> shown;

    /** The controller of the screen the last follow left on show (e.g. to send it to the background and back). */
    public static ActivityController<? extends Activity> shown() {
        return shown;
    }

    /**
     * Starts the activity of an intent that the app started (e.g. after a login) and follows the app on from
     * there, as {@link #follow(Application, long)} does; the screen that the last follow left goes away first.
     */
    public static Activity follow(Application app, Intent intent, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        ActivityController<? extends Activity> current = shown;
        try {
            while (intent != null) {
                // A finishing screen goes first: its endless animations (e.g. the PIN pad's turning dots)
                // would otherwise keep the next screen's start from ever idling the looper.
                if (current != null && current.get().isFinishing()) {
                    leave(current);
                    current = null;
                }
                ActivityController<? extends Activity> next = launch(intent);
                if (current != null) {
                    leave(current);
                }
                current = next;
                shown = next;
                intent = settle(app, deadline);
            }
        } catch (Throwable failure) {
            Throwable cause = failure;
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            System.out.println("[start] stopped"
                    + (current != null ? " after " + current.get().getClass().getName() : "")
                    + " at: " + failure + (cause != failure ? "\n[start]   cause: " + cause : ""));
            if (current != null) {
                report(current.get());
            }
            throw failure;
        }
        return current.get();
    }

    /** Runs the app on from the screen on show (e.g. after a tap) and follows the screen it starts, if any. */
    public static Activity followNext(Application app, long timeoutMillis) throws Exception {
        Intent next = settle(app, System.currentTimeMillis() + timeoutMillis);
        return next == null ? shown.get() : follow(app, next, timeoutMillis);
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("[start] starting " + name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The previous activity goes away (finished) or to the background. */
    private static void leave(ActivityController<? extends Activity> controller) {
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        } else {
            controller.pause().stop();
        }
    }

    /**
     * Runs the main looper (with the clock moving on, for delayed posts) while background work
     * comes back, until an activity is started (returned) or nothing has happened for a while.
     */
    private static Intent settle(Application app, long deadline) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            if (System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                return null;
            }
            Thread.sleep(50);
        }
        System.out.println("[start] still busy after the timeout; reporting the screen as it is");
        return null;
    }

    public static void report(Activity activity) throws Exception {
        System.out.println("[start] on screen: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("[start] visible texts:");
        printTexts(decor);
        File png = new File(System.getProperty("app.start.png", "target/app-start/screen.png"));
        screenshot(decor, png);
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && fragment.isVisible()) {
                System.out.println("[start] fragment:" + indent + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText) {
                shown = text.getHint();
            }
            if (shown != null && shown.length() > 0) {
                System.out.println("[start]   " + shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws the window's views (laid out at the display size if not yet) into a PNG. */
    private static void screenshot(View decor, File png) throws Exception {
        DisplayMetrics display = decor.getResources().getDisplayMetrics();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, display.widthPixels, display.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
