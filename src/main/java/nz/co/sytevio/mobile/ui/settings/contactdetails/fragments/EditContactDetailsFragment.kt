/*
 * Shows a customer's contact details as an editable list in a RecyclerView and passes user actions
 * to a ContactDetailsPresenter that each subclass supplies. The fragment is the presenter's view.
 * The presenter sends rows, alerts, snackbars and progress changes back through the view-interface
 * overrides, and it asks for AddContactActivity or ContactVerifyCodeActivity to be launched.
 * Results from those activities come back through onActivityResult, keyed by the request codes in
 * the companion, and go to the presenter. Presenter state is written to the saved-state bundle and
 * read back in onViewStateRestored, while the initial details arrive only through fragment
 * arguments.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.fragments

import android.app.Activity
import android.content.Context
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
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.cards.CardsNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import app.contactdetails.ContactDetailsDialogView
import app.contactdetails.ContactDetailsPresenter
import app.viewmodels.AddressFormEvents
import extensions.getParcelableOrThrow
import javax.inject.Inject
import pin.AuthenticatedNavigator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import nz.co.sytevio.mobile.ui.settings.personaldetails.AddContactActivity
import nz.co.sytevio.mobile.ui.settings.personaldetails.ContactVerifyCodeActivity
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import app.payments.contract.TransferView
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.AppUtils as ListenerUtils
import app.support.StateBundleHelper
import app.support.getColorCompat
import app.support.AppUtils.makeExtraName
import app.support.showAlert as showErrorAlert
import transactions.AlertDialogHelper
import app.eventbus.ResourceIds as ViewIds

/**
 * Base class that loads a Recycler view with the contact details of customer.
 */
abstract class EditContactDetailsFragment :
    TrackedBaseFragment(),
    ContactDetailsDialogView,
    EditContactDetailsAdapter.Listener {
    /**
     * Contract the host provides, looked up from the attaching context; onFinishRequested is
     * invoked when the presenter calls showDefaultDialog.
     */
    interface ActivityCallback {
        fun onFinishRequested()
    }

    /**
     * Passed into the AuthenticatedNavigator behind the contact-us link; it is injected in
     * onCreate, so it must not be read before then.
     */
    @Inject
    lateinit var clientSession: TransferView

    /**
     * Single adapter instance that holds the visible rows; setListItems, showListItemAt,
     * showDialogMessage and showDialogTitle all change it.
     */
    @Inject
    lateinit var mEditContactDetailsAdapter: EditContactDetailsAdapter

    @Inject
    lateinit var mAlertDialogHelper: AlertDialogHelper

    /**
     * Assigned once in onCreate from createPresenter, so every callback that uses it relies on
     * onCreate having run.
     */
    lateinit var mPresenter: ContactDetailsPresenter
    /**
     * Set from the context in onAttach and replaced by defaultCallback in onDetach, so
     * showDefaultDialog after detach calls a no-op instead of the departed host.
     */
    private lateinit var mActivityCallback: ActivityCallback
    private val defaultCallback =
        object : ActivityCallback {
            override fun onFinishRequested() {}
        }
    /**
     * Created on first use, so clientSession is read only when the contact-us link is tapped,
     * after injection has run.
     */
    private val contactUsDelegateView: CardsNavigationView by lazy {
        AuthenticatedNavigator(
            clientSession,
            this,
        )
    }

    /**
     * The order matters: injection fills the lateinit fields, then the presenter is created,
     * started and bound to this view before any arguments are passed to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectBaseFragment(this)
        mPresenter = createPresenter()
        mPresenter.onCreate()
        mPresenter.attachView(this)
        // Arguments seed the presenter only on first creation; after recreation the presenter gets
        // its state from the saved bundle in onViewStateRestored, and the arguments are not
        // applied on top of it.
        if (savedInstanceState == null) {
            val extras = requireArguments()
            val contactDetails: ContactDetails? =
                extras.getParcelable(extraContactDetails)
            val navigateTo: String? =
                extras.getString(extraNavigateTo)
            // When the arguments hold no details, the presenter is not seeded and navigateTo is
            // ignored.
            if (contactDetails != null) {
                mPresenter.saveDetails(contactDetails, navigateTo)
            }
        }
        // Without this, onCreateOptionsMenu is not called and the save action handled in
        // onOptionsItemSelected never appears.
        setHasOptionsMenu(true)
    }

    /**
     * Subclasses decide which presenter drives the screen; it is called once per fragment
     * instance, from onCreate.
     */
    abstract fun createPresenter(): ContactDetailsPresenter

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_edit_contact, menu)
    }

    /**
     * Forwards the resource id to the adapter's updateItem; no dialog is shown here.
     */
    override fun showDialogTitle(titleResId: Int) {
        mEditContactDetailsAdapter.updateItem(titleResId)
    }

    /**
     * Builds the AddContactActivity intent shared by every add flow. It carries the given rules
     * (null for the address flows), the presenter's current contact details and a purpose string.
     * Subclasses may override it, and callers add flow-specific extras afterwards.
     */
    protected open fun createAddContactIntent(
        validationRules: ContactDetailsValidationRulesResponse.ValidationRules?,
        purpose: String,
    ): Intent {
        val intent = Intent(requireContext(), AddContactActivity::class.java)
        intent.putExtra(AddContactActivity.EXTRA_VALIDATION_RULES, validationRules)
        intent.putExtra(AddContactActivity.EXTRA_CONTACT_DETAILS, mPresenter.getContactDetails())
        intent.putExtra(AddContactActivity.EXTRA_PURPOSE, purpose)
        return intent
    }

    /**
     * Starts the add-email flow; its result returns to onActivityResult under REQ_ADD_EMAIL.
     */
    override fun showValidationRules(validationRules: ContactDetailsValidationRulesResponse.ValidationRules) {
        startActivityForResult(
            createAddContactIntent(validationRules, "ADD_EMAIL"),
            REQ_ADD_EMAIL,
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only successful results that carry data are read, so cancelled add flows leave the
        // presenter untouched; each branch reads its model under the matching extra key from the
        // companion.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQ_ADD_EMAIL -> {
                    val emailAddress =
                        data.getParcelableOrThrow<ContactDetails.EmailAddressesDataModel>(extraNewEmail)
                    mPresenter.addEmailAddress(emailAddress)
                }

                REQ_ADD_PHONE_NUMBER -> {
                    val phoneData =
                        data.getParcelableOrThrow<ContactDetails.PhoneNumbersDataModel>(extraNewPhoneNumber)
                    mPresenter.addPhoneNumber(phoneData)
                }

                // The physical-address flow also returns whether the address should be used for
                // postal; this defaults to false when the extra is absent.
                REQ_ADD_ADDRESS -> {
                    val address =
                        data.getParcelableOrThrow<ContactDetails.AddressDataModel>(extraNewAddress)
                    mPresenter.setAddress(
                        address,
                        data.getBooleanExtra(extraUseForPostal, false),
                    )
                }

                // This flow is started by showDiscardConfirmation, and its address goes to
                // selectAddress rather than setAddress.
                REQ_ADD_POSTAL_ADDRESS -> {
                    val addressData =
                        data.getParcelableOrThrow<ContactDetails.AddressDataModel>(extraNewAddress)
                    mPresenter.selectAddress(addressData)
                }

                else -> {}
            }
        }
        // Checked outside the success branch, so the presenter receives the raw result code for
        // every outcome of the verification screen, cancellation included; no data is read from
        // it.
        if (requestCode == REQ_VERIFY_MOBILE_NUMBER) {
            mPresenter.showErrorResource(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the same shared intent plus the phone number type, and the result comes back under
     * REQ_ADD_PHONE_NUMBER.
     */
    override fun showValidationRulesFor(
        validationRules: ContactDetailsValidationRulesResponse.ValidationRules,
        type: String,
    ) {
        val intent = createAddContactIntent(validationRules, "ADD_PHONE_NUMBER")
        intent.putExtra(
            AddContactActivity.EXTRA_PHONE_NUMBER_TYPE,
            type,
        )
        startActivityForResult(intent, REQ_ADD_PHONE_NUMBER)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolves the host's ActivityCallback from the context through ListenerUtils.getListener.
        mActivityCallback = ListenerUtils.getListener(context, ActivityCallback::class.java)
    }

    /**
     * Physical-address flow: no validation rules are sent, and the useForPostal choice is passed
     * along; the result is read back with extraUseForPostal under REQ_ADD_ADDRESS.
     */
    override fun navigateToSearchPhysicalAddress(useForPostal: Boolean) {
        val intent = createAddContactIntent(null, "ADD_ADDRESS")
        intent.putExtra(AddContactActivity.EXTRA_IS_PHYSICAL_ADDRESS, true)
        intent.putExtra(AddContactActivity.EXTRA_USE_FOR_POSTAL, useForPostal)
        startActivityForResult(intent, REQ_ADD_ADDRESS)
    }

    /**
     * Opens AddContactActivity for a non-physical address; the result comes back under
     * REQ_ADD_POSTAL_ADDRESS and goes to selectAddress.
     */
    override fun showDiscardConfirmation() {
        val intent = createAddContactIntent(null, "ADD_ADDRESS")
        intent.putExtra(AddContactActivity.EXTRA_IS_PHYSICAL_ADDRESS, false)
        startActivityForResult(intent, REQ_ADD_POSTAL_ADDRESS)
    }

    override fun onDetach() {
        super.onDetach()
        mActivityCallback = defaultCallback
    }

    /**
     * Starts ContactVerifyCodeActivity for the given mobile number; whatever result code it
     * returns is sent to showErrorResource.
     */
    override fun showToast(mobileNumber: String) {
        val intent = Intent(getActivity(), ContactVerifyCodeActivity::class.java)
        intent.putExtra(ContactVerifyCodeActivity.getMobileNumberExtraKey(), mobileNumber)
        startActivityForResult(intent, REQ_VERIFY_MOBILE_NUMBER)
    }

    /**
     * The save action is routed to showContactDetailsScreen and consumed; any other item falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save_contact_details_action) {
            mPresenter.showContactDetailsScreen()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The presenter is stopped on pause and resumed on resume, so it is active only while the
     * fragment is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Each resume also calls refreshView, which runs after any onActivityResult delivered
        // while the fragment was paused.
        mPresenter.onResume()
        mPresenter.refreshView()
    }

    /**
     * Presenter state goes into the bundle through StateBundleHelper and is read back in
     * onViewStateRestored.
     */
    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = mPresenter.getState()
        StateBundleHelper.putState(state, outState)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView returns the view just passed in, because onViewCreated runs after
        // onCreateView has returned it.
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.editContactDetailsRecyclerView)
        // The layout manager reports support for predictive item animations, so the adapter's
        // single-row inserts and removals from showListItemAt and showDialogMessage can animate.
        recyclerView.setLayoutManager(
            object : LinearLayoutManager(recyclerView.getContext()) {
                @Override
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return true
                }
            },
        )
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.getContext()))
        // Only the fourth spacing argument is non-zero; it is set to the default_margin dimension
        // in pixels.
        recyclerView.addItemDecoration(
            CustomSpacingDecoration(
                0,
                0,
                0,
                recyclerView.getResources().getDimensionPixelSize(R.dimen.default_margin),
            ).apply { useCustomSpacing = true },
        )
        // The listener is set before the adapter is attached, so row events reach this fragment's
        // listener overrides from the first bind.
        mEditContactDetailsAdapter.setListener(this)
        recyclerView.setAdapter(mEditContactDetailsAdapter)
    }

    /**
     * Returns the presenter's edit-mode flag as the back-press result.
     */
    override fun onBackPressed(): Boolean {
        return mPresenter.isEditMode()
    }

    override fun getListItems(): java.util.ArrayList<InstructionRow> = mEditContactDetailsAdapter.getItems()

    /**
     * Every row delivery from the presenter also hides the progress indicator before the adapter's
     * rows are replaced.
     */
    override fun setListItems(viewModelsListData: java.util.ArrayList<InstructionRow>) {
            hideProgress()
            mEditContactDetailsAdapter.setItems(viewModelsListData)
        }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_contact_details_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every view creation. savedInstanceState is null on first creation, and whatever
     * StateBundleHelper returns for it is still passed to restoreState.
     */
    @Override
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val state = StateBundleHelper.getState(savedInstanceState)
        mPresenter.restoreState(state)
    }

    /**
     * If the view is gone or has no indicator, nothing happens, so presenter callbacks that arrive
     * after onDestroyView do not touch a missing view.
     */
    fun hideProgress() {
        val progressContainer: CircularProgressIndicator? =
            view?.findViewById(
                ViewIds.editContactDetailsProgress,
            )
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Hides progress and asks the host, through ActivityCallback, to finish; after detach this
     * reaches defaultCallback and does nothing.
     */
    override fun showDefaultDialog() {
        hideProgress()
        mActivityCallback.onFinishRequested()
    }

    /**
     * Like the other alert paths, this hides the progress indicator first; it uses the helper's
     * default click action as the dismiss handler.
     */
    override fun showAlert(
        title: String?,
        message: String,
        vararg alertButtons: AlertButton,
    ) {
        hideProgress()
        mAlertDialogHelper.showAlertWithDismiss(
            title,
            message,
            AlertDialogHelper.defaultClickAction,
            *alertButtons,
        )
    }

    override fun showItemDialog(
        message: String,
        deletedViewModelData: InstructionRow,
    ) {
        // Shown only while the fragment is added, because requireView and requireContext throw
        // otherwise. The undo action calls showAddressForm.
        if (isAdded) {
            Snackbar
                .make(
                    requireView().findViewById(
                        ViewIds.snackbarContainer,
                    ),
                    message,
                    Snackbar.LENGTH_LONG,
                ).setActionTextColor(
                    getColorCompat(
                        requireContext(),
                        R.color.color_secondary,
                    ),
                ).setAction(
                    R.string.kb_undo_text,
                ) { mPresenter.showAddressForm() }
                .addCallback(
                    object : Snackbar.Callback() {
                        // Fires for every way the snackbar is dismissed, including timeout, swipe
                        // and replacement by another snackbar; only DISMISS_EVENT_ACTION, from the
                        // undo button, skips showListItem.
                        override fun onDismissed(
                            transientBottomBar: Snackbar?,
                            event: Int,
                        ) {
                            super.onDismissed(transientBottomBar, event)
                            // Unless the user tapped undo, the deletion goes ahead.
                            if (event != DISMISS_EVENT_ACTION) {
                                mPresenter.showListItem(deletedViewModelData)
                            }
                        }
                    },
                ).show()
        }
    }

    /**
     * Same as showAlert, but the caller supplies the dismiss handler.
     */
    override fun showAlertWithDismiss(
        title: String?,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertDialogClickAction,
        vararg alertButtons: AlertButton,
    ) {
        hideProgress()
        mAlertDialogHelper.showAlertWithDismiss(
            title,
            message,
            eventDismissHandler,
            *alertButtons,
        )
    }

    /**
     * Makes the progress indicator visible, as the counterpart of hideProgress, and checks for a
     * missing view in the same way.
     */
    override fun dismissDialog() {
        val progressContainer: CircularProgressIndicator? =
            view?.findViewById(
                ViewIds.editContactDetailsProgress,
            )
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE)
        }
    }

    /**
     * This adapter callback, like the other row callbacks below it, forwards to a single presenter
     * method and keeps no state of its own.
     */
    override fun onAddEmailClicked() {
        mPresenter.clearAddress()
    }

    /**
     * Single-choice dialog with the helper's default click action; unlike the alert methods, it
     * leaves the progress indicator as it is.
     */
    override fun showChoiceDialog(
        titleResID: Int,
        choiceItemGroup: AlertBodySingleChoiceItemGroup,
        vararg alertButtons: AlertButton,
    ) {
        mAlertDialogHelper.showChoice(
            titleResID,
            AlertDialogHelper.defaultClickAction,
            choiceItemGroup,
            *alertButtons,
        )
    }

    override fun onEmailAddressClicked(emailAddressViewModel: AddressFormEvents.AddressFormFieldEvent) {
        mPresenter.handleAddressEvent(emailAddressViewModel)
    }

    override fun onAddressClicked(addressViewModel: AddressViewModel) {
        mPresenter.showAddressViewModel(addressViewModel)
    }

    override fun onAddPhoneNumberClicked() {
        mPresenter.showDiscardDialog()
    }

    override fun onPhoneNumberClicked(phoneNumberViewModel: AddressFormEvents.AddressFieldType) {
        mPresenter.showAddressFieldType(phoneNumberViewModel)
    }

    /**
     * Removes the adapter row at the given index; together with showListItemAt, it lets the
     * presenter delete and re-insert a single row.
     */
    override fun showDialogMessage(index: Int) {
        mEditContactDetailsAdapter.removeItem(index)
    }

    /**
     * The checked state is passed on as the presenter's save-enabled flag.
     */
    override fun onCheckedChanged(isAuthenticationRequest: Boolean) {
        mPresenter.setSaveEnabled(isAuthenticationRequest)
    }

    override fun onAddAddressClicked() {
        mPresenter.showSearchResults()
    }

    override fun showListItemAt(
        viewModelData: InstructionRow,
        position: Int,
    ) {
        mEditContactDetailsAdapter.addItem(viewModelData, position)
    }

    /**
     * The five request codes are distinct, so onActivityResult can tell the flows apart. Extra
     * keys are built by makeExtraName from this class and a suffix, and results and arguments are
     * read back with these same keys.
     */
    companion object {
        private const val REQ_ADD_EMAIL: Int = 500
        private const val REQ_ADD_PHONE_NUMBER: Int = 600
        private const val REQ_ADD_ADDRESS: Int = 800
        private const val REQ_ADD_POSTAL_ADDRESS: Int = 900
        private const val REQ_VERIFY_MOBILE_NUMBER: Int = 700
        val extraContactDetails: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra-contact-details",
            )
        val extraNavigateTo: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra-navigate-to",
            )
        val extraBusinessOrganization: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra-business-organization",
            )
        val extraOrganisationName: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra_organisation_name",
            )
        val extraNewEmail: String =
            makeExtraName(EditContactDetailsFragment::class.java, "extra-new-email")
        val extraNewPhoneNumber: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra-new-phone-number",
            )
        val extraNewAddress: String =
            makeExtraName(EditContactDetailsFragment::class.java, "extra-new-address")
        val extraUseForPostal: String =
            makeExtraName(
                EditContactDetailsFragment::class.java,
                "extra-use-for-postal",
            )
    }

    /**
     * Only the CONTACTUS identifier triggers navigation, which creates contactUsDelegateView on
     * first use; any other identifier is ignored.
     */
    override fun onContactUsLinkClicked(clickedInfoType: String) {
        if (clickedInfoType == ClickableInfoType.CONTACTUS.identifier) {
            contactUsDelegateView.navigateToCards()
        }
    }

    /**
     * Hides progress and shows the generic unexpected-error alert through the aliased showAlert
     * extension.
     */
    override fun hideDialog() {
        hideProgress()
        showErrorAlert(
            mAlertDialogHelper,
            R.string.kb_unexpected_error_title_text,
            R.string.kb_generic_error_message,
        )
    }
}
