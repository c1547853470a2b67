package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.auth.ui.PinAuthenticationFragment;
import app.device.InstallationUuidStore;
import app.support.DeviceKeyResolver;
import com.google.gson.JsonObject;
import di.AppKoin;
import io.atomic.twoway.AACSDKRemoveEventService;
import java.lang.reflect.Field;
import java.util.Map;
import kotlin.jvm.JvmClassMappingKt;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubbank.StubBankServer;

/**
 * The seeded customer (C1001, PIN 1357) logged in through the app's own screens: a device registered on an
 * earlier run, the app started from its launcher, the PIN typed on the pre-login screen, then the screens the
 * app starts after the login followed until the authenticated screen settles.
 *
 * <p>Use: {@code AuthenticatedActivity home = LoggedIn.open(server);} in a Robolectric test whose
 * {@code @BeforeClass} started {@code server = StubBankServer.start(StubBankServer.PORT)}.
 */
public final class LoggedIn {

    public static final String CUSTOMER = "C1001", PIN = "1357";

    private LoggedIn() { }

    /** Logs the seeded customer in on a registered device and returns the authenticated screen (60 s at most). */
    public static AuthenticatedActivity open(StubBankServer server) throws Exception {
        return open(server, 60_000);
    }

    public static AuthenticatedActivity open(StubBankServer server, long timeoutMillis) throws Exception {
        freshCardFeeds();
        registeredDevice(server, "device-" + CUSTOMER);
        Application app = RuntimeEnvironment.getApplication();
        Intent next = enterPin(AppStart.follow(app, timeoutMillis), PIN);
        if (next == null) {
            throw new AssertionError("the PIN login started no screen");
        }
        return home(app, next, timeoutMillis);
    }

    /**
     * Each test starts the app anew, but the action-cards SDK lives as long as the process (AACSDK.init starts it
     * once), and Robolectric drops the main thread's queue after each test. A card feed value posted then and never
     * delivered would leave that feed unable to post again (LiveData waits for its posted value to be delivered), so
     * a login starts with new feeds, as a new process has them.
     */
    private static void freshCardFeeds() throws ReflectiveOperationException {
        if (AppKoin.INSTANCE.koinApplication() == null) return;
        Object repository = AppKoin.INSTANCE.koinApplication().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(app.feed.CardFeedRepository.class), null, null);
        Field feeds = repository.getClass().getDeclaredField("feeds");
        feeds.setAccessible(true);
        ((Map<?, ?>) feeds.get(repository)).clear();
    }

    /** Follows the screens that a login (which started {@code next}) starts, to the authenticated screen. */
    public static AuthenticatedActivity home(Application app, Intent next, long timeoutMillis) throws Exception {
        // The login also started a fresh pre-login screen below the next one (for back and logout): not shown now.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        boundServices(app);
        Activity shown = AppStart.follow(app, next, timeoutMillis);
        if (!(shown instanceof AuthenticatedActivity)) {
            throw new AssertionError("after the login the app shows " + shown + ", not AuthenticatedActivity");
        }
        return (AuthenticatedActivity) shown;
    }

    /**
     * This app install registered for the customer with PIN 1357 earlier: the app keeps its id, the bank keeps
     * the value the app sends for the PIN from this device. Returns the bank's device record.
     */
    public static JsonObject registeredDevice(StubBankServer server, String uuid) {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        new InstallationUuidStore(app).saveUuid(uuid);
        JsonObject device = server.bank.device(uuid);
        device.addProperty("PINHash",
                new DeviceKeyResolver(app.getComponent().deviceSettingsProvider()).resolveForDevice(PIN, uuid));
        device.addProperty("Customer", CUSTOMER);
        device.addProperty("PINFailures", 0);
        device.remove("PINUseEnabled"); // PIN login in use
        server.bank.sessions.clear();
        return device;
    }

    /**
     * The action-cards feed binds the app's own AACSDKRemoveEventService. Robolectric creates no service on a bind
     * (it would answer with no service at all); that service connects when it is created, which needs the feed's
     * session, so here the bind is refused and the feed loads over HTTP, unless a test of live card updates asks
     * for the service ({@link #liveCards}).
     */
    private static void boundServices(Application app) {
        ComponentName cards = new ComponentName(app, AACSDKRemoveEventService.class);
        if (!liveCards) {
            shadowOf(app).declareComponentUnbindable(cards);
            return;
        }
        // A bind creates the service, which then connects to the host of the action-cards session that the accounts
        // screen starts (refresh) just before it. Created here by hand: ServiceController.create() idles the main
        // looper, which the pre-login screen's spinning PIN dots (still shown) keep busy for ever.
        ((BaseApplication) app).atomicHelper.refresh();
        AACSDKRemoveEventService service = Robolectric.buildService(AACSDKRemoveEventService.class).get();
        service.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(cards, service.onBind(new Intent()));
    }

    /** Set while openLive logs in: the service is bound for real (its WebSocket to the stub platform). */
    private static boolean liveCards;

    /** Logs in as {@link #open(StubBankServer)} does, with the action-cards service bound for real ({@link #liveCards}). */
    public static AuthenticatedActivity openLive(StubBankServer server) throws Exception {
        liveCards = true;
        try {
            return open(server);
        } finally {
            liveCards = false;
        }
    }

    /** Taps the digits on the PIN pad, then runs the app until it starts a screen (returned) or goes quiet (null). */
    public static Intent enterPin(Activity shown, String pin) throws InterruptedException {
        View pad = pinPad(shown).requireView();
        int[] digits = {R.id.pin_digit_zero, R.id.pin_digit_one, R.id.pin_digit_two, R.id.pin_digit_three,
                R.id.pin_digit_four, R.id.pin_digit_five, R.id.pin_digit_six, R.id.pin_digit_seven,
                R.id.pin_digit_eight, R.id.pin_digit_nine};
        for (char digit : pin.toCharArray()) {
            pad.findViewById(digits[digit - '0']).performClick();
        }
        Application app = shown.getApplication();
        // One task at a time: the PIN dots keep rotating while input is off, so the looper never goes idle.
        for (int i = 0; i < 200; i++) {
            for (int task = 0; task < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The PIN pad on the pre-login screen. */
    public static Fragment pinPad(Activity shown) {
        for (Fragment top : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            for (Fragment page : top.getChildFragmentManager().getFragments()) {
                if (page instanceof PinAuthenticationFragment) {
                    return page;
                }
            }
        }
        throw new AssertionError("no PIN pad on " + shown);
    }
}
