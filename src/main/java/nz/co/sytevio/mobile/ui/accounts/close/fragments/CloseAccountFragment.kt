/*
 * Runs a screen that closes one account. The account identifier comes in as a parcelable bundle in
 * the fragment arguments and seeds the view model state. The view model then pushes everything
 * shown back through LiveData observers: progress, the error layout, rows, the close button's
 * state and label, the toolbar title and dialogs. User actions go the other way: row callbacks ask
 * for transfer info, the close button asks for an alert, and retry refreshes. A selector config
 * from the view model opens an account selector activity for a result, and the chosen account goes
 * to the view model's closeAccount.
 */
package nz.co.sytevio.mobile.ui.accounts.close.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.dialog.DialogData
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.listener.ExitListener
import nz.co.sytevio.mobile.R
import app.ui.binding.CloseAccountBinding
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.close.adapters.CloseAccountAdapter
import nz.co.sytevio.mobile.ui.accounts.close.bundles.CloseAccountBundle
import nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel
import nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModelState
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.viewBinding
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.support.AppUtils.makeExtraName

class CloseAccountFragment : TrackedBaseFragment() {
    @Inject
    lateinit var closeAccountFactory: CloseAccountViewModel.Factory

    /**
     * Recreated in every onResume and disposed in onPause, so it is unusable before the first
     * resume; a disposed CompositeDisposable disposes anything added later, which is why a fresh
     * one is built each time.
     */
    lateinit var disposables: io.reactivex.disposables.CompositeDisposable

    private val binding by viewBinding(CloseAccountBinding::bind)

    /**
     * The adapter's callback only asks the view model to load transfer info; the selector config
     * that results arrives later through transferSelectorConfig.
     */
    private val adapter = CloseAccountAdapter {
        transferToListener()
    }

    /**
     * Lazy so that the factory is read only after onCreate has run injection; touching viewModel
     * earlier would throw on the uninitialized lateinit factory.
     */
    private val viewModel: CloseAccountViewModel by lazy {
        ViewModelProvider(this, closeAccountFactory).get(CloseAccountViewModel::class.java)
    }

    companion object {
        /**
         * The same key writes the bundle in newInstance and reads it back in getAccountId.
         */
        val extraNameKey =
            makeExtraName(
                CloseAccountFragment::class.java,
                "extra-close-account-bundle"
            )

        fun newInstance(bundle: CloseAccountBundle) = CloseAccountFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(extraNameKey, bundle)
            }
        }
    }

    private fun getAccountId(): String {
        // Throws if the fragment was built without newInstance's arguments, because of the
        // non-null assertion; it is only called when there is no saved state.
        return arguments?.getParcelable<CloseAccountBundle>(extraNameKey)!!.accountIdentifier
    }

    private fun observeViewModel() {
        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // These observers touch binding even though they are set up in onCreate; LiveData delivers
        // only once the owner is started, which comes after the view exists.
        viewModel.loading.observe(this) { it?.let { setViewVisible(binding.progressBar, it) } }
        viewModel.hasError.observe(this) { it?.let { setViewVisible(binding.connectionErrorBinding.errorLayout, it) } }
        viewModel.items.observe(this) { it?.let { submitAccounts(it) } }

        viewModel.actionEnabled.observe(this) { it?.let { setCloseButtonEnabled(it) } }
        viewModel.accountTitle.observe(this) { it?.let { setToolbarTitle(it) } }
        viewModel.contentVisible.observe(this) { it?.let { setRecyclerVisible(it) } }
        viewModel.canClose.observe(this) { it?.let { setViewVisible(binding.closeAccountButton, it) } }
        viewModel.badgeCount.observe(this) { it?.let { setCloseButtonText(it) } }

        viewModel.transferSelectorConfig.observe(this) {
            it?.let { openAccountSelector(it) }
        }

        viewModel.confirmDialog.observe(this) {
            it?.let { showAlertDialogWithResources(it) }
        }

        viewModel.alertMessage.observe(this) {
            it?.let { showAlertDialog(it) }
        }

        // Unlike the observers above, this one has no null check, so any emission closes the
        // screen.
        viewModel.navigationEvent.observe(this) {
            closeScreen()
        }
    }

    /**
     * A null activity does nothing, but a non-null activity that is not an ExitListener makes the
     * cast throw.
     */
    private fun closeScreen() {
        (activity as ExitListener?)?.onExit()
    }

    private fun observeRetryClicks() {
        // throttleFirst lets one click through and drops the rest for 500 ms, so a double tap
        // triggers a single refresh.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.connectionErrorBinding.retryButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { viewModel.refresh() }.also { disposables.add(it) }
    }

    private fun observeCloseButtonClicks() {
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.closeAccountButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { viewModel.showAlert() }.also { disposables.add(it) }
    }

    /**
     * Takes the title and message as resource ids, while showAlertDialog below takes them as ready
     * strings.
     */
    private fun showAlertDialogWithResources(dialogData: DialogData) {
        dialogTracker.showAlert(
            dialogData.titleResId,
            dialogData.messageResId,
            dialogData.dismissHandler,
            *dialogData.alertButtons.toTypedArray()
        )
    }

    private fun showAlertDialog(dialogData: DialogData) {
        dialogTracker.showAlert(
            dialogData.title,
            dialogData.message,
            dialogData.dismissHandler,
            *dialogData.alertButtons.toTypedArray()
        )
    }

    private fun openAccountSelector(config: AccountSelectorConfig) {
        val context = context ?: return
        // 100 is the request code of the account selector
        startActivityForResult(AccountSelectorActivity.createIntent(context, config), 100)
    }

    private fun handleAccountSelected(data: Intent?) {
        // A missing intent or extra yields null and nothing happens; an extra of another type
        // makes the cast throw.
        val account = data?.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as Account?
        account?.let { viewModel.closeAccount(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Cancelled results and other request codes fall through to the superclass.
            resultCode == Activity.RESULT_OK &&
                requestCode == 100 -> {
                handleAccountSelected(data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).appComponent.injectCloseAccount(this)
        // Saved state wins after recreation, and a fresh state built from the argument's account
        // id is used only on first creation.
        val initialState = savedInstanceState?.let { StateBundleHelper.getState(it) as CloseAccountViewModelState }
            ?: CloseAccountViewModelState(getAccountId())

        viewModel.restoreState(initialState)
        observeViewModel()
        setTitle(R.string.kb_close_account_title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with StateBundleHelper.getState in onCreate, which casts the result back to
        // CloseAccountViewModelState.
        StateBundleHelper.putState(viewModel.saveState(), outState)
    }

    override fun onResume() {
        super.onResume()
        disposables = io.reactivex.disposables.CompositeDisposable()
        observeRetryClicks()
        observeCloseButtonClicks()
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spaceMediumMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        // Only the last of the four spacing values is nonzero, set to the default margin in
        // pixels.
        val spacingDecoration = CustomSpacingDecoration(
            0, 0, 0, spaceMediumMargin
        ).apply { setUseCustomSpacing(true) }
        binding.closeAccountRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            addItemDecoration(spacingDecoration)
            adapter = this@CloseAccountFragment.adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_close_account, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName() = "Close Account"

    private fun transferToListener() {
        viewModel.loadTransferInfo()
    }

    private fun submitAccounts(rows: List<InstructionRow>) {
        adapter.items = rows
    }

    private fun setRecyclerVisible(visible: Boolean) {
        setViewVisible(binding.closeAccountRecyclerView, visible)
    }

    private fun setCloseButtonEnabled(enabled: Boolean) {
        binding.closeAccountButton.isEnabled = enabled
    }

    private fun setCloseButtonText(textResId: Int) {
        binding.closeAccountButton.text = getString(textResId)
        // The content description mirrors the visible label, so screen readers announce the
        // current text.
        binding.closeAccountButton.contentDescription = getString(textResId)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        // The extension decides whether hiding means invisible or gone.
        if (visible) view.setVisible() else view.setInvisibleOrGone()
    }

    private fun setToolbarTitle(title: String) {
        (activity as BaseActivity?)?.supportActionBar?.title = title
    }
}
