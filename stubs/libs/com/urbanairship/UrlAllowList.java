// Stand-in for the Urban Airship SDK's list of URLs it may open (reached through UAirship.getUrlAllowList()).
// No registry serves the SDK; the list is kept in memory.
package com.urbanairship;

import java.util.ArrayList;
import java.util.List;

public final class UrlAllowList {
    public interface OnUrlAllowListCallback {
        boolean allowUrl(String url, int scope);
    }

    private final List<String> patterns = new ArrayList<>();
    private OnUrlAllowListCallback callback;

    /** Adds a URL pattern ("*" allows every URL). */
    public boolean addEntry(String pattern) {
        return patterns.add(pattern);
    }

    /** Sets the callback that gets the last word on each allowed URL. */
    public void setUrlAllowListCallback(OnUrlAllowListCallback callback) {
        this.callback = callback;
    }
}
