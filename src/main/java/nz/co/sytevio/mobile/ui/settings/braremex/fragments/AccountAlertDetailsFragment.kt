/*
 * Shows and edits the alert settings of one account and hands the real work to
 * AccountAlertDetailsViewModel. onCreate injects the factory, builds view-model state from the
 * saved instance bundle or, on first creation, from the AccountAlertDetailsBundle argument,
 * restores that state and starts observing the view model's LiveData. The observers switch the
 * loader, error and list views, show dialogs and close the screen. Amount and switch edits from
 * the adapter go to the view model, and its hasChanges result sets saveEnabled, which
 * onPrepareOptionsMenu applies to the save item. Build instances through newInstance, because
 * onCreate needs the argument it stores.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.callback.Callback
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.dialog.DialogData
import app.disposables.CompositeDisposable as DisposableBag
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.braremex.adapters.AccountAlertDetailsAdapter
import nz.co.sytevio.mobile.ui.settings.braremex.bundles.AccountAlertDetailsBundle
import nz.co.sytevio.mobile.ui.settings.braremex.state.AccountAlertDetailsViewModelState
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.AccountAlertDetailsViewModel
import app.support.AppUtils.makeExtraName
import app.support.DividerItemDecoration as ListDividerDecoration
import app.support.StateBundleHelper
import javax.inject.Inject

class AccountAlertDetailsFragment : TrackedBaseFragment() {

    @Inject
    lateinit var accountAlertDetailsFactory: AccountAlertDetailsViewModel.Factory

    override fun getScreenName(): String = "Account Alert Setup"

    private var saveEnabled: Boolean = false

    /**
     * The adapter is created together with the fragment and gets function references, so edits in
     * list rows call back into amountListener and switchListener.
     */
    private val adapter = AccountAlertDetailsAdapter(::amountListener, ::switchListener)

    /**
     * Lazy so that the factory is first read after screenInjector has filled it in onCreate; an
     * earlier access would hit the uninitialised lateinit.
     */
    private val accountAlertDetailsViewModel by lazy {
        ViewModelProvider(this, accountAlertDetailsFactory)[AccountAlertDetailsViewModel::class.java]
    }

    //region Views

    private val errorContainer by lazy {
        // These view lookups go through view!!, so the first access has to come after onCreateView
        // has returned a view, or it throws.
        view!!.findViewById<View>(R.id.error_container)
    }

    private val tryAgainButton by lazy {
        view!!.findViewById<Button>(R.id.try_again_button)
    }

    private val loader: View by lazy {
        view!!.findViewById<CircularProgressIndicator>(R.id.loader)
    }

    private val detailsRecyclerView by lazy {
        view!!.findViewById<RecyclerView>(R.id.details_recycler_view)
    }
    //endregion

    private fun getBundleArgument(): AccountAlertDetailsBundle =
        arguments?.getParcelable<AccountAlertDetailsBundle>(extraNameKey)!!

    private fun observeViewModel() {
        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(accountAlertDetailsViewModel)

        // Null emissions are ignored; true shows the view, false hides it through setViewVisible.
        accountAlertDetailsViewModel.loading.observe(this) { value -> value?.let { setViewVisible(loader, it) } }
        accountAlertDetailsViewModel.error.observe(this) { value -> value?.let { setViewVisible(errorContainer, it) } }
        accountAlertDetailsViewModel.detailItems.observe(this) { value -> value?.let { showItems(it) } }
        accountAlertDetailsViewModel.content.observe(this) { value -> value?.let { setDetailsVisible(it) } }
        // Any emission on messages closes the screen, whatever its payload.
        accountAlertDetailsViewModel.messages.observe(this) { closeScreen() }
        accountAlertDetailsViewModel.errorEvent.observe(this) { data -> data?.let { showDialog(it) } }
        // A position from the view model redraws only that row.
        accountAlertDetailsViewModel.scrollPosition.observe(this) { position -> refreshItem(position) }
    }

    private fun showDialog(data: DialogData) =
        dialogTracker.showAlert(data.titleResId, data.messageResId, data.dismissHandler, *data.alertButtons.toTypedArray())

    private fun amountListener(amount: Double) {
        accountAlertDetailsViewModel.onAmountChanged(amount)
        updateSaveState()
    }

    private fun switchListener(value: Boolean) {
        accountAlertDetailsViewModel.onSwitchChanged(value)
        updateSaveState()
    }

    private fun refreshItem(position: Int) {
        // Change animations are turned off before the row is notified, so it redraws in place; the
        // cast expects the default animator that RecyclerView installs.
        val defaultAnimator = detailsRecyclerView.itemAnimator as DefaultItemAnimator
        defaultAnimator.supportsChangeAnimations = false
        adapter.notifyItemChanged(position)
    }

    private fun updateSaveState() {
        // Recomputed after every edit; onPrepareOptionsMenu reads this flag once the options are
        // invalidated.
        saveEnabled = accountAlertDetailsViewModel.hasChanges()
        invalidateOptions()
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to run before the view model is first used, since its lazy initialiser reads the
        // injected factory.
        screenInjector.injectAccountAlertDetails(this)

        // Saved state wins when the screen is being recreated; otherwise the state starts from the
        // argument bundle, and getBundleArgument throws if that argument is absent.
        val state = savedInstanceState?.let {
            StateBundleHelper.getState(it) as AccountAlertDetailsViewModelState
        } ?: run {
            val arguments = getBundleArgument()
            AccountAlertDetailsViewModelState(arguments.accountIdentifier, arguments.accountName)
        }

        // State is restored before the observers attach, so their first values already reflect it.
        accountAlertDetailsViewModel.restoreState(state)

        setHasOptionsMenu(true)

        observeViewModel()

        // Taking the title from the state keeps the account name after recreation as well.
        setTitleText(state.accountName)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_account_alert_details,
            container,
            false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_account_alert_details, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.save_account_alert_details -> {
                // The save item starts the view model's load rather than saving here.
                accountAlertDetailsViewModel.load()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val saveMenu = menu.findItem(R.id.save_account_alert_details)
        // With saveEnabled true the icon gets the menu_opaque alpha, and with it false the
        // menu_translucent alpha, so a disabled save looks faded.
        saveMenu.isEnabled = saveEnabled

        if (saveEnabled) {
            saveMenu.icon?.alpha = resources.getInteger(R.integer.menu_opaque)
        } else if (!saveEnabled) {
            saveMenu.icon?.alpha = resources.getInteger(R.integer.menu_translucent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written here so that onCreate can read it back through StateBundleHelper.getState.
        StateBundleHelper.putState(accountAlertDetailsViewModel.saveState(), outState)
    }

    lateinit var disposables: DisposableBag

    override fun onStart() {
        super.onStart()
        // A fresh bag on each start, because onStop disposes the previous one.
        disposables = DisposableBag()
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the user repeat a failed request from the error view.
        tryAgainButton.setOnClickListener {
            accountAlertDetailsViewModel.retry()
        }

        detailsRecyclerView.layoutManager = LinearLayoutManager(context)

        val divider = ListDividerDecoration(context)
        detailsRecyclerView.addItemDecoration(divider)

        detailsRecyclerView.adapter = adapter
    }

    //endregion

    private fun closeScreen() {
        (activity as Callback?)?.onDone()
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        if (visible) {
            view.setVisible()
        } else {
            view.setInvisibleOrGone()
        }
    }

    private fun showItems(items: List<InstructionRow>) {
        adapter.viewModelListData = items
    }

    private fun setDetailsVisible(visible: Boolean) = setViewVisible(detailsRecyclerView, visible)

    companion object {
        // Built from this class and a fixed suffix; newInstance and getBundleArgument both rely on
        // this same key.
        val extraNameKey: String = makeExtraName(AccountAlertDetailsFragment::class.java, "extra-account-alert-bundle")

        fun newInstance(bundle: AccountAlertDetailsBundle):
                AccountAlertDetailsFragment {
            val accountAlertDetailsFragment = AccountAlertDetailsFragment()

            // The bundle is stored as fragment arguments so that it is still available to onCreate
            // after the fragment is recreated.
            accountAlertDetailsFragment.arguments = Bundle().apply {
                putParcelable(extraNameKey, bundle)
            }
            return accountAlertDetailsFragment
        }
    }
}
