// Stand-in for the Dynatrace monitoring agent's callback hooks (com.dynatrace.android.callback.Callback),
// which no registry serves. The app calls these around its UI handlers; this stand-in records nothing.
package com.dynatrace.android.callback;

import android.view.View;

public class Callback {
    /** Start of a click handler. */
    public static void onClick_ENTER(View view) {
    }

    /** End of a click handler. */
    public static void onClick_EXIT() {
    }

    /** End of a click handler (the name some callers use for onClick_EXIT). */
    public static void h() {
        onClick_EXIT();
    }

    /** Start of a pager page-selected handler. */
    public static void onPageSelected_ENTER(int position) {
    }

    /** End of a pager page-selected handler. */
    public static void onPageSelected_EXIT() {
    }
}
