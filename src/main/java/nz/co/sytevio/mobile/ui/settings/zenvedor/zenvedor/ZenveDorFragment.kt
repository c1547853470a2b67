/*
 * Hosts the screen for viewing and editing one trip. The trip comes from the fragment arguments on
 * first creation, or from a saved state bundle after recreation, and the view model then owns it.
 * The fragment observes view model LiveData to fill the fields, switch between content, loading
 * and error layouts, drive the save and delete menu items, and show dialogs. Text edits, date-row
 * taps and retry taps go back to the view model through RxBinding subscriptions that exist only
 * between onResume and onPause. Dialog buttons answer through EventBus events, and the country
 * picker answers through onActivityResult.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.support.AppUtils
import app.support.StateBundleHelper
import extensions.getParcelableOrThrow
import app.ui.extensions.getParcelableOrThrow
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.TravelDetailsBinding
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.zenvedor.ZenveDorContract
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryActivity
import nz.co.sytevio.mobile.ui.viewBinding
import ov.DatePickerRequest as DatePickerArgs
import contracts.TravelNoticeContract as TravelNoticeListener
import ov.ZenveDorViewModelContract
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class ZenveDorFragment :
    TrackedBaseFragment(),
    BackPressHandler {
    companion object {
        /**
         * The key is the class simple name plus a suffix, for example
         * "ZenveDorFragment.ARGUMENT.TRIP". onCreate reads the trip back with this same key.
         */
        private val tripArgumentKey = ZenveDorFragment::class.java.simpleName + ".ARGUMENT.TRIP"

        /**
         * This is the only place the trip argument is set. On first creation onCreate requires it
         * through requireArguments and getParcelableOrThrow.
         */
        fun newInstance(trip: Trip): ZenveDorFragment {
            val fragment = ZenveDorFragment()
            val arguments = Bundle()
            arguments.putParcelable(tripArgumentKey, trip)
            fragment.arguments = arguments
            return fragment
        }
    }

    @Inject
    internal lateinit var viewModelFactory: ZenveDorViewModel.ViewModelFactory

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    private val binding by viewBinding(TravelDetailsBinding::bind)

    /**
     * This stays null when the host context does not implement TravelNoticeListener. The toolbar
     * title, close and saved calls then do nothing, because they go through ?.
     */
    private var listener: TravelNoticeListener? = null
    lateinit var adapter: ZenveDorAdapter

    /**
     * These two flags copy the latest view model values so onPrepareOptionsMenu can read them.
     * Both start false, so save is disabled and delete is hidden until the view model emits.
     */
    private var saveEnabled: Boolean = false
    private var deleteEnabled: Boolean = false

    private lateinit var disposables: io.reactivex.disposables.CompositeDisposable
    /**
     * The dialog is kept so that onDestroy can dismiss it.
     */
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * The view model is resolved lazily. It must not be touched before injectZenveDor in onCreate
     * has set viewModelFactory.
     */
    private val viewModel: ZenveDorViewModelContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            ZenveDorViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_travel_notice, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the listener is accepted without error.
        if (context is TravelNoticeListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first, because the adapter callbacks and the rest of onCreate
        // reach the lazy viewModel, which needs the injected factory.
        getScreenInjector().injectZenveDor(this)
        setHasOptionsMenu(true)

        // The first lambda removes a country by its code. The trailing lambda tells the view model
        // that the country search was closed.
        adapter = ZenveDorAdapter({ country: Country ->
            viewModel.removeCountry(country.countryCode)
        }) {
            viewModel.onCountrySearchClosed()
        }

        // A null bundle means a fresh start, so the trip is taken from the arguments. Otherwise
        // the state written by onSaveInstanceState is cast back to ZenveDorContract.State and
        // handed to the view model.
        if (savedInstanceState == null) {
            val arguments = requireArguments()
            viewModel.updateTrip(arguments.getParcelableOrThrow<Trip>(tripArgumentKey))
        } else {
            val state: ZenveDorContract.State =
                StateBundleHelper.getState(savedInstanceState) as ZenveDorContract.State
            viewModel.restoreState(state)
        }
        // Observers are bound only after the trip is set or restored, so their first emissions
        // reflect that data.
        bindViewModel()
    }

    private fun bindViewModel() {
        // The view model is added as a lifecycle observer of the fragment. All the observers below
        // also use the fragment, not the view lifecycle, as owner, and they are registered once
        // per onCreate.
        lifecycle.addObserver(viewModel)

        viewModel.getTrip().observe(this) { trip -> showTrip(this, trip) }
        viewModel.getListItems().observe(this) { countries -> onCountriesChanged(this, countries) }
        viewModel.getErrorVisible().observe(this) { tryAgainEnabled ->
            onTryAgainEnabledChanged(this, tryAgainEnabled)
        }
        // Values from getSaveEnabled are passed to onDeleteEnabledChanged, which sets whether the
        // delete item is visible.
        viewModel.getSaveEnabled().observe(this) { deleteEnabled ->
            onDeleteEnabledChanged(
                this,
                deleteEnabled
            )
        }
        viewModel.getDestination().observe(this) { destination -> handleDestination(this, destination) }
        viewModel.getDeleteRequested().observe(this) { showDeleteAlert -> onShowDeleteAlert(this, showDeleteAlert) }
        viewModel.getDiscardWarning().observe(this) { showUnsaved -> onShowUnsavedAlert(this, showUnsaved) }
        viewModel.getSaveFailed()
            .observe(this) { onUnexpectedErrorEvent(this, it) }
        viewModel.getDeleteFailed().observe(this) { onShowErrorEvent(this, it) }
        viewModel.getDatePickerRequest().observe(this) { datePickerArgs ->
            showDatePicker(
                this,
                datePickerArgs
            )
        }
        viewModel.getAvailableCountries().observe(this) { onCountryPickerRequested(this, it) }
        viewModel.getTripValid().observe(this) { saveEnabled -> onSaveEnabledChanged(this, saveEnabled) }
        viewModel.getDatePickerShown().observe(this) { hideKeyboard(this, it) }
    }

    private fun hideKeyboard(fragment: ZenveDorFragment, it: Unit) {
        AppUtils.hideKeyboardForActivity(fragment.activity)
    }

    private fun handleDestination(
        fragment: ZenveDorFragment,
        destination: ZenveDorContract.Destination?
    ) {
        // A null destination returns early and changes nothing. Each other value picks exactly one
        // transition.
        when (destination ?: return) {
            ZenveDorContract.Destination.BACK -> fragment.navigateBack()
            ZenveDorContract.Destination.ERROR -> fragment.showErrorContainer(true)
            ZenveDorContract.Destination.LOADING -> fragment.showLoadingState(true)
            ZenveDorContract.Destination.NORMAL -> fragment.showContentState(true)
            ZenveDorContract.Destination.DONE -> fragment.closeFlow()
        }
    }

    private fun onUnexpectedErrorEvent(fragment: ZenveDorFragment, it: Unit) =
        fragment.showUnexpectedErrorAlert()

    private fun onShowErrorEvent(fragment: ZenveDorFragment, it: Unit) =
        fragment.showUnexpectedError()

    private fun showDatePicker(fragment: ZenveDorFragment, args: DatePickerArgs?) {
        // A null request is ignored.
        args ?: return
        val dateSetCallback = args.dateSetCallback()
        // The callback from the request is captured once, and each date the user picks is routed
        // through onDateSet to it.
        fragment.datePickerDialog = AppUtils.DatePickers.createDateRangeDialog(
            fragment.context,
            Trip.zone,
            { year, month, day -> fragment.onDateSet(dateSetCallback, year, month, day) },
            args.initialDate(),
            args.minDate(),
            args.maxDate()
        )
    }

    private fun onDateSet(dateSetCallback: (Int, Int, Int) -> Unit, year: Int, month: Int, day: Int) =
        dateSetCallback(year, month, day)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.endDateRow.dateLabel.setText(R.string.kb_travel_notice_end_date_label)
        binding.startDateRow.dateLabel.setText(R.string.kb_travel_notice_start_date_label)

        // Limits both edit texts to the line counts from resources. Turning off horizontal
        // scrolling lets the text wrap onto those lines.
        binding.contactDetailsEditText.maxLines =
            resources.getInteger(R.integer.max_overseas_contact_details_line_length)
        binding.contactDetailsEditText.setHorizontallyScrolling(false)
        binding.tripNameEditText.maxLines =
            resources.getInteger(R.integer.max_overseas_trip_name_line_length)
        binding.tripNameEditText.setHorizontallyScrolling(false)

        binding.defaultRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ZenveDorFragment.context)
            // Nested scrolling is turned off on the country list.
            isNestedScrollingEnabled = false
            adapter = this@ZenveDorFragment.adapter
        }
    }

    private fun showTrip(fragment: ZenveDorFragment, trip: Trip?) {
        // A null trip is ignored.
        trip?.let {
            fragment.setToolbarTitle(
                if (trip.name == "") fragment.getString(R.string.kb_default_overseas_travel_title) else trip.name
            )
            // The edit texts are written only for a remote trip with no local changes. Otherwise
            // they are left alone, so this observer never replaces text the user is typing. The
            // date labels are refreshed on every emission.
            if (trip.existsRemotely && !trip.changed) {
                fragment.binding.tripNameEditText.setText(trip.name)
                fragment.binding.contactDetailsEditText.text =
                    SpannableStringBuilder(trip.contactDetails)
            }
            fragment.binding.startDateRow.dateValue.text = trip.startDateText()
            fragment.binding.endDateRow.dateValue.text = trip.endDateText()
        }
    }

    private fun setToolbarTitle(s: String) {
        listener?.setToolbarTitle(s)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_travel_notice, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any date picker that is still open so it does not outlive the fragment.
        datePickerDialog?.apply { dismiss() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both actions return true whether or not they ran, so a tap on a disabled item still
        // counts as handled.
        return when (item.itemId) {
            R.id.action_save -> saveTrip()
            R.id.action_delete -> deleteTrip()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun deleteTrip(): Boolean {
        // deleteEnabled is cleared right away, which hides the delete item the next time the menu
        // is prepared. A second tap before the view model answers therefore does nothing.
        if (deleteEnabled) {
            viewModel.onDeleteClicked()
            deleteEnabled = false
            invalidateOptions()
        }
        return true
    }

    private fun saveTrip(): Boolean {
        // Unlike delete, saveEnabled is not cleared here. It changes only when getTripValid emits.
        if (saveEnabled) {
            viewModel.onSaveClicked()
            invalidateOptions()
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuItemEnabled(menu, R.id.action_save, saveEnabled)
        // Delete is shown or hidden rather than dimmed. A missing delete item is skipped.
        menu.findItem(R.id.action_delete)?.apply {
            this.isVisible = deleteEnabled
        }
    }

    private fun setMenuItemEnabled(menu: Menu, id: Int, enabled: Boolean) {
        val actionSave = menu.findItem(id)
        // findItem must return an item for this id, because the result is used without a null
        // check.
        actionSave.isEnabled = enabled
        // A disabled icon is dimmed to alpha 130 out of 255. An enabled icon is restored to full
        // opacity.
        if (enabled) {
            actionSave.icon?.apply { alpha = 255 }
        } else {
            actionSave.icon?.apply { alpha = 130 }
        }
    }

    override fun getScreenName() = "View Travel Notice Detail"

    override fun onResume() {
        super.onResume()

        // A new container is created on every resume, and onPause calls clear() on it, so the view
        // subscriptions below are rebuilt for each resume.
        disposables = io.reactivex.disposables.CompositeDisposable()

        disposables.add(
            com.jakewharton.rxbinding2.view.RxView.clicks(binding.errorContainer.retryButton)
                .map(com.jakewharton.rxbinding2.internal.AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onRetryClicked(this, it) }
        )
        disposables.add(
            com.jakewharton.rxbinding2.view.RxView.clicks(binding.startDateRow.dateLayout)
                .map(com.jakewharton.rxbinding2.internal.AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onStartDateClicked(this, it) }
        )
        disposables.add(
            com.jakewharton.rxbinding2.view.RxView.clicks(binding.endDateRow.dateLayout)
                .map(com.jakewharton.rxbinding2.internal.AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onEndDateClicked(this, it) }
        )
        disposables.add(
            com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.tripNameEditText)
                .skipInitialValue()
                .subscribe(
                    { onTripNameChanged(this, it) }
                )
        )
        disposables.add(
            com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.contactDetailsEditText)
                .skipInitialValue()
                .subscribe({ onContactDetailsChanged(this, it) })
        )
    }

    private fun onRetryClicked(fragment: ZenveDorFragment, it: Unit) =
        fragment.viewModel.onRetry()

    private fun onStartDateClicked(fragment: ZenveDorFragment, it: Unit) =
        fragment.viewModel.onStartDateClicked()

    private fun onEndDateClicked(fragment: ZenveDorFragment, it: Unit) =
        fragment.viewModel.onEndDateClicked()

    private fun onTripNameChanged(fragment: ZenveDorFragment, s: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) =
        fragment.viewModel.updateName(s.editable().toString())

    private fun onContactDetailsChanged(fragment: ZenveDorFragment, s: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) =
        fragment.viewModel.updateContactDetails(s.editable().toString())

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches startSelectCountry. Only a RESULT_OK result with non-null data
        // passes the chosen country code on. A cancelled pick is ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                data?.apply {
                    viewModel.setPendingCountryCode(SelectCountryActivity.readCountry(this).countryCode)
                }
            }
        }
    }

    private fun onCountriesChanged(fragment: ZenveDorFragment, countries: List<InstructionRow>?) {
        // A null list leaves the adapter's current countries in place.
        countries?.let {
            fragment.adapter.countries = countries
        }
    }

    private fun onTryAgainEnabledChanged(fragment: ZenveDorFragment, enabled: Boolean?) {
        enabled?.let {
            fragment.binding.errorContainer.retryButton.isEnabled = enabled
        }
    }

    private fun onDeleteEnabledChanged(fragment: ZenveDorFragment, enabled: Boolean?) {
        enabled?.let {
            fragment.setDeleteEnabled(enabled)
        }
    }

    private fun setDeleteEnabled(enabled: Boolean) {
        // The menu is invalidated only when the value really changes, so repeated equal emissions
        // cause no redraw. setSaveEnabled follows the same rule.
        if (deleteEnabled != enabled) {
            deleteEnabled = enabled
            invalidateOptions()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the bundle that onCreate reads back with StateBundleHelper.restore and casts to
        // ZenveDorContract.State.
        StateBundleHelper.putState(viewModel.getState(), outState)
    }

    private fun onShowDeleteAlert(fragment: ZenveDorFragment, it: Unit) =
        fragment.showDeleteTripAlert()

    private fun onShowUnsavedAlert(fragment: ZenveDorFragment, it: Unit) =
        fragment.showUnsavedChangesAlert()

    private fun onCountryPickerRequested(fragment: ZenveDorFragment, countries: List<Country>?) {
        countries?.let {
            fragment.startSelectCountry(countries)
        }
    }

    private fun showLoadingState(show: Boolean) {
        // In each of the three state helpers, passing true leaves exactly one of error layout,
        // main container and progress bar visible. Here that is the progress bar.
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, !show)
        AppUtils.setVisibleAnimated(binding.mainContainer, !show)
        AppUtils.setVisibleAnimated(binding.progressBar, show)
    }

    private fun showErrorContainer(show: Boolean) {
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, show)
        AppUtils.setVisibleAnimated(binding.mainContainer, !show)
        AppUtils.setVisibleAnimated(binding.progressBar, !show)
    }

    private fun showContentState(show: Boolean) {
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, !show)
        AppUtils.setVisibleAnimated(binding.progressBar, !show)
        AppUtils.setVisibleAnimated(binding.mainContainer, show)
    }

    private fun onSaveEnabledChanged(
        fragment: ZenveDorFragment,
        enabled: Boolean?
    ) = enabled?.let { fragment.setSaveEnabled(it) }

    /**
     * The dialog-level action and the Cancel button both name DeletionCancelledEvent, which leads
     * to onDeletionCancelledEvent re-enabling save. Delete names DeletionConfirmedEvent, which
     * leads to viewModel.deleteTrip.
     */
    private fun showDeleteTripAlert() = alertDialogHelper.showAlert(
        R.string.kb_alert_confirm_trip_deletion_title,
        R.string.kb_alert_confirm_trip_deletion_body,
        AlertDialogHelper.AlertDialogClickAction(DeletionCancelledEvent::class.java),
        AlertButton(
            R.string.delete,
            AlertButton.Disposition.ALERT,
            DeletionConfirmedEvent::class.java
        ),
        AlertButton(
            R.string.kb_cancel_text,
            AlertButton.Disposition.NEGATIVE,
            DeletionCancelledEvent::class.java
        )
    )

    private fun setSaveEnabled(enabled: Boolean) {
        if (saveEnabled != enabled) {
            saveEnabled = enabled
            invalidateOptions()
        }
    }

    private fun showUnexpectedError() = showUnexpectedErrorAlert()

    /**
     * The discard button carries CancelConfirmedEvent, which onCancelConfirmedEvent turns into
     * viewModel.navigateBack. The keep-changes button carries no event class.
     */
    private fun showUnsavedChangesAlert() = alertDialogHelper.showAlert(
        0,
        R.string.kb_alert_message_you_have_unsaved_changes,
        AlertDialogHelper.AlertDialogClickAction(DiscardChangesEvent::class.java),
        AlertButton(
            R.string.kb_alert_text_discard_changes,
            AlertButton.Disposition.ALERT,
            CancelConfirmedEvent::class.java
        ),
        AlertButton(
            R.string.kb_alert_text_keep_my_changes,
            AlertButton.Disposition.NEGATIVE
        )
    )

    private fun showUnexpectedErrorAlert() = alertDialogHelper.showAlert(
        R.string.kb_unexpected_error_title_text,
        R.string.kb_unexpected_error_message,
        AlertDialogHelper.AlertDialogClickAction(UnexpectedErrorEvent::class.java),
        AlertButton(
            R.string.kb_alert_dialog_ok_text,
            AlertButton.Disposition.POSITIVE,
            UnexpectedErrorEvent::class.java
        )
    )

    class UnexpectedErrorEvent

    class DiscardChangesEvent

    class CancelConfirmedEvent

    /**
     * Reached when the view model emits Destination.DONE. navigateBack below is reached on
     * Destination.BACK.
     */
    private fun closeFlow() = listener?.onTripSaved()

    private fun navigateBack() = listener?.onClose()

    private fun startSelectCountry(countries: List<Country>) {
        // Nothing is launched when the fragment has no context.
        context?.apply {
            // Request code 1 is matched in onActivityResult
            startActivityForResult(
                SelectCountryActivity.createIntent(this, countries),
                1
            )
        }
    }

    /**
     * Public entry that hands back handling to the view model.
     */
    fun resetState() {
        viewModel.onBackPressed()
    }

    /**
     * Called by EventBus when a CancelConfirmedEvent from the unsaved-changes dialog is posted to
     * a bus this fragment is registered with. The two handlers below work the same way for the
     * delete dialog's events.
     */
    @Subscribe
    fun onCancelConfirmedEvent(@SuppressWarnings("UNUSED_PARAMETER") event: CancelConfirmedEvent) {
        viewModel.navigateBack()
    }

    @Subscribe
    fun onDeletionCancelledEvent(@SuppressWarnings("UNUSED_PARAMETER") event: DeletionCancelledEvent) =
        viewModel.enableSave()

    @Subscribe
    fun onDeletionConfirmedEvent(@SuppressWarnings("UNUSED_PARAMETER") event: DeletionConfirmedEvent) =
        viewModel.deleteTrip()

    class DeletionCancelledEvent

    class DeletionConfirmedEvent
}
