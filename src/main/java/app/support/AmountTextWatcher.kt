package app.support

import android.text.Editable
import android.widget.EditText
import app.text.TextWatcherAdapter

/**
 * Watches an amount field and reports the amount typed, as a Double, after every change.
 * Currency signs, thousands separators and spaces are ignored; an empty or unreadable entry
 * reports 0.0.
 */
class AmountTextWatcher(private val editText: EditText) : TextWatcherAdapter() {

    /** Receives the amount after each change of the field. */
    fun interface AmountChangeListener {
        fun onAmountChanged(amount: Double)
    }

    private var listener: AmountChangeListener? = null

    fun setListener(listener: AmountChangeListener?) {
        this.listener = listener
    }

    fun setOnAmountChangedListener(listener: (Double) -> Unit) = setListener(AmountChangeListener(listener))

    fun setOnAmountChanged(listener: (Double) -> Unit) = setListener(AmountChangeListener(listener))

    private var maxAmount: Double? = null

    /** Caps the field: a change that takes the amount above [maxAmount] loses its last character. */
    fun setMaxAmount(maxAmount: Double) {
        this.maxAmount = maxAmount
    }

    override fun afterTextChanged(s: Editable) {
        val max = maxAmount
        if (max != null && s.isNotEmpty() && parse(s.toString()) > max) {
            // Deleting calls this method again with the shorter text.
            s.delete(s.length - 1, s.length)
            return
        }
        listener?.onAmountChanged(parse(s.toString()))
    }

    /** Forgets the listener, so a watcher being replaced reports nothing more. */
    fun reset() = setListener(null)

    /** The amount now in the field. */
    val amount: Double
        get() = parse(editText.text?.toString().orEmpty())

    private fun parse(text: String): Double = text.filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0
}
