/*
 * A base fragment that shows a list of contact rows in a recycler view and hands user actions and
 * lifecycle events to an abstract presenter. The presenter calls back through the list-view
 * methods to switch between the progress bar, the list and the connection-error layout, to show
 * dialogs and to turn the options menu on or off. The presenter is created and attached in
 * onCreate, stopped in onPause and resumed in onResume, and its state is saved and restored
 * through StateBundleHelper. Results from child screens come back in onActivityResult and are
 * routed by the two request codes.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.contactdetails.ContactDetailsListView
import app.contactdetails.ContactDetailsNavigationView
import app.personaldetails.ContactAdapter
import app.payments.contract.TransferView
import app.settings.ui.AddressViewHolder
import app.support.AppUtils
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.ui.extensions.addDividerIfEnabled
import app.cards.CardsNavigationView as ContactUsDelegateView
import app.viewmodels.AddressFormEvents
import nz.co.sytevio.mobile.R
import app.ui.binding.ConnectionErrorScrollBinding
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import nz.co.sytevio.mobile.ui.settings.personaldetails.ContactVerifyCodeActivity
import nz.co.sytevio.mobile.ui.viewBinding
import pin.AuthenticatedNavigator
import transactions.AlertDialogHelper
import javax.inject.Inject

/**
 * Base UI Component to present a (generic) list of contact details
 */
abstract class ContactDetailsFragment : TrackedBaseFragment(), ContactDetailsListView, RecyclerView.RecyclerListener, ContactAdapter.ContactAdapterListener {

    /**
     * Supplied by subclasses and first used in onCreate, so it must be ready before this class's
     * onCreate runs.
     */
    abstract val presenter: ContactDetailsNavigationView

    /**
     * The View containing the progress bar and recycler view
     */
    val binding by viewBinding(ConnectionErrorScrollBinding::bind)

    @Inject
    lateinit var adapter: ContactAdapter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var clientSession: TransferView

    /**
     * Lazy, so the injected clientSession is read only on first use, which is the first contact-us
     * click.
     */
    private val contactUsDelegateView: ContactUsDelegateView by lazy { AuthenticatedNavigator(clientSession, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_default_recycler, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created before the view is attached, so it is set up before it can call
        // back into this fragment.
        presenter.onCreate()
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Runs on every resume, including the return from the verification screen, so the
        // presenter is asked again after each child screen closes.
        presenter.navigateToEmailList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))

            val viewPadding = resources.getDimensionPixelSize(R.dimen.default_margin)
            // Only the last of the four spacing values is non-zero, using the default_margin
            // dimension.
            val defaultSpacing = CustomSpacingDecoration(0, 0, 0, viewPadding)
            defaultSpacing.setUseCustomSpacing(true)

            addDividerIfEnabled()
            addItemDecoration(defaultSpacing)
            // The listener is set before the adapter is attached, so row clicks reach this
            // fragment from the first bind.
            this@ContactDetailsFragment.adapter.setListener(this@ContactDetailsFragment)
            val contactAdapter = this@ContactDetailsFragment.adapter
            setAdapter(contactAdapter)
            // Registering as the recycler listener is what makes onViewRecycled below get called.
            setRecyclerListener(this@ContactDetailsFragment)
        }
        binding.connectionError.retryButton.setOnClickListener { onTryAgainClicked() }
    }

    /**
     * When an address row is recycled, its map is cleared and set to type 0, which in Google Maps
     * shows no base map. Rows without a map are skipped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AddressViewHolder) {
            holder.googleMap?.let {
                it.clear()
                it.setMapType(0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_contact_details, menu)
    }

    /**
     * The edit action consumes the event and lets the presenter decide where to go. Any other item
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                presenter.navigateToSettings()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onInfoClicked(clickedInfoType: String) {
        handleClickableInfo(clickedInfoType)
    }

    /**
     * Open so subclasses can handle more types; here only the contact-us identifier does anything,
     * and other values are ignored.
     */
    open fun handleClickableInfo(clickedInfoType: String) {
        if (clickedInfoType == ClickableInfoType.CONTACTUS.identifier) {
            contactUsDelegateView.navigateToCards()
        }
    }

    /**
     * An OK result for the update code reloads details and returns early, skipping super. The
     * verify code passes any result code, cancel included, to the presenter. All other requests go
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.navigateToDetails()
            return
        } else if (requestCode == VERIFY_REQUEST_CODE) {
            presenter.navigateToTab(resultCode)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Replaces the adapter rows, then hides the progress bar and shows the list.
     */
    override fun setListItems(contactDetailsAL: ArrayList<InstructionRow>) {
        adapter.setItems(contactDetailsAL)
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.recyclerView, true)
    }

    override fun getListItems(): ArrayList<InstructionRow> {
        return adapter.items
    }

    /**
     * Hides both the progress bar and the list, leaving only the connection-error layout with its
     * retry button.
     */
    override fun showLoadingList() {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.recyclerView, false)
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, true)
    }

    /**
     * Hides the error layout and the list, leaving only the progress bar.
     */
    override fun showList() {
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.recyclerView, false)
        AppUtils.setVisibleAnimated(binding.progressBar, true)
    }

    /**
     * Opens the verification screen with the number; its result returns under VERIFY_REQUEST_CODE.
     */
    override fun showListTitle(mobileNumber: String) {
        val intent = Intent(activity, ContactVerifyCodeActivity::class.java)
        intent.putExtra(ContactVerifyCodeActivity.getMobileNumberExtraKey(), mobileNumber)
        startActivityForResult(intent, VERIFY_REQUEST_CODE)
    }

    /**
     * Does nothing if the fragment has no activity or the activity has no support action bar.
     */
    override fun showListError(subtitle: String) {
        (activity as BaseActivity?)
                ?.supportActionBar
                ?.setSubtitle(subtitle)
    }

    /**
     * Turns the options menu, which holds the edit action, on and rebuilds it. refreshList below
     * turns it off the same way.
     */
    override fun showEmptyState() {
        setHasOptionsMenu(true)
        invalidateOptions()
    }

    override fun refreshList() {
        setHasOptionsMenu(false)
        invalidateOptions()
    }

    /**
     * Stops the progress bar before showing the generic error dialog, so the spinner does not stay
     * behind it.
     */
    override fun hideList() {
        hideProgress()
        AppUtils.showUnexpectedError(alertDialogHelper)
    }

    override fun showListCount(length: Int) {
        adapter.setCount(length)
    }

    override fun onRetry() {
        presenter.navigateUp()
    }

    override fun showListMessage(stringId: Int, message: String) {
        hideProgress()
        AppUtils.showAlertMessage(alertDialogHelper, stringId, message)
    }

    /**
     * Shows the progress bar without hiding the list or the error layout.
     */
    override fun dismissList() {
        AppUtils.setVisibleAnimated(binding.progressBar, true)
    }

    override fun onPhoneNumberChanged(phoneNumberViewModel: AddressFormEvents.AddressFieldType) {
        presenter.navigateToAddressType(phoneNumberViewModel)
    }

    override fun onAddClicked() {
        presenter.navigateToSearch()
    }

    override fun onNewContactClicked() {
        presenter.navigateBack()
    }

    override fun canVerifyPhoneNumber(): Boolean = presenter.canNavigateBack()

    fun hideProgress() {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
    }

    fun onTryAgainClicked() {
        presenter.navigateToPhoneList()
    }

    /**
     * Request codes that onActivityResult checks to tell the two child screens apart.
     */
    companion object {
        // Request code of the contact update screen
        private const val UPDATE_REQUEST_CODE = 101

        // Request code of the mobile number verification screen
        private const val VERIFY_REQUEST_CODE = 102
    }
}
