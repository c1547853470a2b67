package app.support

import android.text.Editable
import android.widget.EditText
import app.text.TextWatcherAdapter

/**
 * Keeps a number field in PhoneNumberFormatter's form while it is typed, and reports the digits
 * after each change to the listener, if one is set.
 */
class PhoneNumberTextWatcher(private val editText: EditText) : TextWatcherAdapter() {

    fun interface TextChangeListener {
        fun onTextChanged(number: String)
    }

    private var listener: TextChangeListener? = null
    private var formatting = false

    fun setListener(listener: TextChangeListener?) {
        this.listener = listener
    }

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = PhoneNumberFormatter.format(s.toString()).orEmpty()
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            editText.setSelection(s.length)
            formatting = false
        }
        listener?.onTextChanged(formatted.filter { it.isDigit() })
    }
}
