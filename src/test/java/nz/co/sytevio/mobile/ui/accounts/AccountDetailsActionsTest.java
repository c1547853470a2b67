package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.run;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import start.LoggedIn;
import start.StubBankTestBase;
import stubbank.Bank;

/** The details tab's actions on an account: C7 share or copy its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountDetailsActionsTest extends StubBankTestBase {

    @Test
    public void shareHandsTheAccountToTheChooserWhoseCopyTargetCopiesItsNumber() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountScreens.tab(AccountScreens.open(home, 0), 2);
        shadowOf(home).clickMenuItem(R.id.share_action);
        run(500);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        JsonObject everyday = server.bank.accounts(server.bank.customer("Id", LoggedIn.CUSTOMER)).findFirst().orElseThrow();
        assertEquals(Bank.str(everyday, "ShareName") + "\nAccount number: " + Bank.str(everyday, "Number"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The app's own copy target is among the chooser's choices; picking it copies the account number.
        ResolveInfo copy = home.getPackageManager().queryIntentActivities(share, 0).stream()
                .filter(r -> ClipboardActivity.class.getName().equals(r.activityInfo.name)).findFirst().orElseThrow();
        Robolectric.buildActivity(ClipboardActivity.class,
                new Intent(share).setClassName(home, copy.activityInfo.name)).setup();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Bank.str(everyday, "Number"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(home.getString(R.string.kb_copied_clipboard_success_message)));
    }
}
