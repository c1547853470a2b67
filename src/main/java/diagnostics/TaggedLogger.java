package diagnostics;

import android.util.Log;

/**
 * Debug logging under short tags, shared through get().
 */
public class TaggedLogger {

    // android.util.Log rejects tags longer than 23 characters on older releases.
    private static final int MAX_TAG_LENGTH = 23;

    private static final TaggedLogger INSTANCE = new TaggedLogger();

    public static String createTag(String name) {
        return name.length() <= MAX_TAG_LENGTH ? name : name.substring(0, MAX_TAG_LENGTH);
    }

    public static TaggedLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
