/*
 * Lets the user view and edit a saved mobile number, acting as the view of VerifyMobilePresenter.
 * The presenter pushes a Layout into renderLayout, switches between progress and error states, and
 * reads the typed number back through getMobileNumber. Edits, the keyboard action, the save and
 * delete menu items and the retry button all feed the presenter, and the menu items follow the
 * layout's isMobile and isSaved flags. showInitial starts GalteTorActivity for a result. An OK
 * result goes back to the presenter, and any other result ends the flow through the host's
 * MessageCallback.
 */
package nz.co.sytevio.mobile.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.base2.TrackedBaseFragment
import app.callbacks.MessageCallback
import app.support.AppUtils
import app.support.AppUtils.cast
import app.support.AppUtils.setVisibleAnimated
import app.support.SubmitOnEditorAction
import app.text.TextWatcherAdapter
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.MobileNumberBinding
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter
import nz.co.sytevio.mobile.ui.viewBinding
import transactions.AlertDialogHelper

open class VerifyMobileFragment : TrackedBaseFragment(), VerifyMobilePresenter.VerifyMobileView {

    @Inject
    lateinit var verifyMobilePresenter: VerifyMobilePresenter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Binds MobileNumberBinding to the fragment view, so it can be used only once the view exists.
     */
    private val binding: MobileNumberBinding by viewBinding(MobileNumberBinding::bind)

    private var saveMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    /**
     * Reset to noOpListener in onDetach, so callbacks after detaching do nothing.
     */
    private var listener: MessageCallback? = null

    /**
     * A single instance is kept so that setTextSilently can remove it and add it back. Each user
     * edit clears the field error and asks the presenter to refresh.
     */
    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            binding.mobileNumberLayout.error = ""
            binding.mobileNumberLayout.isErrorEnabled = false
            verifyMobilePresenter.refreshLayout()
        }
    }

    override fun getScreenName(): String = "Verify Mobile"

    /**
     * Wired to the error container's retry button in onViewCreated.
     */
    fun onVerifyClick() {
        verifyMobilePresenter.onBack()
    }

    override fun getMobileNumber(): String {
        return binding.mobileNumberEditText.text.toString()
    }

    override fun showMobileSaved(mobileNumber: String) {
        listener?.onMessage(mobileNumber)
    }

    override fun renderLayout(layout: VerifyMobilePresenter.Layout) {
        // set the text if necessary
        if (!AppUtils.equalsNullSafe(
                binding.mobileNumberEditText.text.toString(), layout.number)
        ) {
            // Only text that differs is replaced, and without the watcher, so a render does not
            // clear errors or start another refresh.
            setTextSilently(layout.number)
        }

        // configure based on state
        val icon: Int
        val footer: String?
        var helper: String? = null
        val enabled: Boolean

        // When an existing number is shown (not adding), the footer is the unverified message and
        // the field is locked, with the shield icon and helper text only when isLandline is set.
        // When adding, the footer is the empty-number message, there is no icon and the field is
        // editable.
        if (!layout.isAdding) {
            footer = context?.getString(R.string.verify_mobile_unverified_footer_msg)
            if (layout.isLandline) {
                helper = context?.getString(R.string.mobile_verified)
                icon = R.drawable.ic_shield
            } else {
                // An icon of 0 skips the drawable loading below.
                icon = 0
            }

            enabled = false
        } else {
            icon = 0
            footer = context?.getString(R.string.verify_mobile_empty_number_footer_msg)
            enabled = true
        }

        // apply helper text
        if (AppUtils.isNotBlank(helper)) {
            // A blank or null helper turns the helper line off instead of showing empty text.
            binding.mobileNumberLayout.setHelperText(helper, false)
        } else {
            binding.mobileNumberLayout.setHelperEnabled(false)
        }

        // apply enabled
        binding.mobileNumberEditText.isEnabled = enabled

        // apply footer text
        binding.footerTextView.text = footer

        // load icon
        if (icon != 0) {
            // The drawable is wrapped before tinting so DrawableCompat can apply the primary
            // colour; it is placed on the right side of the field.
            var drawable = ContextCompat.getDrawable(requireContext(), icon)
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(requireActivity(), R.color.color_primary),
                )
                binding.mobileNumberEditText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null,
                )
            }
        }

        // menu items
        setSaveVisible(layout.isMobile)
        setDeleteVisible(layout.isSaved)

        // Ends any progress state and shows the content again; it reapplies the menu flags from
        // the presenter's current layout.
        updateViews()
    }

    /**
     * Hides the number, the footer, the error and both menu items while the spinner runs.
     */
    override fun showProgress() {
        setVisibleAnimated(binding.progressBar, true)
        setVisibleAnimated(binding.errorContainer.errorLayout, false)
        setVisibleAnimated(binding.numberContainer, false)
        setVisibleAnimated(binding.footerTextView, false)

        setSaveVisible(false)
        setDeleteVisible(false)
    }

    /**
     * Leaves numberContainer and the footer as they are.
     */
    override fun showLoadError() {
        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.errorContainer.errorLayout, true)
    }

    override fun showInitial() {
        val intent = Intent(context, GalteTorActivity::class.java)
        // REQUEST_KEEP_SAFE lets onActivityResult recognise this launch.
        startActivityForResult(intent, REQUEST_KEEP_SAFE)
    }

    override fun showVerifyPrompt() {
        updateViews()
        // updateViews runs first so that the field is visible when the error appears under it.
        binding.mobileNumberLayout.setError(getString(R.string.invalid_nz_mobile_number_error))
    }

    override fun showAlert(
        tag: String,
        titleResId: Int,
        messageResId: Int,
        vararg buttons: AlertButton,
    ) {
        // Brings the content back before the dialog, so the dialog does not sit over a spinner.
        updateViews()
        alertDialogHelper.show(
            getString(titleResId),
            messageResId,
            AlertDialogHelper.DEFAULT_STYLE,
            *buttons,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because setView uses the lateinit presenter.
        screenInjector.injectVerifyMobile(this)
        verifyMobilePresenter.setView(this)
        setHasOptionsMenu(true) // required to support save and delete menus
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mobileNumberEditText.addTextChangedListener(textWatcher)
        binding.errorContainer.retryButton.setOnClickListener { onVerifyClick() }
        // savedInstanceState is null on first creation, so the presenter can tell a fresh start
        // from a restore.
        verifyMobilePresenter.initialise(savedInstanceState)
        // The keyboard's submit action does the same as the save menu item.
        binding.mobileNumberEditText.setOnEditorActionListener(
            object : SubmitOnEditorAction(this) {
                override fun onSubmit() {
                    verifyMobilePresenter.onSaveClicked()
                }
            },
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Passes the bundle that onSaveInstanceState filled through
        // verifyMobilePresenter.saveState.
        verifyMobilePresenter.restoreState(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = cast(context, MessageCallback::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        listener = noOpListener
    }

    override fun onResume() {
        super.onResume()
        verifyMobilePresenter.onResume()

        setTitle(R.string.verify_mobile_title)
    }

    override fun onPause() {
        super.onPause()
        verifyMobilePresenter.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For REQUEST_KEEP_SAFE, RESULT_OK marks the question answered, and any other code, such
        // as a cancel, calls onDone. Other request codes go to the base class.
        if (requestCode == REQUEST_KEEP_SAFE) {
            if (resultCode == Activity.RESULT_OK) {
                verifyMobilePresenter.markGaltetorAnswered()
            } else {
                listener?.onDone()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_verify_mobile, menu)

        saveMenuItem = menu.findItem(R.id.action_save)
        deleteMenuItem = menu.findItem(R.id.action_delete)

        // The menu can be created after the layout has been rendered, so the presenter's current
        // flags are applied here.
        setSaveVisible(verifyMobilePresenter.layout.isMobile)
        setDeleteVisible(verifyMobilePresenter.layout.isSaved)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val actioned =
            when (item.itemId) {
                R.id.action_delete -> {
                    verifyMobilePresenter.showDeleteConfirmation()
                    true
                }
                R.id.action_save -> {
                    verifyMobilePresenter.onSaveClicked()
                    true
                }
                else -> {
                    false
                }
            }
        // Only the save and delete items are consumed; other items fall through to the base
        // handling.
        return actioned || super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the fragment's own state is saved, so the presenter writes its state into the
        // same bundle.
        verifyMobilePresenter.saveState(outState)
    }

    /**
     * Swaps the text without firing textWatcher, so the field error and the presenter refresh are
     * not triggered.
     */
    private fun setTextSilently(text: String) {
        val editText = binding.mobileNumberEditText
        editText.removeTextChangedListener(textWatcher)
        editText.setText(text)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Open for subclasses; it ends the progress state and syncs both menu items with the
     * presenter's layout.
     */
    protected open fun updateViews() {
        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.numberContainer, true)
        setVisibleAnimated(binding.footerTextView, true)

        setDeleteVisible(verifyMobilePresenter.layout.isSaved)
        setSaveVisible(verifyMobilePresenter.layout.isMobile)
    }

    protected open fun setSaveVisible(visible: Boolean) {
        if (saveMenuItem != null) {
            saveMenuItem?.isVisible = visible
        }
    }

    protected open fun setDeleteVisible(visible: Boolean) {
        deleteMenuItem?.isVisible = visible
    }

    /**
     * Clears the old presenter's view so it stops calling this fragment, then stores the new
     * presenter, which the presenter getter returns from then on.
     */
    protected fun swapPresenter(presenter: VerifyMobilePresenter) {
        verifyMobilePresenter.setView(null)
        verifyMobilePresenter = presenter
    }

    protected val presenter: VerifyMobilePresenter
        get() = verifyMobilePresenter

    companion object {

        /**
         * Request code for the GalteTorActivity launch; onActivityResult checks it.
         */
        private const val REQUEST_KEEP_SAFE = 100

        // used once the fragment is detached from its host
        private val noOpListener =
            object : MessageCallback {
                override fun onDone() {}
                override fun onMessage(mobileNumber: String) {}
            }
    }
}
