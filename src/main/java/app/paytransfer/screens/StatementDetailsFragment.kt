/*
 * Edits statement details (particulars, code and reference) in a source panel and a target panel,
 * acting as the view for StatementDetailsPresenter. onCreate configures the presenter from a
 * serialized StatementConfig, and onViewCreated wires the widgets and then calls setupView. The
 * presenter calls back into the show, configure and get methods to write and read the fields.
 * Focus changes, copy and retry clicks, the done menu item and the dialog buttons, whose event
 * classes are handled by the @Subscribe methods, all go to the presenter. The binding exists only
 * between onCreateView and onDestroyView, and the host listener only between onAttach and
 * onDetach.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.support.AppUtils
import app.ui.binding.StatementDetailsBinding
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import org.slf4j.LoggerFactory
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout
import transactions.AlertDialogHelper

class StatementDetailsFragment : TrackedBaseFragment(),
                                 StatementDetailsPresenter.StatementDetailsView,
                                 ToolbarActivity.BackInterceptor,
                                 View.OnClickListener,
                                 BackPressHandler {

  @Inject lateinit var mStatementDetailsPresenter: StatementDetailsPresenter

  @Inject lateinit var mDialogHelper: AlertDialogHelper

  /**
   * Mirrors the last value passed to setSaveAsPayeeVisible. showTargetEntity swaps the copy
   * buttons only while this is true.
   */
  private var targetVisible: Boolean = false
  /**
   * Null before onAttach, so showDetails would throw then. onAttach sets it to the host callback,
   * and onDetach replaces it with a no-op.
   */
  private var detailsListener: DetailsListener? = null
  /**
   * Null outside the view lifecycle. requireBinding throws a NullPointerException if it is used
   * then.
   */
  private var binding: StatementDetailsBinding? = null

  // Only valid between onCreateView and onDestroyView
  private fun requireBinding(): StatementDetailsBinding = binding!!

  /**
   * The listener goes on the three source layouts, not the edit texts. Gaining focus on any of
   * them reports an entity change, and losing focus does nothing.
   */
  private fun attachSourceFocusListeners() {
    val focusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) mStatementDetailsPresenter.onEntityChanged()
    }

    applyFocusListener(focusChangeListener, requireBinding().sourceLayout.particularsLayout,
        requireBinding().sourceLayout.codeLayout,
        requireBinding().sourceLayout.referenceLayout)
  }

  /**
   * One listener instance is shared by every layout passed in. An empty vararg list changes
   * nothing.
   */
  private fun applyFocusListener(focusChangeListener: View.OnFocusChangeListener,
      vararg layouts: KBTextInputLayout) {
    layouts.forEach { textInputLayout ->
      textInputLayout.onFocusChangeListener = focusChangeListener
    }
  }

  /**
   * Gaining focus on any of the three target layouts marks the target as selected in the
   * presenter.
   */
  private fun attachTargetFocusListeners() {
    val focusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) mStatementDetailsPresenter.onTargetSelected()
    }

    applyFocusListener(focusChangeListener, requireBinding().targetLayout.particularsLayout,
        requireBinding().targetLayout.codeLayout,
        requireBinding().targetLayout.referenceLayout)
  }

  override fun showSourceDetails(sourceStatementDetails: StatementDetail) =
      requireBinding().run {
        fillFields(sourceStatementDetails, sourceLayout.particularsEdit, sourceLayout.codeEdit,
            sourceLayout.referenceEdit)
      }

  override fun showTargetDetails(targetStatementDetails: StatementDetail) =
      requireBinding().run {
        fillFields(targetStatementDetails, targetLayout.particularsEdit, targetLayout.codeEdit,
            targetLayout.referenceEdit)
      }

  /**
   * Replaces whatever text the three fields currently hold with the detail's values.
   */
  private fun fillFields(detail: StatementDetail, particulars: EditText, code: EditText,
      reference: EditText) {
    particulars.setText(detail.particulars)
    code.setText(detail.code)
    reference.setText(detail.reference)
  }

  /**
   * Type 0 is particulars, 1 is code and 2 is reference, and errors only ever land on the target
   * panel. Any other type is ignored.
   */
  override fun showFieldError(error: String, type: Int) {
    when (type) {
      0 -> requireBinding().targetLayout.particularsLayout.error = error
      1 -> requireBinding().targetLayout.codeLayout.error = error
      2 -> requireBinding().targetLayout.referenceLayout.error = error
    }
  }

  /**
   * Uses the same 0/1/2 mapping onto the target panel. Any other type leaves editText null, so
   * nothing is changed. Any exception, for example a call made while the binding is null, is
   * logged and rethrown wrapped in a RuntimeException.
   */
  override fun configureField(type: Int, inputFilter: Array<InputFilter>, inputType: Int, hint: String?) {
    try {
      var editText: EditText? = null
      var editLayout: KBTextInputLayout? = null

      when (type) {
        0 -> {
          editText = requireBinding().targetLayout.particularsEdit
          editLayout = requireBinding().targetLayout.particularsLayout
        }
        1 -> {
          editText = requireBinding().targetLayout.codeEdit
          editLayout = requireBinding().targetLayout.codeLayout
        }
        2 -> {
          editText = requireBinding().targetLayout.referenceEdit
          editLayout = requireBinding().targetLayout.referenceLayout
        }
      }

      // Input type and filters replace whatever setFieldFilters set earlier for this field.
      editText?.let {
        with(it) {
          setInputType(inputType)
          filters = inputFilter
        }

        // A blank hint leaves the helper text untouched. Otherwise surrounding spaces and control
        // characters are trimmed, so "  Ref 12 \n" becomes "Ref 12".
        if (!AppUtils.isBlank(hint)) {
          // editLayout is assigned alongside editText in every branch, so it is non-null whenever
          // this block runs.
          editLayout!!.setHelperText(hint?.trim { c -> c <= ' ' }, true)
        }
      }
    } catch (ex: Exception) {
      LoggerFactory.getLogger(StatementDetailsFragment::class.java).error("null point exception", ex)
      throw RuntimeException(ex)
    }
  }

  override fun getSourceDetails(): StatementDetail =
      requireBinding().run {
        readDetail(sourceLayout.particularsEdit, sourceLayout.codeEdit,
            sourceLayout.referenceEdit)
      }

  override fun getTargetDetails(): StatementDetail =
      requireBinding().run {
        readDetail(targetLayout.particularsEdit, targetLayout.codeEdit,
            targetLayout.referenceEdit)
      }

  /**
   * Copies only non-blank fields and does not trim them. Blank ones keep StatementDetail's
   * defaults. For example, particulars " ABC ", code "  " and reference "" produce a detail with
   * only particulars set, to " ABC ".
   */
  private fun readDetail(particulars: EditText, code: EditText,
      reference: EditText): StatementDetail {
    val statementDetail = StatementDetail()
    var text = particulars.text.toString()
    if (!AppUtils.isBlank(text)) {
      statementDetail.particulars = text
    }

    text = code.text.toString()
    if (!AppUtils.isBlank(text)) {
      statementDetail.code = text
    }

    text = reference.text.toString()
    if (!AppUtils.isBlank(text)) {
      statementDetail.reference = text
    }

    return statementDetail
  }

  /**
   * Disables the target panel's three fields, makes them unfocusable and greys its title. Their
   * text stays, and nothing in this class re-enables them.
   */
  override fun clearSourceEntity() {
    requireBinding().run {
      with(targetLayout) {
        particularsEdit.isEnabled = false
        particularsEdit.isFocusable = false
        codeEdit.isEnabled = false
        codeEdit.isFocusable = false
        referenceEdit.isEnabled = false
        referenceEdit.isFocusable = false
        titleText.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.list_item_disabled))
      }
    }
  }

  /**
   * Moves the visible copy button from the source panel to the target panel, but only while the
   * target panel is shown. Otherwise it does nothing.
   */
  override fun showTargetEntity() {
    if (targetVisible) {
      requireBinding().run {
        AppUtils.setVisibleAnimated(sourceLayout.copyButton, false)
        AppUtils.setVisibleAnimated(targetLayout.copyButton, true)
      }
    }
  }

  /**
   * GONE removes the target panel from the layout entirely. The flag is kept for showTargetEntity.
   */
  override fun setSaveAsPayeeVisible(visible: Boolean) {
    requireBinding().run {
      targetLayout.root.visibility = if (visible) View.VISIBLE else View.GONE
      targetVisible = visible
    }
  }

  /**
   * The reverse swap of showTargetEntity, applied regardless of targetVisible.
   */
  override fun showSaveAsPayeeOption() {
    requireBinding().run {
      AppUtils.setVisibleAnimated(targetLayout.copyButton, false)
      AppUtils.setVisibleAnimated(sourceLayout.copyButton, true)
    }
  }

  /**
   * All six fields receive the same filter array. Any later configureField call overrides it for
   * that target field, so the call order decides which filters win.
   */
  override fun setFieldFilters(inputFilter: Array<InputFilter>, biller: Boolean) =
      requireBinding().run {
        arrayOf(sourceLayout.particularsEdit, sourceLayout.codeEdit, sourceLayout.referenceEdit,
            targetLayout.particularsEdit, targetLayout.codeEdit, targetLayout.referenceEdit)
            .forEach {
              it.filters = inputFilter
            }
      }

  override fun setSourceTitle(@StringRes titleRes: Int) =
      requireBinding().run {
        sourceLayout.titleText.setText(titleRes)
      }

  override fun setTargetTitle(@StringRes titleRes: Int) =
      requireBinding().run {
        targetLayout.titleText.setText(titleRes)
      }

  /**
   * The negative button carries OneOffPaymentEvent and the positive button carries SaveEvent, the
   * same classes the onEvent handlers below receive.
   */
  override fun showSavePrompt(message: String) {
    mDialogHelper.showAlertWithMessage(R.string.kb_update_payee_title, message,
        AlertDialogHelper.DEFAULT, AlertButton(R.string.kb_one_off_payment_text, AlertButton.Disposition.NEGATIVE,
        OneOffPaymentEvent::class.java), AlertButton(R.string.kb_save_text,
        AlertButton.Disposition.POSITIVE, SaveEvent::class.java))
  }

  /**
   * Before onAttach this throws because the listener is null. After onDetach the call is silently
   * dropped by the no-op listener.
   */
  override fun showDetails(sourceStatementDetails: StatementDetail, targetStatementDetails: StatementDetail) =
      detailsListener!!.onDetailsChanged(sourceStatementDetails, targetStatementDetails)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    detailsListener = AppUtils.getCallback(context, DetailsListener::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = StatementDetailsBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  /**
   * Injection must come before any use of mStatementDetailsPresenter. The config argument must be
   * non-null: a null from newInstance makes config!! throw here.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    screenInjector.injectStatementDetails(this)
    setHasOptionsMenu(true)

    val extra = requireArguments()
    val config = extra.getSerializable(EXTRA_STATEMENT_CONFIG) as StatementConfig?
    if (savedInstanceState == null) {
      mStatementDetailsPresenter.initialise(config!!.detail, config.secondaryDetail, config.payee)
    } else {
      mStatementDetailsPresenter.restoreState(savedInstanceState)
    }
    // These three flags are applied from the config on both paths: isShowHeader sets
    // start-on-target, isShowSummary sets save-as-payee and isShowPayee sets skip-validation.
    // setView comes after all of them.
    mStatementDetailsPresenter.setStartOnTarget(config!!.isShowHeader)
    mStatementDetailsPresenter.setShowSaveAsPayee(config.isShowSummary)
    mStatementDetailsPresenter.setSkipValidation(config.isShowPayee)
    mStatementDetailsPresenter.setView(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here means any presenter callback that touches views before the next
    // onCreateView throws.
    binding = null
  }

  override fun onDetach() {
    super.onDetach()
    // A no-op listener rather than null keeps showDetails from throwing after the host is gone.
    detailsListener = NoOpDetailsListener()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mStatementDetailsPresenter.saveState(outState)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // The done menu is left out while loading. The loading methods call invalidateOptions so that
    // this check is re-run.
    if (!mStatementDetailsPresenter.isLoading()) inflater.inflate(R.menu.menu_statement_details, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The keyboard is hidden for every item. Only action_done is handled here, and any other item
    // falls through to super.
    AppUtils.hideKeyboardForActivity(activity)
    val itemId = item.itemId
    val isHandled = when (itemId) {
      R.id.action_done -> {
        mStatementDetailsPresenter.onNextClicked()
        true
      }
      else -> false
    }

    return isHandled || super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    setTitle(R.string.kb_pay_transfer_statement_details_title_text)
    // Paired with onStop in onPause, so the presenter is active only while the screen is resumed.
    mStatementDetailsPresenter.onResume()
  }

  override fun onPause() {
    super.onPause()
    mStatementDetailsPresenter.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both panels get the same setup: a content description, Done on their last field, a themed
    // copy icon, this fragment as click listener, and focus listeners. setupView runs only after
    // all of this is wired.
    requireBinding().apply {
      sourceLayout.root.contentDescription = getString(R.string.kb_statement_details_source_cc)
      sourceLayout.referenceEdit.imeOptions = EditorInfo.IME_ACTION_DONE
      sourceLayout.copyButton.setImageResource(
          AppUtils.getThemeResourceId(sourceLayout.copyButton.context, R.attr.actionCopyUpDrawable))
      sourceLayout.copyButton.setOnClickListener(this@StatementDetailsFragment)
      attachSourceFocusListeners()

      targetLayout.root.contentDescription = getString(R.string.kb_statement_details_target_cc)
      targetLayout.referenceEdit.imeOptions = EditorInfo.IME_ACTION_DONE
      targetLayout.copyButton.setImageResource(
          AppUtils.getThemeResourceId(targetLayout.copyButton.context, R.attr.actionCopyDownDrawable))
      targetLayout.copyButton.setOnClickListener(this@StatementDetailsFragment)
      attachTargetFocusListeners()

      connectionError.retryButton.setOnClickListener(this@StatementDetailsFragment)
      mStatementDetailsPresenter.setupView()
    }
  }

  /**
   * Views are dispatched by id. The copy id hides the keyboard and then syncs details, the retry
   * id asks for a reload, and other ids are ignored.
   */
  override fun onClick(v: View) {
    when (v.id) {
      R.id.kb_copy_statement_button -> {
        AppUtils.hideKeyboardForActivity(activity)
        mStatementDetailsPresenter.syncDetails()
      }
      R.id.kb_try_again_button -> mStatementDetailsPresenter.onRetry()
    }
  }

  /**
   * Returns true only when the presenter is not loading and has no changes. While loading, back is
   * refused without a message. With unsaved changes, a discard-or-keep dialog is shown and false
   * is returned.
   */
  override fun allowBackNavigation(): Boolean {
    if (!mStatementDetailsPresenter.isLoading()) {
      if (!mStatementDetailsPresenter.hasChanges()) {
        return true
      } else {
        mDialogHelper.showMessageAlert(R.string.kb_alert_message_you_have_unsaved_changes, AlertDialogHelper.DEFAULT,
            AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT,
            ToolbarActivity.Placeholder::class.java),
            AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE))
      }
    }
    return false
  }

  /**
   * Shows the error panel and hides the spinner. mainContainer keeps the visibility showLoading
   * gave it.
   */
  override fun showLoadError() =
      requireBinding().run {
        AppUtils.setVisibleAnimated(connectionError.root, true)
        AppUtils.setVisibleAnimated(progressBar, false)
        invalidateOptions()
      }

  override fun showUpdateError() {
    mDialogHelper.showAlert(R.string.kb_failed_text, R.string.kb_update_payee_error_text,
        AlertDialogHelper.DEFAULT, AlertButton(R.string.kb_alert_dialog_ok_text,
        AlertButton.Disposition.POSITIVE))
  }

  /**
   * Hides the content and any earlier error, then shows the spinner.
   */
  override fun showLoading() =
      requireBinding().run {
        AppUtils.setVisibleAnimated(mainContainer, false)
        AppUtils.setVisibleAnimated(connectionError.root, false)
        AppUtils.setVisibleAnimated(progressBar, true)
        invalidateOptions()
      }

  /**
   * Leaves the error panel as it is, since showLoading already hid it.
   */
  override fun hideLoading() =
      requireBinding().run {
        AppUtils.setVisibleAnimated(mainContainer, true)
        AppUtils.setVisibleAnimated(progressBar, false)
        invalidateOptions()
      }

  /**
   * The four handlers below only forward to the presenter. ReloadEvent re-runs refreshView, and
   * RefreshEvent restores the last validation result.
   */
  @Subscribe
  fun onEvent(event: ReloadEvent) {
    mStatementDetailsPresenter.refreshView()
  }

  @Subscribe
  fun onEvent(event: SaveEvent) {
    mStatementDetailsPresenter.saveChanges()
  }

  @Subscribe
  fun onEvent(event: OneOffPaymentEvent) {
    mStatementDetailsPresenter.onOneOffSelected()
  }

  @Subscribe
  fun onEvent(event: RefreshEvent) {
    mStatementDetailsPresenter.restoreValidationResult()
  }

  override fun getScreenName(): String = "Statement Details"

  /**
   * The host context must provide this callback. onAttach looks it up with AppUtils.getCallback,
   * and it receives both panels' details from showDetails.
   */
  interface DetailsListener {

    fun onDetailsChanged(sourceDetails: StatementDetail, targetDetails: StatementDetail)
  }

  class RefreshEvent

  class ReloadEvent

  class SaveEvent

  class OneOffPaymentEvent

  private inner class NoOpDetailsListener : DetailsListener {
    override fun onDetailsChanged(sourceDetails: StatementDetail, targetDetails: StatementDetail) = Unit
  }

  companion object FACTORY {

    /**
     * The argument key is derived from this class plus a fixed suffix.
     */
    private val EXTRA_STATEMENT_CONFIG = AppUtils.keyFor(StatementDetailsFragment::class.java,
            "extra-statement-config")

    /**
     * Accepts a null config and stores it as-is, but onCreate then fails on a fresh start.
     */
    fun newInstance(statementConfig: StatementConfig?): StatementDetailsFragment {
      val bundle = Bundle()
      bundle.putSerializable(EXTRA_STATEMENT_CONFIG, statementConfig)

      return StatementDetailsFragment().apply {
        arguments = bundle
      }
    }
  }
}
