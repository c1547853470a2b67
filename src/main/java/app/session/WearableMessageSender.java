/*
 * Sends a string to connected wearable nodes through the Google Play services Wearable API.
 * sendMessage connects a fresh GoogleApiClient on a background thread, passes it to notifyNodes
 * and disconnects it afterwards. notifyNodes blocks on each pending result, queries the nodes,
 * sends to each node in turn and reports one overall outcome.
 */
package app.session;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.services.MessageSender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WearableMessageSender implements MessageSender {
    private static final Logger log = LoggerFactory.getLogger(WearableMessageSender.class);
    private final Context context;

    public WearableMessageSender(Context context) {
        this.context = context;
    }

    @Override
    public void sendMessage(final String message, final SendCallback callback) {
        // A new thread is used because blockingConnect and the await calls below block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GoogleApiClient googleClient =
                        new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

                // Sending happens only if the connection succeeds within 20 seconds; the finally
                // block disconnects the client even if sending throws.
                if (googleClient.blockingConnect(20L, TimeUnit.SECONDS).isSuccess()) {
                    try {
                        notifyNodes(googleClient, message, callback);
                    } finally {
                        googleClient.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Blocks until the query finishes. Returns null rather than an empty list when the status is
     * not successful.
     */
    public List<Node> getConnectedNodes(GoogleApiClient googleClient) {
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await();
        if (nodes.getStatus().isSuccess()) {
            return nodes.getNodes();
        } else {
            return null;
        }
    }

    public void notifyNodes(final GoogleApiClient googleClient, final String message, final SendCallback callback) {
        // On the main thread the message is sent from a new thread, without a callback
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendToNodes(googleClient, message);
                }
            }).start();
        } else {
            List<Node> nodes = getConnectedNodes(googleClient);
            // A failed node query ends the call here, with no sends and no callback.
            if (nodes == null) return;
            // The flag starts false, so an empty node list reports onFailure. For nodes A then B,
            // if A succeeds and B fails, the result is onFailure and any later nodes are skipped.
            boolean isSuccess = false;
            for (Node node : nodes) {
                // The string is passed as the message path with null data.
                MessageApi.SendMessageResult status = Wearable.MessageApi.sendMessage(googleClient, node.getId(), message, null).await();
                if (status.getStatus().isSuccess()) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    break;
                }
            }
            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * Because the callback is null, the outcome of the sends is not reported.
     */
    @Override
    public void sendToNodes(GoogleApiClient googleClient, String message) {
        notifyNodes(googleClient, message, null);
    }
}
