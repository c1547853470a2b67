/*
 * Drives the alerts carousel on a host screen. The caller first wires it through the with* methods
 * and bindViews, since the lateinit fields throw until set. It then calls observeState and
 * loadData. View-model state reaches handleUiState, which either shows or hides the pager,
 * indicator, divider and container, or forwards one-shot events to the fragment as a ZalnoVoView
 * and then resets the state. Card taps come back through onAlertAction, and the current page is
 * saved into the activity intent in onStart and restored in loadData.
 */
package alerts.carousel.ui

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.alerts3.AlertActionListener
import app.alerts3.ZalnoVoView
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.setVisibleAnimated
import app.ui.extensions.setInvisibleOrGone
import zalnovo.AlertsPagerAdapter
import talvotra.ZalnoVoViewModelData
import alerts.carousel.ZalnoVoViewModel
import resource.Resource
import me.relex.circleindicator.CircleIndicator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.views.WrapTallestChildViewPager
import java.lang.ref.WeakReference

class ZalnoVoController : AlertActionListener {

    /**
     * Weak references keep the controller from holding the screen alive; methods using !! on these
     * throw if the reference was never set or has been collected.
     */
    private var activityRef = WeakReference<FragmentActivity?>(null)
    private var fragmentRef = WeakReference<Fragment?>(null)
    private lateinit var viewModel: ZalnoVoViewModel
    private lateinit var carouselViewPager: WrapTallestChildViewPager
    private lateinit var circleIndicator: CircleIndicator
    private lateinit var childFragmentManager: FragmentManager
    private lateinit var divisor: View
    private lateinit var carouselAdapter: AlertsPagerAdapter
    private lateinit var zalnoVoContainer: ConstraintLayout
    /**
     * The two flags combine in setContainerVisible: the container shows only when the last request
     * was to show it and the last alert list was non-empty.
     */
    private var containerVisible = false
    private var hasAlerts = false

    private fun restoreCarouselPosition() {
        // -1 means no position was saved, so the pager stays on its current page.
        val carouselToResumeAt = activityRef.get()!!.intent.getIntExtra(extraCarouselPositionKey, -1)
        if (carouselToResumeAt != -1) {
            // Setting currentItem is deferred until a layout pass has completed; a pager still
            // awaiting layout waits for the next one.
            if (ViewCompat.isLaidOut(carouselViewPager) && !carouselViewPager.isLayoutRequested) {
                getCarouselPager(this).currentItem = carouselToResumeAt
            } else {
                carouselViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself first so the saved page is applied only
                        // once, not on every later relayout.
                        view.removeOnLayoutChangeListener(this)
                        getCarouselPager(this@ZalnoVoController).currentItem = carouselToResumeAt
                    }
                })
            }
        }
    }

    private fun updatePageMargins() {
        // The margin is a twentieth of the window width, e.g. 1080 px gives a 54 px margin and 108
        // px side padding so neighbouring cards peek in. If the activity is gone the margin
        // becomes 0: the first branch falls back to 0, and the second divides the zero width of a
        // fresh DisplayMetrics.
        val pageMargin =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val width =
                    activityRef.get()?.getSystemService(WindowManager::class.java)?.currentWindowMetrics?.bounds?.width()
                width?.div(20) ?: 0
            } else {
                val defaultDisplay =
                    activityRef.get()?.windowManager?.defaultDisplay
                val displayMetrics = DisplayMetrics()
                defaultDisplay?.getMetrics(displayMetrics)
                displayMetrics.widthPixels / 20
            }
        carouselViewPager.pageMargin = pageMargin
        carouselViewPager.setPadding(2 * pageMargin, 0, 2 * pageMargin, 0)
    }

    private fun applyDefaultPadding() {
        // Used for a single card, which needs no room for neighbours.
        val padding   = activityRef.get()!!.resources.getDimensionPixelSize(R.dimen.default_margin)
        carouselViewPager.setPadding(padding, 0, padding, 0)
    }

    private fun populateCarousel(list: List<AlertViewStateData>?) {
        val activity = activityRef.get() ?: return
        // A new adapter replaces the old one on each call; a null list becomes an empty one.
        val carouselAdapter = AlertsPagerAdapter(activity, childFragmentManager, this).apply {
            items = list ?: emptyList()
            carouselViewPager.adapter = this
        }
        carouselAdapter.notifyDataSetChanged()
        // Kept so a Dismiss action can look up the card it came from; if the activity was
        // collected, the earlier adapter stays in place.
        this.carouselAdapter = carouselAdapter
    }

    private fun applyPaddingForPageCount(isMultiplePages: Boolean) {
        if (isMultiplePages) updatePageMargins() else applyDefaultPadding()
    }

    private fun hideCarousel() {
        setVisibleAnimated(carouselViewPager, false)
        setVisibleAnimated(circleIndicator, false)
    }

    private fun showAlerts(alerts: List<AlertViewStateData>?) {
        // hasAlerts is updated before re-applying the stored visibility request, so the container
        // hides as the list empties and reappears when alerts return.
        hasAlerts = !alerts.isNullOrEmpty()
        setContainerVisible(containerVisible)
        if (alerts.isNullOrEmpty()) {
            hideCarousel()
            setVisibleAnimated(divisor, false)
        } else {
            setVisibleAnimated(carouselViewPager, true)
            setVisibleAnimated(circleIndicator, true)
            setVisibleAnimated(divisor, true)
            // Clears page listeners registered on earlier binds before the indicator is attached
            // to the new list.
            carouselViewPager.clearOnPageChangeListeners()
            populateCarousel(alerts)
            // With one alert the indicator is hidden and default padding applies; with two or more
            // it tracks the pager and width-based margins are used.
            if (alerts.size > 1) {
                circleIndicator.setViewPager(carouselViewPager)
            } else {
                circleIndicator.setInvisibleOrGone()
            }
            applyPaddingForPageCount(alerts.size > 1)
        }
    }

    /** Shown when the screen asks for it (setContainerVisible) and there are alerts to show. */
    fun setContainerVisible(show: Boolean) {
        containerVisible = show
        if (show && hasAlerts) {
            zalnoVoContainer.visibility = View.VISIBLE
        } else {
            zalnoVoContainer.visibility = View.GONE
        }
    }

    /**
     * performAlertAction runs for every action, including unknown types that the else branch
     * otherwise ignores.
     */
    override fun onAlertAction(alertActionData: AlertActionViewStateData) {
        notifyAlertAction(alertActionData)
        when (alertActionData.type) {
            "AddMobileNumber" -> viewModel.onUpdateContactDetailsSelected()
            "CheckMobileNumber" -> viewModel.onChangeNumberSelected()
            "WebLinkURL" -> if (!alertActionData.parameter.isNullOrEmpty()) {
                viewModel.onActionSelected(alertActionData.type, alertActionData.parameter)
            }

            "Dismiss" -> {
                // Finds the card whose first action carries the same alertIdentifier; with no
                // match, null is passed as the icon type. This reads carouselAdapter, so it throws
                // if no list has been populated yet.
                val alertViewStateData = carouselAdapter.items
                    .filter { !it.actions.isNullOrEmpty() }
                    .firstOrNull { it.actions?.firstOrNull()?.alertIdentifier == alertActionData.alertIdentifier }
                viewModel.onAlertDismissSelected(alertViewStateData?.alertIconType)
            }

            "UpdateTaxDetails" -> viewModel.onUpdateTaxDetailsSelected()
            "AddEmailAddress" -> viewModel.onUpdateEmailAddressSelected()
            "HomeLoanRefix" -> viewModel.showHomeLoanDialog(alertActionData = alertActionData)
            "CheckHomeAddress" -> viewModel.onChangeResidentialAddressSelected()
            else -> {}
        }
    }

    /**
     * Must run before any state is handled, because the show and hide paths use these lateinit
     * views.
     */
    fun bindViews(view: View): ZalnoVoController {
        this.zalnoVoContainer = view.findViewById(R.id.kb_alerts_carousel_container)
        this.carouselViewPager = view.findViewById(R.id.kb_alerts_carousel_view_pager)
        this.circleIndicator = view.findViewById(R.id.kb_pager_indicator)
        this.divisor = view.findViewById(R.id.alerts_bottom_divisor)
        return this
    }

    /**
     * Stops observing alerts, then records the current page so loadData can restore it.
     */
    fun onStart() {
        clearBindingState()
        saveCarouselPosition()
    }

    /**
     * Restores the saved page after observation starts; if the pager has not been laid out, the
     * page is applied on its next layout.
     */
    fun loadData() {
        viewModel.observeAlertsState()
        restoreCarouselPosition()
        notifyDataReady()
    }

    private fun notifyAlertAction(alertActionData: AlertActionViewStateData) {
        viewModel.performAlertAction(alertActionData)
    }

    private fun dispatchAccountAction(event: AccountActionViewStateData) {
        // This cast throws if the fragment is not an ZalnoVoView. It yields null once the
        // fragment is collected, and then the call is skipped.
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.showAccountAction(event)
    }

    private fun dispatchHomeLoanAction(event: HomeLoanActionViewStateData) {
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.showHomeLoanAction(event)
    }

    private fun dispatchHomeLoanDialogAction(event: HomeLoanDialogActionViewStateData) {
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.showHomeLoanDialogAction(event)
    }

    private fun notifyDataReady() {
        viewModel.checkHasItems()
    }

    /**
     * Handles the navigateToContactDetails flag by calling refreshAlerts on the fragment.
     */
    private fun dispatchOpenContactDetails() {
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.refreshAlerts()
    }

    /**
     * Handles the navigateToPersonalDetails flag by calling hideLoading on the fragment.
     */
    private fun dispatchOpenPersonalDetails() {
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.hideLoading()
    }

    /**
     * Handles the navigateToTaxDetails flag by calling onRetry on the fragment.
     */
    private fun dispatchOpenTaxDetails() {
        val listener = fragmentRef.get() as ZalnoVoView?
        listener?.onRetry()
    }

    private fun clearBindingState() {
        viewModel.unobserveAlerts()
    }

    private fun postEmptyState() {
        // Replaces the state with fresh data so an event already handled is not dispatched again
        // when the value is re-delivered. Setting value notifies active observers at once and must
        // run on the main thread.
        viewModel.getViewState().value = Resource.Success(ZalnoVoViewModelData())
    }

    private fun saveCarouselPosition() {
        // The page survives in the activity intent for as long as that intent does.
        activityRef.get()!!.intent.putExtra(extraCarouselPositionKey, carouselViewPager.currentItem)
    }

    companion object {
        /**
         * A single key is shared by the save and restore paths.
         */
        private val extraCarouselPositionKey: String =
            makeExtraName(ZalnoVoController::class.java, "extra-carousel-position")

        /**
         * One Success can carry several parts, handled in this order. Each check reads the local
         * data, so after postEmptyState the later events in the same value still fire. Loading and
         * Error hide only the pager and indicator, leaving the container and divider as they were.
         */
        private fun handleUiState(controller: ZalnoVoController, resource: Resource<ZalnoVoViewModelData>?) {
            when (resource) {
                is Resource.Success -> {
                    val data = resource.data
                    data?.zalnoVoViewScreenData?.let {
                        controller.showAlerts(it.alertsList)
                    }
                    data?.homeLoanRefixDialogActionData?.let {
                        controller.dispatchHomeLoanDialogAction(it)
                        controller.postEmptyState()
                    }
                    data?.homeLoanRefixActionData?.let {
                        controller.dispatchHomeLoanAction(it)
                        controller.postEmptyState()
                    }
                    data?.accountActionData?.let {
                        controller.dispatchAccountAction(it)
                        controller.postEmptyState()
                    }
                    if (data?.navigateToTaxDetails == true) {
                        controller.dispatchOpenTaxDetails()
                        controller.postEmptyState()
                    }
                    if (data?.navigateToContactDetails == true) {
                        controller.dispatchOpenContactDetails()
                        controller.postEmptyState()
                    }
                    if (data?.navigateToPersonalDetails == true) {
                        controller.dispatchOpenPersonalDetails()
                        controller.postEmptyState()
                    }
                }

                is Resource.Loading -> {
                    controller.hideCarousel()
                }

                is Resource.Error -> {
                    controller.hideCarousel()
                }

                else -> {}
            }
        }

        /**
         * Lets the layout listener in restoreCarouselPosition reach the pager through the
         * controller it was given.
         */
        private fun getCarouselPager(controller: ZalnoVoController): WrapTallestChildViewPager {
            return controller.carouselViewPager
        }
    }

    fun observeState(): Unit {
        // Observation is tied to the fragment's view lifecycle and stops when that view is
        // destroyed; this throws if no fragment is set or its view does not exist yet.
        viewModel.getViewState().observe(fragmentRef.get()!!.getViewLifecycleOwner(), { Companion.handleUiState(this, it) })
    }

    fun withActivity(activity: FragmentActivity?) : ZalnoVoController {
        // A null activity leaves any earlier reference in place.
        if (activity != null) {
            this.activityRef = WeakReference(activity)
        }
        return this
    }
    fun withFragment(fragment: Fragment) : ZalnoVoController {
        this.fragmentRef = WeakReference(fragment)
        return this
    }

    fun withViewModel(viewModel: ZalnoVoViewModel) : ZalnoVoController {
        this.viewModel = viewModel
        return this
    }

    fun withChildFragmentManager(childFragmentManager: FragmentManager) : ZalnoVoController {
        this.childFragmentManager = childFragmentManager
        return this
    }
}
