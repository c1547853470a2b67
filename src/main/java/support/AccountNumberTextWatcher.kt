package support

import android.text.Editable
import android.widget.EditText
import app.text.TextWatcherAdapter

/**
 * Keeps a bank account number field in the 00-0000-0000000-00 form while it is typed: the digits
 * are grouped 2-4-7 and a suffix of up to three digits, with dashes between the groups. Text that
 * holds no digit (such as an empty field) is left alone.
 */
class AccountNumberTextWatcher(private val editText: EditText) : TextWatcherAdapter() {

    private var formatting = false

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val digits = s.filter { it.isDigit() }.take(MAX_DIGITS)
        if (digits.isEmpty()) return
        val formatted = StringBuilder()
        var start = 0
        for (size in GROUPS) {
            if (start >= digits.length) break
            val end = minOf(start + size, digits.length)
            if (start > 0) formatted.append('-')
            formatted.append(digits, start, end)
            start = end
        }
        if (formatted.toString() != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            editText.setSelection(s.length)
            formatting = false
        }
    }

    private companion object {
        val GROUPS = intArrayOf(2, 4, 7, 3)
        const val MAX_DIGITS = 16
    }
}
