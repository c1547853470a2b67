// Stand-in for the Dynatrace monitoring agent's callback hooks (com.dynatrace.android.callback.Callback),
// which no registry serves. The app calls these around its UI handlers; this stand-in records nothing.
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;

public class Callback {
    /** Start of a click handler. */
    public static void onClick_ENTER(View view) {
    }

    /** End of a click handler. */
    public static void onClick_EXIT() {
    }

    /** Agent start-up from Application.onCreate. */
    public static void onApplicationCreate(Application application) {
    }

    /** Start of an item-selected handler. */
    public static void onItemSelected_ENTER(View view, int position) {
    }

    /** End of an item-selected handler. */
    public static void onItemSelected_EXIT() {
    }

    /** Start of an options-item-selected handler. */
    public static void onOptionsItemSelected_ENTER(MenuItem item) {
    }

    /** End of an options-item-selected handler. */
    public static void onOptionsItemSelected_EXIT() {
    }

    /** Start of a pager page-selected handler. */
    public static void onPageSelected_ENTER(int position) {
    }

    /** End of a pager page-selected handler. */
    public static void onPageSelected_EXIT() {
    }
}
