/*
 * Checks two halves of sharing a receipt. First, a session is started and a five-byte receipt is
 * written to the cache. The receipt's content URI is shared through ChooserShareLauncher, and the
 * IntentSender the chooser will report back with is taken from the started chooser intent.
 * Choosing the clipboard must leave the session's private suppressLogout flag false, while
 * choosing a mail app must set it. Then the content resolver queried with the same URI must
 * describe the file by name and size.
 */
package nz.co.sytevio.mobile.infrastructure.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import app.base2.BaseActivity;
import app.di2.AppComponent;
import app.payments.contract.TransferView;
import app.support.AppFileManager;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sharing.ChooserShareLauncher;
import start.AppStart;
import start.StubBankTestBase;

/** S5: the share chooser reports the chosen app to the receiver; the file provider serves the shared receipt. */
@RunWith(RobolectricTestRunner.class)
public class ShareChoiceTest extends StubBankTestBase {

    @Test
    public void aThirdPartyChoiceKeepsTheSessionAndTheReceiptIsServed() throws Exception {
        MobileBankingApplication app = (MobileBankingApplication) RuntimeEnvironment.getApplication();
        Activity shown = AppStart.follow(app, 60_000);
        AppComponent component = app.getComponent();
        TransferView session = component.transferView();
        session.dismiss(); // starts the session, as a successful login does
        // Two simulated seconds of the main looper let the work that dismiss posts finish before
        // the share begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AppFileManager files = component.appFileManager();
        File receipt = new File(files.getCacheFile("receipts", "receipt.png", false));
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            // Five bytes are written so that the provider's SIZE column can be checked as exactly
            // "5" below.
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        // This URI goes into the share intent and is later queried directly, so both halves of the
        // test use the same provider address.
        Uri uri = files.getUri(receipt, true);
        Intent share = new Intent(Intent.ACTION_SEND).setType(ShareType.IMAGE.getType()).putExtra(Intent.EXTRA_STREAM, uri);
        new ChooserShareLauncher().startForActivity((BaseActivity) shown, share, 0);

        // The launcher starts the chooser for a result, so its intent is taken from the activity's
        // record of activities started for a result, not from the plain list.
        Intent chooser = shadowOf(shown).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This is the sender the chooser fires with the chosen component, and the choose helper
        // plays that part.
        IntentSender report = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");

        // The chooser reports the choice as Android does: the clipboard (excluded), then a mail app.
        choose(report, "com.google.android.apps.docs.app.SendTextToClipboardActivity");
        // The clipboard choice must not set the flag, and the mail choice after it must, so the
        // order of these two calls matters.
        assertFalse(logoutSuppressed(session));
        choose(report, "org.example.mail.ComposeActivity");
        assertTrue(logoutSuppressed(session));

        // The chosen app reads the receipt through the file provider.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // The provider also exposes a _data column alongside the openable name and size.
            assertTrue(Arrays.asList(cursor.getColumnNames()).contains("_data"));
            assertTrue(cursor.moveToFirst());
            assertEquals("receipt.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("5", cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static void choose(IntentSender report, String activity) throws Exception {
        // The package is cut at the last dot, so org.example.mail.ComposeActivity gives package
        // org.example.mail with the full name as the class.
        ComponentName chosen = new ComponentName(activity.substring(0, activity.lastIndexOf('.')), activity);
        report.sendIntent(RuntimeEnvironment.getApplication(), 0,
                new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
        // Sending the intent only queues the broadcast, and idling the main looper delivers it
        // before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the session lets the next locked resume through (the session keeps it private). */
    private static boolean logoutSuppressed(TransferView session) throws Exception {
        // The field is looked up on the session's runtime class. getDeclaredField finds only
        // fields that class declares itself, and otherwise throws NoSuchFieldException.
        Field field = session.getClass().getDeclaredField("suppressLogout");
        field.setAccessible(true);
        return field.getBoolean(session);
    }
}
