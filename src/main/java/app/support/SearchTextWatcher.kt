package app.support

import android.text.Editable
import app.text.TextWatcherAdapter

/**
 * Hands the search text, trimmed, to the callback after each change.
 */
class SearchTextWatcher(private val callback: Callback) : TextWatcherAdapter() {

    fun interface Callback {
        fun onTextChanged(query: String)
    }

    override fun afterTextChanged(s: Editable) {
        callback.onTextChanged(s.toString().trim())
    }
}
