/*
 * Drives an amount entry screen: an edit text whose input passes through an AmountTextWatcher and
 * is forwarded to the view model, plus a progress bar, an error panel with a retry button and a
 * footer label. bindViews must run first, because it looks up every widget and creates the
 * watcher. observe then stores the view model and subscribes to its live data. Those values reset
 * the edit text, set the maximum amount on the watcher and switch between the progress, amount and
 * error panels. User edits, editor actions and retry taps flow back as setAmount, submitAmount and
 * onTryAgain calls.
 */
package app.amountinput

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.support.AmountTextWatcher
import app.support.setVisibleAnimated
import nz.co.sytevio.mobile.R

class AmountInputViewImpl : AmountInputView {

    /**
     * Created once and reattached after every programmatic text change, so the same listener
     * instance is used throughout.
     */
    private val amountChangeListener = AmountTextWatcher.AmountChangeListener(::onAmountChanged)

    /**
     * Set only in observe; an amount change, editor action or retry tap that arrives before then
     * throws, since the lateinit property is still unset.
     */
    private lateinit var viewModel: AmountInputViewModel

    private lateinit var amountTextWatcher: AmountTextWatcher

    private lateinit var amountFooterTextView: TextView
    private lateinit var amountEditText: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var errorContainer: View
    private lateinit var tryAgainButton: Button
    private lateinit var amountLayout: LinearLayout

    private fun onAmountChanged(amount: Double) {
        viewModel.setAmount(amount)
    }

    fun setAmountText(amount: String) {
        // Detach the listener so the programmatic change is not reported back to the view model
        amountTextWatcher.reset()
        amountEditText.setText(amount)
        // Reattached only after setText returns, so only edits made after this point reach
        // onAmountChanged.
        amountTextWatcher.setListener(amountChangeListener)
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // On focus loss the text is set to its own content, which runs the AmountTextWatcher over
        // it again with the listener attached.
        if (!hasFocus) amountEditText.setText(amountEditText.text)
    }

    private fun setListeners() {
        amountTextWatcher = AmountTextWatcher(amountEditText)
        amountTextWatcher.setListener(amountChangeListener)
        amountEditText.addTextChangedListener(amountTextWatcher)
        amountEditText.setOnFocusChangeListener(::onFocusChanged)
        amountEditText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            viewModel.submitAmount()
            // Returning false leaves every editor action unconsumed, so the system's default
            // handling still runs after submitAmount.
            false
        }
    }

    override fun bindViews(view: View) {
        amountFooterTextView = view.findViewById(R.id.kb_amount_footer_text_view)
        amountEditText = view.findViewById(R.id.kb_amount_edit_text)
        errorContainer = view.findViewById(R.id.kb_error_container)
        progressBar = view.findViewById(R.id.kb_progress_bar)
        tryAgainButton = view.findViewById(R.id.kb_try_again_button)
        amountLayout = view.findViewById(R.id.kb_amount_constraint_layout)
        tryAgainButton.setOnClickListener(::onTryAgainClick)
        setListeners()
    }

    private fun onTryAgainClick(view: View) {
        viewModel.onTryAgain()
    }

    /**
     * Each of the three show methods leaves exactly one of the three panels visible and hides the
     * other two.
     */
    fun showProgress() {
        progressBar.setVisibleAnimated(true)
        amountLayout.setVisibleAnimated(false)
        errorContainer.setVisibleAnimated(false)
    }

    fun showAmount() {
        amountLayout.setVisibleAnimated(true)
        progressBar.setVisibleAnimated(false)
        errorContainer.setVisibleAnimated(false)
    }

    fun showError() {
        errorContainer.setVisibleAnimated(true)
        progressBar.setVisibleAnimated(false)
        amountLayout.setVisibleAnimated(false)
    }

    override fun observe(lifecycleOwner: LifecycleOwner, viewModel: AmountInputViewModel) {
        this.viewModel = viewModel
        // footerText feeds the edit text through setAmountText, not the footer label; amount feeds
        // the watcher's maximum through setMaxAmount.
        viewModel.footerText.observe(lifecycleOwner, ::onAmountTextChanged)
        viewModel.amount.observe(lifecycleOwner, ::onAmountLimitsChanged)
        viewModel.loadingEvent.observe(lifecycleOwner, ::onLoadingStarted)
        viewModel.errorVisibility.observe(lifecycleOwner, ::onErrorVisibilityChanged)
        viewModel.loadedEvent.observe(lifecycleOwner, ::onLoadedChanged)
        viewModel.clearFocusEvent.observe(lifecycleOwner, ::onClearFocusRequested)
    }

    private fun onClearFocusRequested(unit: Unit) {
        amountEditText.clearFocus()
    }

    private fun onLoadingStarted(unit: Unit?) {
        if (unit == null) return
        showProgress()
    }

    private fun onLoadedChanged(isLoaded: Boolean?) {
        if (isLoaded == null) return
        showAmount()
    }

    private fun onErrorVisibilityChanged(visible: Boolean?) {
        if (visible == null) return
        // A false value hides only the error panel and leaves the progress and amount panels as
        // they were.
        if (visible) showError() else errorContainer.setVisibleAnimated(false)
    }

    private fun onAmountTextChanged(amount: String?) {
        if (amount == null) return
        setAmountText(amount)
    }

    private fun onAmountLimitsChanged(amount: Double?) {
        if (amount == null) return
        setMaxAmount(amount)
    }

    override fun setFooterText(footerText: String) {
        amountFooterTextView.text = footerText
    }

    fun setMaxAmount(maxAmount: Double) {
        amountTextWatcher.setMaxAmount(maxAmount)
    }

}
