package app.support

import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * An editor-action listener that submits the form when the keyboard's done/go/send/next action
 * or the Enter key is pressed: it closes the keyboard of the host (a Fragment or an Activity) and
 * calls onSubmit. Other actions are left to the field.
 */
abstract class SubmitOnEditorAction(private val host: Any?) : TextView.OnEditorActionListener {

    abstract fun onSubmit()

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isSubmitAction = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT
        val isEnterKey = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (!isSubmitAction && !isEnterKey) return false
        when (host) {
            is Fragment -> AppUtils.hideKeyboardForActivity(host.activity)
            is Activity -> AppUtils.hideKeyboardForActivity(host)
            else -> AppUtils.hideKeyboardForView(view)
        }
        onSubmit()
        return true
    }
}
