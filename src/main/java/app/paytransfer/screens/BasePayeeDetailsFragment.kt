/*
 * Hosts the payee or biller details form and forwards every user edit to a PayeePresenter created
 * by the subclass, which calls back through the PayeeView methods to update fields, menu and
 * dialogs. Results from the search and protect screens are stored in onActivityResult and only
 * passed to the presenter in onResume, after the presenter has been restarted. Text watchers push
 * name, account and reference text into the presenter, while save-enabled and loading flags decide
 * which menu items show and how opaque they are. Event-bus subscriptions receive dialog button
 * choices such as delete confirmation.
 */
package app.payTransfer.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.payment.TaxRedirectDialog
import app.support.AppUtils
import support.AccountNumberTextWatcher
import app.ui.binding.PayeeBinding
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.payTransfer.SearchBillerActivity
import payees.PayeeCallback
import payTransfer.presenters.PayeePresenter
import transactions.AlertDialogHelper

/**
 * Subclasses only provide the presenter through createPresenter; the host context must implement
 * PayeeCallback or onAttach fails.
 */
abstract class BasePayeeDetailsFragment
    : TrackedBaseFragment(), PayeePresenter.PayeeView, BackPressHandler, ToolbarActivity.BackInterceptor, View.OnClickListener {

    // The extra names are the keys for both the fragment arguments read in onCreate and the payee
    // placed in the activity result by showEditPayee.
    companion object {
        @JvmField
        val extraPayee = AppUtils.makeExtraName(BasePayeeDetailsFragment::class.java, "extra-payee")
        @JvmField
        val extraIsBiller = AppUtils.makeExtraName(BasePayeeDetailsFragment::class.java, "extra-is-biller")

        /**
         * The three request codes are distinct, so onActivityResult can tell the search, protect
         * and payment returns apart.
         */
        private const val REQUEST_PAY_SEARCH_BILLER = 10
        private const val REQUEST_PROTECT = 100
        private const val REQUEST_CODE_MAKE_PAYMENT = 101
    }

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    private lateinit var presenter: PayeePresenter
    private lateinit var listener: PayeeCallback
    private var saveMenuItem: MenuItem? = null
    // resultIntent and requestCode hold a pending result between onActivityResult and onResume; -1
    // means nothing is pending.
    private var resultIntent: Intent? = null
    private var requestCode = -1
    // Set by a long click on the account field so that the focus change that follows is not
    // reported to the presenter a second time.
    private var ignoreFocusChange = false
    private var saveEnabled = false
    private var _binding: PayeeBinding? = null
    // Public and cleared with the view in onDestroyView; subclasses may extend clearing by
    // overriding clearViewCache.
    val viewCache = mutableMapOf<Int, View>()
    private lateinit var saveSwitchChangeListener: CompoundButton.OnCheckedChangeListener
    private lateinit var accountTextWatcher: BaseTextWatcher

    // Only valid between onCreateView and onDestroyView; reading it outside that window throws
    // because _binding is null.
    private val binding: PayeeBinding
        get() = _binding!!

    // Copies the description field's horizontal and bottom padding onto the save switch so both
    // line up; top padding is forced to zero.
    private fun applyInsets() {
        val saveSwitch = binding.kbSaveSwitch
        val nameEdit = binding.kbDescriptionEditText
        saveSwitch.updatePaddingRelative(start = nameEdit.paddingStart, top = 0, end = nameEdit.paddingEnd, bottom = nameEdit.paddingBottom)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.kb_name_input_layout,
            R.id.kb_name_edit_text -> presenter.showReference()
        }
    }

    // A long click reports focus itself and sets the flag, so this swallows exactly the next focus
    // callback and then resets it; later focus changes reach the presenter again.
    @Suppress("UNUSED_PARAMETER")
    private fun onAccountFocusChanged(v: View, hasFocus: Boolean) {
        if (!ignoreFocusChange) {
            presenter.onAccountFocusChanged(hasFocus)
        }
        ignoreFocusChange = false
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAccountLongClick(v: View): Boolean {
        ignoreFocusChange = true
        presenter.onAccountFocusChanged(true)
        return false
    }

    // Reached when the confirm button of the delete dialog built in showDeleteMessage fires, since
    // that button carries DeleteEvent.
    @Subscribe
    fun onEvent(event: DeleteEvent) {
        presenter.deletePayee()
    }

    @Subscribe
    fun onEvent(event: ReloadEvent) {
        presenter.confirmPayee()
    }

    // Runs from onResume. A protect result sends its extra to account validation; a search result
    // is applied only when the presenter is a biller. The state is reset afterwards so the same
    // result is never handled twice.
    private fun handleActivityResult() {
        when {
            requestCode == REQUEST_PROTECT ->
                presenter.submitAccountValidation(resultIntent?.getStringExtra(GalteTorActivity.getExtraName()))
            requestCode == REQUEST_PAY_SEARCH_BILLER && presenter.isBiller() ->
                presenter.selectBiller(
                    resultIntent?.getStringExtra("extra-query"),
                    resultIntent?.getStringExtra("extra-biller-code"),
                    resultIntent?.getStringExtra("extra-biller-name")
                )
        }
        resultIntent = null
        requestCode = -1
    }

    // OK results are only stored, not applied, because the presenter may be stopped at this point;
    // onResume delivers them. A cancelled search or protect clears the presenter's pending action,
    // and other result codes are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_PAY_SEARCH_BILLER || requestCode == REQUEST_PROTECT -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        resultIntent = data
                        this.requestCode = requestCode
                    }
                    Activity.RESULT_CANCELED -> presenter.markPendingActionCleared()
                }
            }
            // After a payment returns, the presenter is marked to reload rather than reloading
            // here.
            requestCode == REQUEST_CODE_MAKE_PAYMENT -> { // Coming back from paying
                super.onActivityResult(requestCode, resultCode, data)
                presenter.markPendingReload()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showAddConfirmation() {
        TaxRedirectDialog.show(alertDialogHelper)
    }

    // With the description field shown, the account keyboard offers Next to move on; with it
    // hidden, Done ends input.
    override fun setAccountState(enabled: Boolean, animate: Boolean) {
        binding.kbAccountEditText.imeOptions = if (enabled) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
        if (animate) {
            AppUtils.setVisibleAnimated(binding.kbDescriptionInputLayout, enabled)
        } else {
            binding.kbDescriptionInputLayout.isVisible = enabled
        }
    }

    // Launches the protect screen; its OK result later reaches submitAccountValidation through
    // handleActivityResult.
    override fun closeScreen() {
        startActivityForResult(Intent(activity, GalteTorActivity::class.java), REQUEST_PROTECT)
    }

    override fun setDefaultSwitch(visible: Boolean) {
    }

    override fun setAccountNumber(number: String) {
        binding.kbAccountInputLayout.setText(number)
    }

    override fun setAccountEditable(editable: Boolean) {
        binding.kbAccountInputLayout.isVisible = editable
    }

    // When nested, the parent fragment starts the search, so the parent's onActivityResult
    // receives the result rather than this one.
    override fun showReferenceText(billerQuery: String?) {
        val intent = Intent(activity, SearchBillerActivity::class.java)
        intent.putExtra("extra-query", billerQuery)
        val fragment = parentFragment
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_PAY_SEARCH_BILLER)
        } else {
            startActivityForResult(intent, REQUEST_PAY_SEARCH_BILLER)
        }
    }

    override fun closeOnDelete() {
        showPayee(null)
    }

    override fun showAccountAlert(alert: Boolean, message: Int) {
        binding.kbAccountInputLayout.showError(getString(message), false)
    }

    override fun setCodeText(description: String) {
        binding.kbDescriptionEditText.setText(description)
    }

    override fun setInputFilters(filters: Array<InputFilter>) {
        binding.kbDescriptionEditText.filters = filters
    }

    override fun showBillerAccount(billerClosedMessage: String) {
        binding.kbClosedBillerTextView.run {
            isVisible = true
            text = billerClosedMessage
        }
    }

    // The hint changes only when updateHint is true: an empty name shows the search hint and also
    // sets it as the content description, otherwise the company label is shown.
    override fun setNameText(name: String, updateHint: Boolean) {
        if (updateHint) {
            if (name.isEmpty()) {
                val hint = getString(R.string.kb_search_company_hint_text)
                binding.kbNameInputLayout.hint = hint
                binding.kbNameInputLayout.contentDescription = hint
            } else {
                binding.kbNameInputLayout.hint = getString(R.string.kb_company_text)
            }
        }
        binding.kbNameEditText.setText(name)
    }

    override fun setCodeFilters(filters: Array<InputFilter>) {
        binding.kbNameEditText.filters = filters
    }

    // Stores the flag and rebuilds the menu so onPrepareOptionsMenu can apply it to the pay and
    // done items.
    override fun setSaveEnabled(enabled: Boolean) {
        saveEnabled = enabled
        invalidateOptions()
    }

    override fun setAddEnabled(enabled: Boolean) {
        binding.kbSaveSwitch.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setPaymentEnabled(isChecked)
    }

    // Starts the presenter when the screen is tracked and the presenter is not yet attached, which
    // covers both the return to the foreground and becoming visible to the user.
    private fun checkPendingSave() {
        val attached = presenter.isAttached()
        if (shouldTrack() && !attached) {
            presenter.onStart()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.requireInstanceOf(context, PayeeCallback::class.java)
    }

    // A saved state takes priority over arguments; with no arguments the presenter gets a null
    // payee and isBiller false.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.setView(this)
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState)
        } else {
            var payee: PayeesResponse.Payee? = null
            var isBiller = false
            arguments?.let {
                payee = it.getSerializable(extraPayee) as PayeesResponse.Payee?
                isBiller = it.getBoolean(extraIsBiller)
            }
            presenter.setPayee(payee)
            presenter.setBiller(isBiller)
        }
    }

    // The swipe layout is only a progress indicator here; pulling to refresh is disabled and
    // setLoadingState drives its spinner.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val refreshLayout = binding.kbSwipeLayout
        refreshLayout.setColorSchemeResources(
                AppUtils.getThemeResourceId(refreshLayout.context, R.attr.colorPrimary),
                AppUtils.getThemeResourceId(refreshLayout.context, R.attr.colorPrimaryVariant))
        refreshLayout.isEnabled = false

        // The account field has two watchers: one formats the number and one reports the text to
        // the presenter. The reporting one is kept in a field so setAccountText can detach it.
        binding.kbAccountEditText.addTextChangedListener(AccountNumberTextWatcher(binding.kbAccountEditText))
        binding.kbAccountInputLayout.setOnFocusChangeListener { v, hasFocus -> onAccountFocusChanged(v, hasFocus) }
        binding.kbNameEditText.addTextChangedListener(NameTextWatcher())

        accountTextWatcher = AccountTextWatcher()
        binding.kbAccountEditText.addTextChangedListener(accountTextWatcher)
        binding.kbAccountEditText.setOnLongClickListener { v -> onAccountLongClick(v) }
        binding.kbDescriptionEditText.addTextChangedListener(DescriptionTextWatcher())
        applyInsets()

        saveSwitchChangeListener = CompoundButton.OnCheckedChangeListener { button, checked -> onSaveSwitchChanged(button, checked) }
        binding.kbSaveSwitch.setOnCheckedChangeListener(saveSwitchChangeListener)

        // Called last so every listener is attached before the presenter starts pushing values
        // into the views.
        presenter.initialise()
    }

    // Nothing is inflated while loading, leaving an empty menu that onPrepareOptionsMenu skips.
    // Delete is hidden when the presenter cannot save, done when the payee is incomplete, and pay
    // in every case.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!presenter.isLoading()) {
            inflater.inflate(R.menu.menu_payee, menu)
            saveMenuItem = menu.findItem(R.id.action_done)
            if (!presenter.canSave()) {
                menu.findItem(R.id.action_delete).isVisible = false
            }
            if (!presenter.isPayeeComplete()) {
                saveMenuItem?.isVisible = false
            }
            menu.findItem(R.id.action_pay).isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PayeeBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Unknown items fall through to the superclass, so only the three handled ids are consumed
    // here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.action_delete -> {
                presenter.showDeleteConfirmation()
                true
            }
            R.id.action_done -> {
                presenter.validateFields()
                true
            }
            R.id.action_pay -> {
                presenter.markActionPending()
                true
            }
            else -> {
                false
            }
        }
        return handled || super.onOptionsItemSelected(item)
    }

    // The size check skips the menu built while loading, where findItem would find no pay or done
    // item. Icons are mutated before the alpha change so the shared drawable is left alone
    // elsewhere.
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (menu.size() > 0) {
            val alpha = resources.getInteger(if (saveEnabled) R.integer.menu_opaque else R.integer.menu_translucent)
            val payItem = menu.findItem(R.id.action_pay)
            val doneItem = menu.findItem(R.id.action_done)
            payItem.icon?.mutate()?.alpha = alpha
            doneItem.icon?.mutate()?.alpha = alpha
            payItem.isEnabled = saveEnabled
            doneItem.isEnabled = saveEnabled
        }
    }

    // The menu is rebuilt first because onCreateOptionsMenu reads the presenter's loading state;
    // every input is disabled while loading and the save item hidden.
    override fun setLoadingState(loading: Boolean) {
        invalidateOptions()
        val binding = binding
        binding.kbSwipeLayout.isRefreshing = loading
        binding.kbNameEditText.isEnabled = !loading
        binding.kbAccountEditText.isEnabled = !loading
        binding.kbSaveSwitch.isEnabled = !loading
        binding.kbDescriptionEditText.isEnabled = !loading
        saveMenuItem?.isVisible = !loading
    }

    // Pausing stops the presenter; onResume starts it again through checkPendingSave.
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    // Back is blocked while loading. When isUnchanged is false, back proceeds; otherwise a
    // discard-or-keep dialog is shown and back is blocked until the user chooses.
    override fun allowBackNavigation(): Boolean {
        if (!presenter.isLoading()) {
            // isUnchanged is true when the payee differs from the original (PayeePresenter).
            if (!presenter.isUnchanged()) {
                return true
            } else {
                alertDialogHelper.showDecision(
                        R.string.kb_alert_message_you_have_unsaved_changes,
                        AlertDialogHelper.DEFAULT_STYLE,
                        AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, ToolbarActivity.Placeholder::class.java),
                        AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE))
            }
        }
        return false
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        checkPendingSave()
    }

    // checkPendingSave must run before handleActivityResult so the presenter is started before it
    // receives the stored result.
    override fun onResume() {
        super.onResume()
        checkPendingSave()
        handleActivityResult()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    // The delete button carries DeleteEvent, which onEvent turns into presenter.deletePayee.
    override fun showDeleteMessage(message: String) {
        alertDialogHelper.showConfirm(R.string.kb_delete_payee_dialog_title,
                message, AlertDialogHelper.DEFAULT_STYLE,
                AlertButton(R.string.kb_delete_text, AlertButton.Disposition.ALERT, DeleteEvent::class.java),
                AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    // The name field never accepts typing in either case. With canNickname it is simply disabled;
    // otherwise it gets a search icon and, together with its layout, opens the search through
    // onClick.
    override fun setNicknameEnabled(canNickname: Boolean) {
        with(binding.kbNameEditText) {
            isFocusable = false
            keyListener = null
            isCursorVisible = false
            when {
                canNickname -> isEnabled = false
                else -> {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_search, 0)
                    setOnClickListener(this@BasePayeeDetailsFragment)
                    binding.kbNameInputLayout.setOnClickListener(this@BasePayeeDetailsFragment)
                    if (activity != null) {
                        // The TypedArray is recycled in finally so it is released even if setting
                        // the background throws; the activity check avoids requireActivity
                        // throwing when detached.
                        val outValue = requireActivity().obtainStyledAttributes(R.style.AppTheme, intArrayOf(android.R.attr.selectableItemBackground))
                        try {
                            binding.kbNameInputLayout.setBackgroundResource(outValue.getResourceId(0, 0))
                        } finally {
                            outValue.recycle()
                        }
                    }
                }
            }
        }
    }

    // The listener is handed to the helper along with the value and the switch, so it can manage
    // the switch's callback during this programmatic change.
    override fun setNotifyState(makePayment: Boolean) {
        AppUtils.setCheckedSilently(makePayment, binding.kbSaveSwitch, saveSwitchChangeListener)
    }

    // Only a biller turns on the options menu; a false value leaves the current setting as it is.
    override fun setBillerEnabled(isBiller: Boolean) {
        if (isBiller) {
            setHasOptionsMenu(true)
            invalidateOptions()
        }
    }

    override fun setAccountVisible(visible: Boolean) {
        binding.kbAccountInputLayout.setHelperEnabled(visible)
    }

    override fun showAccountFields() {
        with(binding.kbAccountEditText) {
            isEnabled = false
            isFocusable = false
        }
    }

    override fun showBillerFields() {
        with(binding.kbDescriptionEditText) {
            isEnabled = false
            isFocusable = false
        }
    }

    override fun showBillerEdit() {
        with(binding.kbNameEditText) {
            isEnabled = false
            isFocusable = false
        }
        with(binding.kbAccountEditText) {
            isEnabled = false
            isFocusable = false
        }
        with(binding.kbDescriptionEditText) {
            isEnabled = false
            isFocusable = false
        }
    }

    // The isAdded check skips the dialog when the fragment is no longer attached, for example
    // after a late presenter callback.
    private fun showErrorDialog() {
        if (isAdded) {
            alertDialogHelper.showAlert(R.string.kb_error_text, R.string.kb_unexpected_error_message, AlertDialogHelper.DEFAULT_STYLE,
                    AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
        }
    }

    // Sets the activity result with the payee before launching the payment screen, then clears the
    // pending action so it is not started again; the payment return is handled in
    // onActivityResult.
    override fun showEditPayee(payee: PayeesResponse.Payee?) {
        val intent = Intent().apply { putExtra(extraPayee, payee) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        startActivityForResult(PayTransferActivity.newIntent(requireContext(), presenter.buildPaymentTemplate()), REQUEST_CODE_MAKE_PAYMENT)
        presenter.markPendingActionCleared()
    }

    override fun showNoPayeeName() {
        binding.kbNameInputLayout.error = getString(R.string.kb_required_text)
    }

    override fun showBillerCode(name: String) {
        setTitleText(name)
    }

    override fun showModifyError() {
        showErrorDialog()
    }

    override fun showDeleteOptions() {
        binding.kbAccountInputLayout.showError(getString(R.string.kb_required_text), false)
    }

    // The presenter's watcher is detached while the text is set programmatically, so the
    // placeholder is not reported back as a user edit. Blank text gets the label colour, other
    // text the secondary label colour.
    override fun setAccountText(placeholder: String) {
        val accountEdit = binding.kbAccountEditText
        accountEdit.removeTextChangedListener(accountTextWatcher)
        val isBlank = AppUtils.isBlank(placeholder)
        val textColor = AppUtils.getColorCompat(accountEdit.context, if (isBlank) R.color.label_color else R.color.secondary_label_color)
        accountEdit.setTextColor(textColor)
        binding.kbAccountInputLayout.setText(placeholder)
        accountEdit.addTextChangedListener(accountTextWatcher)
    }

    // Passing null, as closeOnDelete does, hands a null payee on to the host's callback.
    override fun showPayee(payee: PayeesResponse.Payee?) {
        listener.onPayeeSelected(payee)
    }

    override fun showPayeeLoaded() {
        listener.onDone()
    }

    override fun showAddSuccess() {
        showErrorDialog()
    }

    class ReloadEvent

    class DeleteEvent

    @Subscribe
    fun onGoPayTaxConfirmed(event: TaxRedirectDialog.GoPayTaxConfirmedEvent) {
        presenter.trackGoToPayTax()
    }

    @Subscribe
    fun onGoPayTaxCanceled(event: TaxRedirectDialog.GoPayTaxCanceledEvent) {
        presenter.trackCancelTax()
    }

    abstract fun createPresenter(): PayeePresenter

    // Depends on the presenter from onCreate, so it must not be called before the fragment is
    // created.
    override fun getScreenName(): String = presenter.title

    // Gives no-op defaults so each watcher overrides only afterTextChanged and receives the
    // complete text after every edit.
    private open inner class BaseTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    private inner class NameTextWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.setPayeeName(s.toString())
        }
    }

    private inner class AccountTextWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            presenter.setPayeeAccountNumber(s.toString())
        }
    }

    private inner class DescriptionTextWatcher : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            presenter.setPayeeReference(s.toString())
        }
    }
}
