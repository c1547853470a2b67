package app.support;

import com.urbanairship.push.PushMessage;

/**
 * Reads the fields the app routes received pushes by.
 */
public final class PushMessageUtils {

    private PushMessageUtils() {
    }

    /**
     * The numeric message type the push carries in its "type" extra (sent as text or as a number),
     * or -1 when it is missing or not a number.
     */
    public static int getMessageType(PushMessage push) {
        Object type = push.getPushBundle().get("type");
        if (type instanceof Number) {
            return ((Number) type).intValue();
        }
        try {
            return type != null ? Integer.parseInt(type.toString().trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
