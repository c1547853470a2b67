/*
 * Plays the watch's side of a quick-balances request. startedForTheWatch registers a device with a
 * quick-info token, runs the app's start, and resolves the service for the watch's message through
 * the manifest, the way the system would. PlayServicesStandIn.deliver then hands that service the
 * /quick_balances message. Its dataItems and messages lists record what the service sent back. A
 * customer with quick-balance accounts must get exactly one data item and no message. A customer
 * with none must get only the /quick_balances/error message.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.MobileBankingApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.PlayServicesStandIn;
import start.StubBankTestBase;
import stubbank.Bank;

/** S3: a /quick_balances message from the watch gets the device's quick balances as data items, or /quick_balances/error. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class WearableServiceTest extends StubBankTestBase {

    @Test
    public void quickBalancesGoToTheWatchAsDataItems() throws Exception {
        // The payload is the bytes of "Open", and the message path is the one the manifest's
        // filter matches in startedForTheWatch.
        PlayServicesStandIn.deliver(startedForTheWatch("device-s3"), "/quick_balances", "Open".getBytes());

        // The expected accounts are customer C1001's accounts flagged QuickBalance, in the bank's
        // order. The loop below compares them index by index, so the app must keep that order too.
        List<JsonObject> expected = server.bank.accounts(server.bank.customer("Id", "C1001"))
                .filter(a -> Bank.bool(a, "QuickBalance")).collect(Collectors.toList());
        // An empty message list shows that the error path was not taken alongside the data item.
        assertEquals(Collections.emptyList(), PlayServicesStandIn.messages);
        assertEquals(1, PlayServicesStandIn.dataItems.size());
        ArrayList<DataMap> accounts = PlayServicesStandIn.dataItems.get(0).getDataMapArrayList("accounts");
        assertEquals(expected.size(), accounts.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(Bank.str(expected.get(i), "Name"), accounts.get(i).getString("accountName"));
            assertEquals(Bank.str(expected.get(i), "FormattedAvailableFunds"), accounts.get(i).getString("formattedBalance"));
            // Balances travel as doubles, so they are compared within 0.001 of the bank's
            // AvailableFunds.
            assertEquals(Bank.num(expected.get(i), "AvailableFunds"), accounts.get(i).getDouble("balance"), 0.001);
            assertEquals("Updated now", accounts.get(i).getString("lastUpdate"));
            assertNotNull(accounts.get(i).getAsset("cardImage"));
        }
    }

    @Test
    public void noQuickBalancesSendTheError() throws Exception {
        // The customer chose no account for quick balances.
        List<JsonObject> chosen = Bank.objects(server.bank.customer("Id", "C1001").getAsJsonArray("Accounts"))
                .filter(a -> Bank.bool(a, "QuickBalance")).collect(Collectors.toList());
        // Only the accounts that had the flag are cleared. The finally block sets those same
        // accounts back to true, so the shared bank data is restored even if the delivery throws.
        chosen.forEach(a -> a.addProperty("QuickBalance", false));
        try {
            // A different device id keeps this test's registration apart from device-s3.
            PlayServicesStandIn.deliver(startedForTheWatch("device-s3-none"), "/quick_balances", "Open".getBytes());
        } finally {
            chosen.forEach(a -> a.addProperty("QuickBalance", true));
        }
        assertEquals(Collections.emptyList(), PlayServicesStandIn.dataItems);
        assertEquals(Collections.singletonList("/quick_balances/error"), PlayServicesStandIn.messages);
    }

    /** A registered device holding the quick-info token, after the app's start; the host starts the service that the manifest names for the watch's message. */
    private static WearableService startedForTheWatch(String uuid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same token is put on the bank's device record and into the app's device settings
        // before the start runs.
        LoggedIn.registeredDevice(server, uuid).addProperty("QuickInfoToken", "quick-token-s3");
        ((MobileBankingApplication) app).getComponent().deviceSettingsProvider().setDeviceToken("quick-token-s3");
        AppStart.follow(app, 60_000);

        // The intent carries the message action and a wear URI with the WATCH host and the
        // /quick_balances path. It is limited to the app's package, so only the app's own manifest
        // entries can match.
        Intent message = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://" + PlayServicesStandIn.WATCH + "/quick_balances"))
                .setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        // Exactly one service must match. Its class is loaded by name and checked with asSubclass,
        // which throws ClassCastException if the manifest names a class that is not a
        // WearableService.
        assertEquals(1, services.size());
        return Robolectric.buildService(Class.forName(services.get(0).serviceInfo.name).asSubclass(WearableService.class), message).create().get();
    }
}
