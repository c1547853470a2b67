/*
 * Tells listeners when its dropdown opens and closes. performClick marks a close as pending and
 * calls onOpenListener, and the next time the window regains focus, which happens after the popup
 * is gone, onCloseListener is called once.
 */
package com.torradex.actioncards.feed.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

@SuppressLint("AppCompatCustomView")
internal class CardDropdownSpinner constructor(
        context: Context, attrs: AttributeSet?) : Spinner(context, attrs) {

    var onOpenListener: () -> Unit = {}
    var onCloseListener: () -> Unit = {}
    private var awaitingClose = false

    /**
     *
     *  Hack to detect when a Spinner was closed
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // A lost focus, or a gain with no open pending, is ignored. Clearing the flag first means
        // only one close is reported per open.
        if (awaitingClose && hasWindowFocus) {
            awaitingClose = false
            onCloseListener()
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     *
     *  Hack to detect when a Spinner was opened
     */
    override fun performClick(): Boolean {
        // Set before super.performClick shows the popup, so the focus regain that follows can be
        // tied to this open.
        awaitingClose = true
        onOpenListener()
        return super.performClick()
    }
}
