/*
 * Answers quick-balance requests from a paired wearable. onMessageReceived connects the shared
 * GoogleApiClient when needed and records the request with the analytics tracker. When
 * deviceSettingsProvider.isHapticFeedback() is true, it reads the accounts and their last-update
 * time from the repository and hands them to sendQuataTro. That method packs each account into a
 * DataMap with a formatted age and a PNG card image, then puts them all as one urgent data item.
 * An empty result or a false setting is instead reported as a short message path through
 * sendToDevice.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.impl;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.support.AppUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.MessageEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import images.AccountImageHelper;
import app.services.MessageSender;

import app.banking.repository.QuickInfoView;

import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Communicates with wearable devices for this application. Sends current balance information to the
 * user.
 *
 */
public class WearableService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks {
    private static final Logger logger = LoggerFactory.getLogger(WearableService.class);

    /**
     * This and the other injected fields are filled by app.getComponent().inject(this) in
     * onCreate, or by WearableServiceInjector, and stay null until then.
     */
    @Inject
    MessageSender messageSender;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    AccountImageHelper cardImageProvider;

    @Inject
    QuickInfoView accountsRepository;

    @Inject
    DeviceSettingsProvider deviceSettingsProvider;

    /**
     * Built in onCreate but not connected there; each sender connects it on demand with
     * blockingConnect, and onDestroy disconnects it.
     */
    private GoogleApiClient apiClient;

    /**
     * Encodes the card bitmap as PNG bytes and wraps them in an Asset so it can travel inside a
     * DataMap; PNG is lossless, so the quality value 80 does not change the output.
     */
    private Asset bitmapToAsset(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * Sends the accounts to the wearable as one data item, or the error path when there are none.
     * If the client is not connected it waits up to 20 seconds to connect and then calls itself
     * once more; a failed connect ends the call with nothing sent. The put also waits up to 20
     * seconds, so this must run off the main thread, as blockingConnect also requires.
     */
    private void sendQuataTro(Date when, QuickInfoResponse.Account... accounts) {
        logger.debug("Connected to device");

        if (!apiClient.isConnected()) {
            // Connect first, then retry once the connection succeeds
            if (apiClient.blockingConnect(20000, TimeUnit.MILLISECONDS).isSuccess()) {
                sendQuataTro(when, accounts);
            }
        } else if (!AppUtils.isEmptyArray(accounts)) {
            ArrayList<DataMap> accountDataMaps = new ArrayList<>();
            String lastUpdated = formatLastUpdate(when);

            for (BaseAccount account : accounts) {
                DataMap accountDetails = new DataMap();

                String formattedAvailable = account.formattedAvailableFunds;
                double availableFunds = account.availableFunds;

                // Fall back to the balance when no available funds are reported
                if (availableFunds == 0) {
                    // For example, availableFunds 0 and balance 1520.75 send 1520.75 with
                    // formattedBalance as the shown text; a true zero available amount takes this
                    // branch too.
                    formattedAvailable = account.formattedBalance;
                    availableFunds = account.balance;
                }

                accountDetails.putString("accountName", account.name);
                accountDetails.putString("formattedBalance", formattedAvailable);
                accountDetails.putDouble("balance", availableFunds);
                accountDetails.putString("lastUpdate", lastUpdated);
                // Each account's decoded image is compressed separately, so every account adds its
                // own PNG asset to the data item.
                accountDetails.putAsset("cardImage",
                        bitmapToAsset(cardImageProvider.decodeAccountImage(account)));

                accountDataMaps.add(accountDetails);
            }

            // All accounts go under this one fixed path, so each put replaces the previous list
            // rather than adding to it.
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/quick_balances/accounts");
            DataMap putDataMap = putDataMapReq.getDataMap();
            putDataMap.putDataMapArrayList("accounts", accountDataMaps);
            // The timestamp makes every put differ from the last even when balances are unchanged,
            // so the Data API sees a change; setUrgent asks for immediate delivery instead of
            // batching.
            putDataMap.putLong("currentTimeMillis", System.currentTimeMillis());
            PutDataRequest putDataReq = putDataMapReq.asPutDataRequest().setUrgent();
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(apiClient, putDataReq);
            DataApi.DataItemResult result = pendingResult.await(20000, TimeUnit.MILLISECONDS);

        } else {
            sendToDevice("/quick_balances/error");
        }
    }

    /**
     * Example: a delta of 150000 ms is 150 s, which integer division turns into 2, giving Updated
     * 2 min ago. Under 60000 ms gives Updated now, and so does a future time, whose delta is
     * negative. At 600000 ms or more the clock time from DateFormat.hh_mm_a is shown instead.
     */
    private String formatLastUpdate(Date when) {
        long now = new Date().getTime();
        long time = when.getTime();
        long delta = now - time;
        if (delta < 60000) {
            return "Updated now";
        }
        if (delta < 10 * 60000) {
            return String.format("Updated %s min ago", (((delta / 1000) / 60)));
        }
        return DateFormat.hh_mm_a.format(when);
    }

    /**
     * Same connect-on-demand pattern as sendQuataTro. If the connection fails, the message is
     * dropped without logging.
     */
    private void sendToDevice(String message) {
        if (!apiClient.isConnected()) {
            // Connect first, then retry once the connection succeeds
            if (apiClient.blockingConnect(20000, TimeUnit.MILLISECONDS).isSuccess()) {
                sendToDevice(message);
            }
        } else {
            messageSender.notifyNodes(apiClient, message, null);
        }
    }

    /**
     * Runs the quick-balance flow only for the exact path /quick_balances on a connected client;
     * any other path, or a failed 20-second connect, goes to the superclass handler. The message
     * bytes become a String in the platform default charset and are sent as the analytics action.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Starts true so a client that is already connected skips the connect attempt.
        boolean isConnected = true;
        logger.debug(messageEvent.getPath());
        if (!apiClient.isConnected()) {
            ConnectionResult connectionResult = apiClient
                    .blockingConnect(20000, TimeUnit.MILLISECONDS);
            isConnected = connectionResult.isSuccess();
            logger.debug("Connection successful: " + isConnected);
        }

        if (isConnected) {
            String path = messageEvent.getPath();

            if (path.equals("/quick_balances")) {
                trackQuataTro(new String(messageEvent.getData()));
                // When this is false, no lookup is made and the wearable receives
                // /quick_balances/not_setup instead.
                if (deviceSettingsProvider.isHapticFeedback()) {
                    try {
                        QuickInfoResponse.Account[] accounts = accountsRepository.getQuickInfo();
                        Date lastUpdated = accountsRepository.getLastUpdated();
                        sendQuataTro(lastUpdated, accounts);
                    } catch (Exception ex) {
                        logger.error("get-quick-balances", ex);
                        // Repository failures are logged, then sent with a null date and zero
                        // accounts, relying on the empty-accounts check so the date is never
                        // formatted and the wearable gets the error path.
                        sendQuataTro(null);
                    }
                } else {
                    sendToDevice("/quick_balances/not_setup");
                }
            } else {
                super.onMessageReceived(messageEvent);
            }
        } else {
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * Injection must come before the client is built and before any message arrives, because every
     * handler reads the injected fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MobileBankingApplication app = (MobileBankingApplication) getApplicationContext();
        app.getComponent().inject(this);

        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addApi(Wearable.API).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a client that exists and is connected is disconnected.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Sends the fixed values Wearable and Quick Balances together with the raw message text.
     */
    private void trackQuataTro(String action) {
        analyticsTracker.send("Wearable", "Quick Balances", action);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Connection state changes are only logged; display preferences are left to the user.
        logger.debug("Wearable api client connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The cause code is logged as received; no reconnect is started here, since the senders
        // connect on their next call.
        logger.debug("Wearable api client connection suspended: " + cause);
    }
}
