/*
 * Renders an editable amount row: a title plus a text field driven by an AmountTextWatcher. Each
 * bind swaps in a fresh watcher, attaches the change, focus and editor-action listeners, then
 * writes the stored amount. Amount changes reach the callback only while the field has focus, so
 * text written during binding is not reported back.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewholders

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.list.BaseViewHolder
import app.support.AmountTextWatcher
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormat
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsAmountViewModelData

class AccountAlertDetailsAmountViewHolder private constructor(itemView: View) :
    BaseViewHolder(itemView) {

    /**
     * Replaced on every bind; the isInitialized checks cover the first bind, when no watcher
     * exists yet.
     */
    private lateinit var amountTextWatcher: AmountTextWatcher

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): AccountAlertDetailsAmountViewHolder = AccountAlertDetailsAmountViewHolder(
            inflater.inflate(R.layout.list_item_account_alert_amount_entry, parent, false)
        )
    }

    private val amountTitleTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.tvAmountTitle)!! }
    private val amountEditText: EditText by lazy { itemView.findViewById<TextInputEditText>(R.id.etAmount)!! }

    private fun setUpListeners(onAmountChange: (Double) -> Unit) {
        setAmountChangeListener(onAmountChange)
        setUpFocusListener()
        setUpEditorActionListener()
    }

    private fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (amountEditText.hasFocus()) {
            amountEditText.clearFocus()
        }
        // Returning false lets the platform still run its default handling for the action after
        // focus is cleared.
        return false
    }

    private fun notifyAmountChanged(onAmountChange: (Double) -> Unit, amount: Double) {
        // Focus separates user edits from programmatic ones: setText in showAmount normally runs
        // unfocused, so it never reaches the callback.
        if (amountEditText.hasFocus()) {
            onAmountChange.invoke(amount)
        }
    }

    private fun resetAmountInput() {
        // Detached before the clear so emptying the field is not processed as an amount edit.
        amountEditText.removeTextChangedListener(amountTextWatcher)
        amountTextWatcher.reset()
        amountEditText.text.clear()
    }

    private fun showAmount(amount: Double) {
        // A zero amount writes nothing and leaves the current text; on a silent update the field
        // was already emptied.
        if (amount != 0.0) {
            // A default DecimalFormat follows the default locale and groups digits, e.g. 1234.5
            // becomes "1,234.5" in an English locale.
            val decimalFormat = DecimalFormat()
            amountEditText.setText(decimalFormat.format(amount))
            amountEditText.setSelection(amountEditText.text.length)
        }
    }

    private fun bindAmount(amount: Double, onAmountChange: (Double) -> Unit) {
        if (::amountTextWatcher.isInitialized) amountEditText.removeTextChangedListener(amountTextWatcher)
        amountTextWatcher = AmountTextWatcher(amountEditText)
        amountEditText.addTextChangedListener(amountTextWatcher)
        setUpListeners(onAmountChange)
        showAmount(amount)
    }

    fun bind(
        data: AccountAlertDetailsAmountViewModelData,
        onAmountChange: (Double) -> Unit
    ) {
        amountTitleTextView.text = data.title
        // Silent updates first empty the field and reset the watcher; the isInitialized check
        // skips this on the first bind.
        if (data.updateSilently && ::amountTextWatcher.isInitialized) {
            resetAmountInput()
            bindAmount(data.amount, onAmountChange)
        } else {
            bindAmount(data.amount, onAmountChange)
        }
    }

    private fun setUpFocusListener() {
        amountEditText.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
    }

    private fun onFocusChanged(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Reassigning the text to itself fires text change events again, giving the watcher a
            // final pass when editing ends.
            amountEditText.text = amountEditText.text
        }
    }

    private fun setUpEditorActionListener() {
        amountEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
    }

    private fun setAmountChangeListener(onAmountChange: (Double) -> Unit) {
        amountTextWatcher.setOnAmountChangedListener { notifyAmountChanged(onAmountChange, it) }
    }
}
