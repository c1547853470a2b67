// Stand-in for the Dynatrace monitoring agent's callback hooks under the short name the app's
// compiled code uses (same hooks as Callback). No registry serves the agent; these record nothing.
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** Agent start-up from Application.onCreate. */
    public static void i(Application application) {
    }

    /** Start of a click handler. */
    public static void g(View view) {
        Callback.onClick_ENTER(view);
    }

    /** End of a click handler. */
    public static void h() {
        Callback.onClick_EXIT();
    }

    /** Start of a list item-click handler. */
    public static void l(View view, int position) {
    }

    /** End of a list item-click handler. */
    public static void m() {
    }

    /** Start of an options-item-selected handler. */
    public static void p(MenuItem item) {
    }

    /** End of an options-item-selected handler. */
    public static void q() {
    }
}
