/*
 * Shows the travel notices list by joining a TravelNoticesAdapter to a view model built from the
 * injected factory. The view model's LiveData streams push rows into the adapter, switch between
 * the list, error and spinner views, open the trip screen and raise the delete dialogs. Adapter
 * clicks, retry taps, dialog events and activity results flow back as calls on the view model.
 * Injection in onCreate must run before anything touches the view model or the contact-us
 * delegate, because both are lazy and built from injected fields. Retry taps are only listened for
 * between onResume and onPause.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.cards.CardsNavigationView
import com.jakewharton.rxbinding2.view.clicks
import contract.TravelNoticesHost
import travel.TravelNoticesPresenter as TravelNoticesViewModelContract
import app.disposables.CompositeDisposable
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import app.ui.binding.ListScreenBinding
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.zenvedor.TravelNoticesContract.Destination
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorActivity
import nz.co.sytevio.mobile.ui.viewBinding
import app.payments.contract.TransferView
import pin.AuthenticatedNavigator
import app.support.DividerItemDecoration
import app.support.setVisibleAnimated
import app.ui.extensions.setupWithNavController
import transactions.AlertDialogHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class TravelNoticesFragment : TrackedBaseFragment(),
    BackPressHandler,
    CardsNavigationView {

    /**
     * Created on first access from viewModelFactory, so it must not be read before injection runs
     * in onCreate.
     */
    private val viewModel: TravelNoticesViewModelContract by lazy {
        ViewModelProvider(this, viewModelFactory)[TravelNoticesViewModel::class.java]
    }

    private val binding by viewBinding(ListScreenBinding::bind)

    @Inject lateinit var viewModelFactory: TravelNoticesViewModel.TravelNoticesViewModelFactory
    @Inject lateinit var alertDialogHelper: AlertDialogHelper
    @Inject lateinit var clientSession: TransferView

    lateinit var adapter: TravelNoticesAdapter

    /**
     * Built on the first navigateToCards call, so clientSession must already be injected by then.
     */
    private val contactUsDelegate: CardsNavigationView by lazy {
        AuthenticatedNavigator(clientSession, this)
    }

    /**
     * Stays null when the attached context does not implement TravelNoticesHost, and then
     * navigateBack does nothing.
     */
    private var navigationHost: TravelNoticesHost? = null

    override fun getScreenName(): String = "View Travel Notices"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TravelNoticesHost) {
            navigationHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because adding the view model as a lifecycle observer is its
        // first access and builds it from viewModelFactory.
        getScreenInjector().injectTravelNotices(this@TravelNoticesFragment)
        lifecycle.addObserver(viewModel)

        // The adapter is created before the observers below so that the items observer can assign
        // to it. LiveData delivers values only once the fragment is at least started, which comes
        // after the view and its binding exist.
        adapter = TravelNoticesAdapter(
            tripClickListener = { viewModel.onEditTrip(it) },
            deleteClickListener = { viewModel.onTripSelected(it) },
            addTripClickListener = { viewModel.onAddTrip() },
            contactUsListener = { viewModel.onClickableInfoClicked(it) }
        )
        with(viewModel) {
            items.observe(this@TravelNoticesFragment) { trips ->
                trips?.let { adapter.trips = it }
            }
            destination.observe(this@TravelNoticesFragment) { level ->
                level?.let { renderDestination(it) }
            }
            // The loading value is passed straight through as the retry button's enabled state.
            loading.observe(this@TravelNoticesFragment) { result ->
                result?.let { isLoading ->
                    setTryAgainEnabled(isLoading)
                }
            }
            openTripEvent.observe(this@TravelNoticesFragment) { trip ->
                trip?.let { openZenveDor(trip) }
            }
            // This event shows the delete confirmation dialog. The dialog's choices come back
            // through the @Subscribe handlers below.
            navigateToTripDetails.observe(this@TravelNoticesFragment) { showDeleteConfirmation() }
            showErrorEvent.observe(this@TravelNoticesFragment) { showDeleteError() }
            showContactUsEvent.observe(this@TravelNoticesFragment) { this@TravelNoticesFragment.navigateToCards() }
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it starts the trip screen with
     * REQUEST_TRAVEL_NOTICE, so the result reaches onActivityResult.
     */
    private fun openZenveDor(trip: Trip) {
        context?.let {
            val intent = ZenveDorActivity.createIntent(it, trip)
            startActivityForResult(intent, REQUEST_TRAVEL_NOTICE)
        }
    }

    private fun renderDestination(destination: Destination) {
        // NORMAL, ERROR and SPINNY each show exactly one of the list, the error layout and the
        // progress bar, and hide the other two. BACK hands off to the host.
        when (destination) {
            Destination.BACK -> navigateBack()
            Destination.NORMAL -> {
                setVisibleAnimated(binding.errorContainer.errorLayout, false)
                setVisibleAnimated(binding.recyclerView, true)
                setVisibleAnimated(binding.progressBar, false)
            }
            Destination.ERROR -> {
                setVisibleAnimated(binding.errorContainer.errorLayout, true)
                setVisibleAnimated(binding.recyclerView, false)
                setVisibleAnimated(binding.progressBar, false)
            }
            Destination.SPINNY -> {
                setVisibleAnimated(binding.errorContainer.errorLayout, false)
                setVisibleAnimated(binding.recyclerView, false)
                setVisibleAnimated(binding.progressBar, true)
            }
            else -> {
                // NOP
            }
        }
    }

    private fun showDeleteConfirmation() {
        // The Delete button carries DeletionConfirmedEvent, and the click action carries
        // DeletionCancelledEvent. The @Subscribe handlers turn these into confirmDelete and
        // clearSelectedTrip. The cancel button is given no event class.
        alertDialogHelper.show(
            R.string.kb_alert_confirm_trip_deletion_title,
            R.string.kb_alert_confirm_trip_deletion_body,
            AlertDialogHelper.AlertDialogClickAction(DeletionCancelledEvent::class.java),
            AlertButton(
                R.string.delete,
                AlertButton.Disposition.ALERT,
                DeletionConfirmedEvent::class.java
            ),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE)
        )
    }

    private fun showDeleteError() {
        alertDialogHelper.show(
            R.string.kb_unexpected_error_title_text,
            R.string.kb_failed_travel_notice_deletion_error_message,
            AlertDialogHelper.AlertDialogClickAction(DeletionErrorEvent::class.java),
            AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE,
                DeletionErrorEvent::class.java
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TRAVEL_NOTICE) {
            // Any result other than RESULT_OK, including a cancelled screen, is reported as false.
            val hasDeletedOrAdded = resultCode == Activity.RESULT_OK
            viewModel.onReturn(hasDeletedOrAdded)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_travel_notices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside this block, adapter and context resolve to the RecyclerView's own properties.
        // That is why the fragment's adapter is named with a qualified reference on the right.
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@TravelNoticesFragment.context)
            addItemDecoration(DividerItemDecoration(context))
            adapter = this@TravelNoticesFragment.adapter
        }
        with(binding.toolbar) {
            setupWithNavController(this@TravelNoticesFragment)
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh container is made on every resume, because onPause disposes the previous one.
        disposables = CompositeDisposable()
        // throttleFirst passes the first tap and drops any further taps for the next 500 ms. For
        // example, taps at 0, 200 and 600 ms reach onRetry at 0 and 600.
        disposables.add(
            binding.errorContainer.retryButton.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.onRetry()
                }
        )
    }

    private fun setTryAgainEnabled(enabled: Boolean) {
        with(binding.errorContainer.retryButton) { isEnabled = enabled }
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    private fun navigateBack() {
        navigationHost?.onBack()
    }

    private var disposables = CompositeDisposable()

    /**
     * Reached from showContactUsEvent and through the CardsNavigationView interface. The lazily
     * built navigator does the work.
     */
    override fun navigateToCards() = contactUsDelegate.navigateToCards()

    @Subscribe
    fun onDeletionCancelledEvent(event: DeletionCancelledEvent) {
        viewModel.clearSelectedTrip()
    }

    @Subscribe
    fun onDeletionConfirmedEvent(event: DeletionConfirmedEvent) {
        viewModel.confirmDelete()
    }

    class DeletionCancelledEvent
    class DeletionConfirmedEvent
    class DeletionErrorEvent

    companion object {
        private const val REQUEST_TRAVEL_NOTICE = 200
    }
}
