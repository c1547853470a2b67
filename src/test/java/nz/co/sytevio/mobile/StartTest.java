/*
 * Starts the app on a device the stub bank already knows and checks which screen the start ends on
 * in each of four bank states: normal, device forgotten, service unavailable and app obsolete.
 * Each start is followed through AppStart.follow with a 60-second limit, and the shown fragment is
 * read through Screens.visible. The bank's state lives on the server object the tests share, so
 * the @Before registers the device and the @After clears the service flags that two of the tests
 * set. A last test checks, without any start, that the app's trust manager refuses a self-signed
 * certificate.
 */
package nz.co.sytevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.unauthenticated.ObsoleteFragment;
import app.ui.unauthenticated.ServiceNotAvailableFragment;
import java.util.ArrayList;
import java.util.List;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;
import app.device.InstallationUuidStore;
import app.di3.HostnameVerifierFactory;
import app.di3.NetworkModule;
import app.di3.TrustManagerFactory2;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.X509TrustManager;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.StubBankTestBase;
import start.Screens;

/** S1: the app starts as the manifest says (application, launcher) against the stub bank server, on a registered device. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends StubBankTestBase {

    /** A device registered with a PIN on an earlier run: the app keeps its id, the bank knows it. */
    @Before
    public void registeredDevice() {
        // The id is saved before the start, so the app presents itself as device-s1, the record
        // that the next lines give a PIN and a customer.
        new InstallationUuidStore(RuntimeEnvironment.getApplication()).saveUuid("device-s1");
        JsonObject device = server.bank.device("device-s1");
        device.addProperty("PINHash", "1357");
        device.addProperty("Customer", "C1001");
    }

    @After
    public void serviceBackUp() {
        // server is static in the base class, so the outage and obsolete flags are put back here
        // for the tests that follow.
        server.bank.service.addProperty("Unavailable", false);
        server.bank.service.addProperty("Obsolete", false);
    }

    @Test
    public void startReachesThePreLoginScreenWithItsTabs() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(UnauthenticatedActivity.class, shown.getClass());
        assertEquals(PreloginFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        List<String> texts = Screens.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.kb_login_text)));
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.kb_balance_text)));
    }

    @Test
    public void installIdTheBankForgotStartsAtRegistration() throws Exception {
        // The app still holds device-s1 while the bank no longer has it, so the start has to treat
        // the install as unknown.
        server.bank.devices.remove("device-s1"); // unregistered since

        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(CredentialsFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        // A fresh id must have replaced the saved one, and the bank must hold a record under it.
        String id = new InstallationUuidStore(shown).getUuid(); // the new id the bank gave
        assertFalse(id.equals("device-s1"));
        assertTrue(server.bank.devices.containsKey(id));
    }

    @Test
    public void outageShowsTheServiceUnavailableScreenFromTheFirstStart() throws Exception {
        // With this flag set, the bank answers the app's requests with the 503 that the next
        // comment describes.
        server.bank.service.addProperty("Unavailable", true);
        // The first start's status request (Authentication/CompositeStatus) gets the 503, with the bank's message.
        Activity first = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(ServiceNotAvailableFragment.class, Screens.visible((FragmentActivity) first).getClass());
        // The matched phrase comes from the bank's outage message, which shows that the screen
        // displays the server's text and not only a built-in one.
        assertTrue(Screens.texts(first.getWindow().getDecorView()).toString().contains("scheduled maintenance"));

        // The outage is noted, so the next start runs the service check (Authentication/Ping): a 503 too.
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(UnauthenticatedActivity.class, shown.getClass());
        assertEquals(ServiceNotAvailableFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        // The outage screen still sits in the pre-login activity but hides the where-is-my-code
        // button.
        assertEquals(View.GONE, shown.findViewById(R.id.kb_where_is_my_code_button).getVisibility());
    }

    @Test
    public void obsoleteAppShowsTheObsoleteScreenWhoseUpdateOpensTheStore() throws Exception {
        server.bank.service.addProperty("Obsolete", true);

        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(ObsoleteFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        shown.findViewById(R.id.kb_obsolete_update_button).performClick();
        // The click starts the store activity from the application context, so its intent is read
        // from the application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected data string is the store's details URI built from the running package name,
        // so it follows whatever package the test build uses.
        assertEquals("market://details?id=" + shown.getPackageName(), store.getDataString());
    }

    /** A self-signed certificate for CN=localhost (openssl req -x509), issued by no trusted CA. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBgDCCASWgAwIBAgIUYbIesKCq4JzEwxx2hESqY/nfh6IwCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIyMDE3MzIyOVoYDzIxMjYxMTI2\n"
            + "MTczMjI5WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAASRxX2ncZlkqvaLHNNoM7Tb96i+/rxcCcUmM26xxY7ZQirN0emnop+P\n"
            + "3jOdYfWpM1rFw33r4O5tiBxnt3CFt/ppo1MwUTAdBgNVHQ4EFgQU6DNxNobe62++\n"
            + "kJLazF7HP7Yr4y8wHwYDVR0jBBgwFoAU6DNxNobe62++kJLazF7HP7Yr4y8wDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEAhkuS1xBQrynHf4WHxPHx\n"
            + "7xNE1/B22uuOfBh8BwxFuTkCIQCGgdOaZIH7JNZGnOMKLmP8o/xsv9ozT8hRsACl\n"
            + "PYotew==\n"
            + "-----END CERTIFICATE-----\n";

    /** With plain http to the stub bank (secure channel flag false), the app's TLS still checks certificates and hosts. */
    @Test
    public void theAppsTrustManagerRejectsASelfSignedServerCertificate() throws Exception {
        // The trust manager comes from the app's own provider, built with a new NetworkModule, so
        // the check below covers the app's certificate handling rather than the platform's
        // default.
        X509TrustManager trust = TrustManagerFactory2.provideTrustManager(new NetworkModule(), RuntimeEnvironment.getApplication());
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));

        // A chain of one self-issued certificate must make checkServerTrusted throw
        // CertificateException; the second argument is the key-exchange type the check is told was
        // used.
        assertThrows(CertificateException.class, () -> trust.checkServerTrusted(new X509Certificate[] {cert}, "ECDHE_ECDSA"));
        assertNull(HostnameVerifierFactory.provideInstance(new NetworkModule(), RuntimeEnvironment.getApplication()));
    }
}
