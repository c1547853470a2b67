/*
 * Shows one account's details in a list and carries out the actions a presenter asks for, such as
 * paying, sharing, copying the number, changing the account image or title, and closing the
 * account. The fragment is created by newInstance with an account identifier and a header offset.
 * onCreate injects dependencies, reads the identifier, hands an AccountDetailsState to the
 * presenter and attaches itself as the view. The presenter then switches between the progress bar,
 * the list and the error layout, while many adapter callbacks are forwarded straight back to the
 * presenter. Activities launched for a result return through onActivityResult, which routes by
 * request code to small handlers, and the parent fragment must implement InteractionListener.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import app.accounts.views.AccountDetailsScreen
import app.accounts.views.AccountDetailsView
import app.accounts.views.AccountOverviewView
import app.accounts.views.ActionListener
import transactions.AlertDialogHelper
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.CardPinArgs
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.clipboard.ClipboardWriter
import com.google.android.material.snackbar.Snackbar
import pin.AuthenticatedNavigator
import app.dialog.DialogData
import app.analytics3.AnalyticsEvent2 as AppEvent
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.getStringOrThrow
import images.AccountImageHelper
import javax.inject.Inject
import kotlin.math.abs
import app.accounts.AccountFragmentDirections
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import app.ui.binding.AccountDetailsBinding
import nz.co.sytevio.mobile.infrastructure.adapters.AccountDetailsAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.BottomSheetChooserDialogFragment
import nz.co.sytevio.mobile.ui.ImagePickerActivity
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.accounts.ClipboardActivity
import nz.co.sytevio.mobile.ui.accounts.StatementDeliveryOptionsActivity
import nz.co.sytevio.mobile.ui.accounts.close.CloseAccountActivity
import nz.co.sytevio.mobile.ui.accounts.close.bundles.CloseAccountBundle
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.others.CustomItem
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import app.payments.contract.TransferView
import sharing.ShareLauncher
import app.support.AppUtils
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.requireInstanceOf
import app.support.AppUtils.setVisibleAnimated
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.cards.CardsNavigationView

/**
 * Acts at once as the presenter's view, the title dialog's listener, the bottom sheet's callback
 * and the overview view, so the adapter and the child dialogs all call back into this same
 * instance.
 */
class AccountDetailsFragment :
    TrackedBaseFragment(),
    AccountDetailsView,
    ChangeAccountTitleDialogFragment.TitleListener,
    BottomSheetChooserDialogFragment.BottomSheetChooserCallback,
    AccountOverviewView {

    /**
     * onAttach obtains this from the parent fragment through requireInstanceOf, and
     * showLoadingState is its only caller.
     */
    interface InteractionListener {
        fun onDismissRequested()
    }

    /*
    Create a ViewBinding property by delegating the fragment viewBinding function
     */
    private val binding by viewBinding(AccountDetailsBinding::bind)

    /**
     * Injected in onCreate before any use; loading, refreshing and most adapter callbacks go
     * through it.
     */
    @Inject
    lateinit var mPresenter: AccountDetailsScreen

    @Inject
    lateinit var mAccountDetailsAdapter: AccountDetailsAdapter

    /**
     * Writes the clipboard in showTitle and clears it again from the Snackbar's undo action.
     */
    @Inject
    lateinit var mShareHandler: ClipboardWriter

    /**
     * Started in onStart and stopped in onStop; it also launches the share chooser with request
     * code 150.
     */
    @Inject
    lateinit var sharingProvider: ShareLauncher

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var mExternalUrlHandler: ExternalNavigator

    @Inject
    lateinit var mAccountImageHelper: AccountImageHelper

    /**
     * Enabled before sharing and in hideProgress; showEmpty is called when a share result arrives
     * or when a 150 or 197 result releases it.
     */
    @Inject
    lateinit var clientSession: TransferView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Set in onViewCreated; showTitle anchors its Snackbar on it, so showTitle must not run before
     * the view exists.
     */
    private lateinit var mRootView: View

    /**
     * Null until openAccount stores the presenter's account; the share text, the image path and
     * image deletion read whatever was last stored here.
     */
    private var mAccount: Account? = null

    /**
     * Set once from the arguments in onCreate; onCreate throws if it stays unset, so every later
     * use can rely on it.
     */
    private lateinit var mAccountID: String

    /**
     * Starts as, and returns to, the no-op EMPTY_LISTENER, so showLoadingState needs no null check
     * before attach or after detach.
     */
    private var listener: InteractionListener = EMPTY_LISTENER

    /**
     * Read lazily from the arguments on first use in onViewCreated; it is 0 when there are no
     * arguments or no such entry.
     */
    private val headerOffset: Int by lazy { arguments?.getInt(headerOffsetExtra) ?: 0 }

    /**
     * Built lazily on the first hideError, so it wraps the clientSession that injection in
     * onCreate has already filled.
     */
    private val contactUsDelegateView: CardsNavigationView by lazy { AuthenticatedNavigator(clientSession, this) }

    companion object {

        private val EMPTY_LISTENER: InteractionListener = object : InteractionListener {
            override fun onDismissRequested() {
                // no-op
            }
        }

        /**
         * Keys are built by makeExtraName from this class and a suffix; the tag links the delete
         * alert in onIntentSelected to onButtonClicked, and the action marks the bottom sheet's
         * remove item.
         */
        private val deleteAccountImageTag = makeExtraName(AccountDetailsFragment::class.java, "delete-account-image-tag")
        private val deleteAccountImageAction = makeExtraName(AccountDetailsFragment::class.java, "delete-account-image-action")
        /**
         * Argument keys written by newInstance and read back in onCreate and by headerOffset.
         */
        private val accountIdentifierExtra = makeExtraName(AccountDetailsFragment::class.java, "account-identifier")
        private val headerOffsetExtra = makeExtraName(AccountDetailsFragment::class.java, "header-offset")

        /**
         * Puts the identifier and header offset into the fragment's arguments, which Android keeps
         * when it recreates the fragment.
         */
        fun newInstance(identifier: String, headerOffset: Int): AccountDetailsFragment {
            val bundle = Bundle()
            bundle.putString(accountIdentifierExtra, identifier)
            bundle.putInt(headerOffsetExtra, headerOffset)
            val accountDetailsFragment = AccountDetailsFragment()
            accountDetailsFragment.arguments = bundle
            return accountDetailsFragment
        }

        /**
         * Undo action of the copy Snackbar: it clears the clipboard through the share handler.
         */
        private fun undoCopyToClipboard(fragment: AccountDetailsFragment, context: Context, view: View) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            fragment.mShareHandler.clearClipboard(clipboardManager)
        }

        /**
         * Handler for the error layout's retry button; it asks the presenter to hideRefreshing.
         */
        private fun handleDetailsClick(fragment: AccountDetailsFragment, view: View) {
            fragment.mPresenter.hideRefreshing()
        }

        /**
         * Closes the screen through the presenter only when the observed flag is true; false is
         * ignored.
         */
        private fun onAccountUpdated(fragment: AccountDetailsFragment, isUpdated: Boolean) {
            if (isUpdated) {
                fragment.mPresenter.closeScreen()
            }
        }
    }

    /**
     * Request 160: RESULT_OK asks the presenter to show loading, and any other result goes to the
     * base class handling.
     */
    private fun handleCloseAccountResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> mPresenter.showLoading()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Request 170: RESULT_OK makes the presenter show content, and any other result goes to the
     * base class.
     */
    private fun handleAccountUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                mPresenter.showContent()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Request 120: RESULT_OK calls hideLoading on the presenter, result code 10 only shows a long
     * unexpected-error toast without reaching the base class, and anything else goes to super.
     */
    private fun handleImagePickerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                mPresenter.hideLoading()
            }
            10 -> {
                Toast.makeText(context, R.string.kb_unexpected_error_message, Toast.LENGTH_LONG).show()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * clientSession.showEmpty runs first for every result. On RESULT_OK, the chosen component's
     * class name and the whole intent go to showFieldValue, and a null component is skipped.
     */
    private fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent) {
        clientSession.showEmpty()
        when (resultCode) {
            Activity.RESULT_OK -> {
                val cmp = data.component
                cmp?.let {
                    val targetId = it.className
                    mPresenter.showFieldValue(targetId, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds a plain-text send intent with a subject, text formatted from the share name and
     * number, the bare number under ClipboardActivity's extra key, and URI read and write grant
     * flags.
     */
    private fun createShareIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = ShareType.TEXT.type
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.kb_share_account_subject))
        val shareContent = getString(R.string.kb_share_account_content, mAccount?.shareName, mAccount?.number)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.putExtra(ClipboardActivity.EXTRA_CLIPBOARD_TEXT, mAccount?.number)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        return intent
    }

    private fun releaseClientSession() {
        clientSession.showEmpty()
    }

    /**
     * Observes on the view lifecycle, so the observer is removed with the view; when no
     * saved-state value exists, nothing is observed.
     */
    private fun observeAccountUpdates() {
        val data: LiveData<Boolean>? = getSavedStateValue(AppEvent.ProductEvent.MaturityDetailUpdateEvent)
        data?.observe(viewLifecycleOwner, Observer { isUpdated -> onAccountUpdated(this, isUpdated) })
    }

    /**
     * Invalidates the cached image of the current account and rebinds the whole list.
     */
    override fun hideLoading() {
        mAccountImageHelper.invalidateAccountImage(context, mAccount)
        mAccountDetailsAdapter.notifyDataSetChanged()
    }

    /**
     * Turns the options menu on and invalidates it so the share item appears; onCreate starts with
     * the menu off.
     */
    override fun showEmptyState() {
        setHasOptionsMenu(true)
        invalidateOptions()
    }

    /**
     * Binds the account and its rows into the adapter, then leaves only the list visible.
     */
    override fun showTransactionsForAccount(accountDetailList: List<InstructionRow>, account: Account) {
        mAccountDetailsAdapter.bindAccount(account, accountDetailList)
        binding.apply {
            setVisibleAnimated(progressBar, false)
            setVisibleAnimated(recyclerView, true)
            setVisibleAnimated(errorLayout.errorLayout, false)
        }
    }

    /**
     * Routes results by request code. 120 comes from the image picker, 130 from statement delivery
     * options, 150 from the share chooser and 160 from close account. A 150 result with null data
     * only releases the client session and never reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes 170 and 197 also land here: 170 goes to handleAccountUpdateResult, while
        // 197 only releases the client session, whatever the result.
        when (requestCode) {
            120 ->
                handleImagePickerResult(requestCode, resultCode, data)
            // A delivery method saved there: the details are loaded again from the bank.
            130 -> if (resultCode == Activity.RESULT_OK) mPresenter.hideRefreshing()
            150 ->
                if (data != null) {
                    handleShareResult(requestCode, resultCode, data)
                } else {
                    releaseClientSession()
                }
            170 ->
                handleAccountUpdateResult(requestCode, resultCode, data)
            160 ->
                handleCloseAccountResult(requestCode, resultCode, data)
            197 -> releaseClientSession()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens pay and transfer prefilled from the account, with the number as reference and the
     * identifier as code. The amount is made positive with abs, so -250.0 and 250.0 both prefill
     * 250.0.
     */
    override fun showBalanceForAccount(amount: Double, account: Account) {

        analyticsTracker.send("Account Details", "Easy Pay - Credit Card")

        val paymentTemplate = PaymentTemplate.Builder()
            .withReference(account.number)
            .withCode(account.identifier)
            .withAmount(abs(amount))
            .build()

        val intent = PayTransferActivity.newIntent(requireContext(), paymentTemplate)
        startActivity(intent)
    }

    override fun openCardDetails(cardDetailsBundle: CardDetailsBundle) {
        // Posts the card identifier with false on the event bus, then switches the bottom tab to
        // cards; the cast throws if the host activity is not an AuthenticatedActivity.
        eventBus.post(CardPinArgs(cardDetailsBundle.cardIdentifier, false))
        (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolves the parent fragment as the InteractionListener each time the fragment attaches.
        listener = requireInstanceOf(parentFragment, InteractionListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the lateinit dependencies are used a few lines below.
        screenInjector.injectAccountDetails(this)
        // Without arguments mAccountID stays unset and the check below throws, so a fragment not
        // made by newInstance fails here.
        val arguments = arguments
        if (arguments != null) {
            mAccountID = requireArguments().getStringOrThrow(accountIdentifierExtra)
        }
        if (!::mAccountID.isInitialized) {
            throw RuntimeException("Account ID should not be null")
        }

        // The state is handed over before attachView, so it is already in place when the view
        // attaches.
        mPresenter.showAccountDetailsState(AccountDetailsState(mAccountID))

        mPresenter.attachView(this)
        // The menu starts hidden; showEmptyState turns it on later.
        setHasOptionsMenu(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account_details, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_details, container, false)
    }

    override fun onIntentSelected(intent: Intent) {
        // The bottom sheet's remove item carries the delete action, which asks for confirmation
        // instead of opening the picker.
        if (deleteAccountImageAction == intent.action) {
            // we show a dialog, if they want to delete the image
            this.showAlert(
                deleteAccountImageTag,
                R.string.kb_delete_photo_title,
                R.string.kb_delete_photo_content,
                EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE),
                EmbeddedAlertDialogFragment.AlertButton(R.string.kb_delete_text, -11)
            )
        } else {
            // Any intent other than camera capture, including pick, is logged as Photo.
            val method = if (MediaStore.ACTION_IMAGE_CAPTURE == intent.action) "Camera" else "Photo"
            analyticsTracker.send("Account Details", "Change Account Image", method)
            // The picker gets the chosen intent and the current account's image path, and its
            // result returns as request 120.
            startActivityForResult(
                ImagePickerActivity.createIntent(
                    context,
                    intent,
                    mAccountImageHelper.getAccountImagePath(mAccount)
                ),
                120
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Swaps back to the no-op listener so the detached fragment drops its reference to the
        // parent.
        listener = EMPTY_LISTENER
    }

    /**
     * Title dialog callback: it updates the title text and asks the presenter to showRetryPrompt.
     */
    override fun onTitleChanged(title: String?) {
        setTitleText(title)
        mPresenter.showRetryPrompt()
    }

    /**
     * Loan payment template with the account number as reference, not a favourite but recurring.
     * The screen starts from the application context only while attached, and the analytics below
     * is sent even when nothing starts.
     */
    override fun showAccount(account: Account) {
        val paymentTemplate = PaymentTemplate.Builder()
            .withReference(account.number)
            .withFavourite(false)
            .withRecurring(true)
            .build()

        val activity = activity
        activity?.applicationContext?.let { context ->
            startActivity(PayTransferActivity.newIntent(
                    context,
                    paymentTemplate,
                    PayTransferActivity.TransferType.HOME_LOAN_PAYMENT
                )
            )
        }
        analyticsTracker.send("Account Details", "Make Loan Payment", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            // Enables the client session, which the 150 result path empties again, then opens the
            // chooser.
            item.itemId == R.id.share_action -> {
                clientSession.setEnabled(true)
                sharingProvider.startForFragment(this, createShareIntent(), 150)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The presenter's onStop is tied to onPause, and its onResume to onResume, so it stops
     * whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        mPresenter.onStop()
    }

    /**
     * Leaves only the error layout visible.
     */
    override fun refresh() {
        binding.apply {
            setVisibleAnimated(progressBar, false)
            setVisibleAnimated(errorLayout.errorLayout, true)
            setVisibleAnimated(recyclerView, false)
        }
    }

    /**
     * Leaves only the progress bar visible.
     */
    override fun hideDetails() {
        binding.apply {
            setVisibleAnimated(errorLayout.errorLayout, false)
            setVisibleAnimated(recyclerView, false)
            setVisibleAnimated(progressBar, true)
        }
    }

    /**
     * Returns early while a child fragment tagged statement-delivery exists. Otherwise it starts
     * the options activity for request 130, but only while attached to an activity.
     */
    override fun showStatus(accountIdentifier: String) {
        val fragmentManager = childFragmentManager
        //we need to make sure that the dialog is shown only once
        if (fragmentManager.findFragmentByTag("statement-delivery-tag") != null) {
            return
        }
        val stringAndShareImageFragmentActivity = activity
        if (stringAndShareImageFragmentActivity != null) {
            startActivityForResult(
                StatementDeliveryOptionsActivity.createIntent(stringAndShareImageFragmentActivity, accountIdentifier),
                130
            )
        }
    }

    /**
     * Rebinds the list when the fragment becomes visible, but only once its view exists, because
     * the adapter is attached in onViewCreated.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible && view != null) {
            mAccountDetailsAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    /**
     * The sharing provider's start and stop follow the fragment's onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        sharingProvider.start()
    }

    override fun onStop() {
        super.onStop()
        sharingProvider.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView = view
        // Linear list with the injected adapter, a divider that is also drawn before the first
        // item, and a spacing decoration built from default_margin in its fourth argument.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAccountDetailsAdapter
            addItemDecoration(DividerItemDecoration(context).apply {
                setDrawFirstDivider(true)
            })
            addItemDecoration(
                CustomSpacingDecoration(0, 0, 0,
                    resources.getDimensionPixelSize(R.dimen.default_margin)
                ).apply {
                    setUseCustomSpacing(true)
                }
            )
        }

        // Adapter callbacks come back to this fragment, which forwards most of them to the
        // presenter.
        mAccountDetailsAdapter.setListener(this)

        // Shifts the error layout and the progress bar by the header offset once layout has run.
        AppUtils.DatePickers.offsetViewsAfterLayout(view, headerOffset, binding.errorLayout.errorLayout, binding.progressBar)
        binding.errorLayout.retryButton.setOnClickListener { handleDetailsClick(this, it) }
        // Observation starts here rather than in onCreate because it needs viewLifecycleOwner.
        observeAccountUpdates()
    }

    /**
     * Skipped if a bottom sheet is already shown or there is no context. The remove item exists
     * only when imageExists, and listOfNotNull drops the null, so the sheet gets two or three
     * items.
     */
    override fun setEnabled(imageExists: Boolean) {
        val fragmentManager = childFragmentManager
        val context = context
        if (fragmentManager.findFragmentByTag("bottom-sheet-tag") == null && context != null) {
            var delete: CustomItem? = null
            if (imageExists) {
                delete = CustomItem(
                    deleteAccountImageAction,
                    getString(R.string.kb_remove_image),
                    ContextCompat.getDrawable(context, R.drawable.ic_delete_acc_image)
                )
            }
            BottomSheetChooserDialogFragment.newInstance(*listOfNotNull(
                BottomSheetChooserDialogFragment.ActivityItem("image/*", Intent.ACTION_PICK),
                BottomSheetChooserDialogFragment.ActivityItem(MediaStore.ACTION_IMAGE_CAPTURE),
                delete
            ).toTypedArray()).show(fragmentManager, "bottom-sheet-tag")
        }
    }

    override fun showDialog(name: String, number: String, identifier: String) {
        val fragmentManager = childFragmentManager
        // The tag check stops a second title dialog from stacking; this fragment implements the
        // dialog's TitleListener.
        if (fragmentManager.findFragmentByTag("change-account-title-dialog") == null) {
            ChangeAccountTitleDialogFragment
                .newInstance(name, number, identifier)
                .show(fragmentManager, "change-account-title-dialog")
        }
    }

    /**
     * Unpacks the dialog data and passes its buttons as varargs to the helper.
     */
    override fun showFrequency(dialogData: DialogData) {
        with(dialogData) {
            alertDialogHelper.show(title, message, dismissHandler, *alertButtons.toTypedArray())
        }
    }

    /**
     * Opens the url in a custom tab, then logs it.
     */
    override fun showErrorMessage(url: String) {
        mExternalUrlHandler.openCustomTab(url)
        analyticsTracker.send("Account Details", "Link to external site", url)
    }

    /**
     * Copies the number under the account-copy label and offers undo in a Snackbar; without a
     * context nothing happens.
     */
    override fun showTitle(number: String) {
        val context = context

        if (context != null) {
            analyticsTracker.send("Share", "Copy to Clipboard")
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            mShareHandler.copyToClipboard(
                clipboardManager,
                getString(R.string.kb_clipboard_account_copy_name),
                number
            )
            Snackbar
                .make(mRootView, R.string.kb_copied_clipboard_success_message, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(context, R.color.color_secondary))
                .setAction(R.string.kb_undo_text) { view -> undoCopyToClipboard(this, context, view) }
                .show()
        }
    }

    override fun onButtonClicked(tag: String, which: Int) {
        if (deleteAccountImageTag == tag) {
            // Only the -11 button set in onIntentSelected deletes the image; cancel and other
            // values do nothing.
            when (which) {
                -11 -> {
                    analyticsTracker.send("Account Details", "Change Account Image", "Delete")
                    mAccountImageHelper.deleteAccountImage(mAccount)
                    mAccountDetailsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Starts close account for request 160 when a context exists; handleCloseAccountResult deals
     * with the return.
     */
    override fun openCloseAccount(closeAccountBundle: CloseAccountBundle) {
        val activity = context
        if (activity != null) {
            startActivityForResult(
                CloseAccountActivity.createIntent(activity, closeAccountBundle),
                160
            )
        }
    }

    override fun showNickname(accountIdentifier: String) {
        // Navigates to the maturity details screen; its update event comes back through
        // observeAccountUpdates.
        NavigationHelper.findController(this).navigate(AccountFragmentDirections.showMaturityDetailsScreen(accountIdentifier))
    }

    /**
     * The value must be an Intent; any other type makes the cast throw.
     */
    override fun showValue(nextIntent: Any) {
        startActivity(nextIntent as Intent)
    }

    /**
     * Passes false to the presenter's setRefreshing.
     */
    fun setPresenterLoading() {
        mPresenter.setRefreshing(false)
    }

    override fun showPaymentType(model: AccountDetailsPaymentTypeViewModelData) {
        mPresenter.showPaymentType(model)
    }

    override fun showLoadingState() {
        // Forwards to the parent's InteractionListener; while detached, the no-op listener absorbs
        // the call.
        listener.onDismissRequested()
    }

    override fun showTransaction(model: InstructionRow) {
        mPresenter.showTransaction(model)
    }

    override fun hideLoadingState() {
        mPresenter.hideRetryPrompt()
    }

    override fun showBalance(amount: Double) {
        mPresenter.showBalance(amount)
    }

    override fun showNoCards() {
        binding.apply {
            // Fades the list out through AppUtils.fadeVisibility.
            AppUtils.fadeVisibility(recyclerView, false, false)
        }
    }

    override fun showSectionFooter(data: AccountDetailsSectionFooterViewModel) {
        mPresenter.showSectionFooter(data)
    }

    fun onEmptyStateSelected() {
        mPresenter.showEmptyState()
    }

    override fun openAccount(account: Account) {
        // Stores the account that sharing and the image helpers read later.
        this.mAccount = account
    }

    override fun showProgress() {
        // A null parent skips the call, but a parent of another type makes the cast throw.
        val dismissListener = parentFragment as ActionListener?
        dismissListener?.onDismiss()
    }

    override fun hideEmptyState() {
        mPresenter.hideEmptyState()
    }

    override fun hideProgress() {
        // Enables the client session again.
        clientSession.setEnabled(true)
    }

    override fun showError() {
        // Same cast rule as showProgress: a null parent skips the call, and a parent of another
        // type throws.
        val confirmListener = parentFragment as ActionListener?
        confirmListener?.onConfirm()
    }

    override fun hideError() {
        // Navigates to cards through the lazily built AuthenticatedNavigator.
        contactUsDelegateView.navigateToCards()
    }

    override fun showCard(cardData: CardViewModelData) {
        mPresenter.showCard(cardData)
    }

    override fun hideErrorMessage() {
        mPresenter.hideErrorMessage()
    }

    override fun getScreenName(): String = "Account Details"

    override fun showActions(accountActionData: AccountDetailsActionViewModelData) {
        mPresenter.showActions(accountActionData)
    }
}
