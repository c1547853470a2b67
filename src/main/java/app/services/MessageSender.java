package app.services;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sends text messages (such as "/unregister" or the quick balances) to the paired wearable
 * nodes (see WearableMessageSender).
 */
public interface MessageSender {

    /** Connects its own client and sends the message to every connected node. */
    void sendMessage(String message, SendCallback callback);

    /** Sends the message to every node connected through the given client. */
    void notifyNodes(GoogleApiClient googleClient, String message, SendCallback callback);

    /** Sends the message to every node connected through the given client, reporting to no one. */
    void sendToNodes(GoogleApiClient googleClient, String message);

    /** Told whether every node received the message. */
    interface SendCallback {
        void onSuccess();

        void onFailure();
    }
}
