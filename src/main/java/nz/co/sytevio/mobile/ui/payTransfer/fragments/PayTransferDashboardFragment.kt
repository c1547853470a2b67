/*
 * Builds the pay and transfer dashboard: a banner strip for pending payments, failed payments and
 * an action-required notice, plus a grid of tiles. Each banner and tile carries an integer action
 * code. Banner clicks reach onClick and tile clicks reach the adapter callback, and both pass the
 * code to the presenter's onDashboardAction. The presenter calls back through the DashboardView
 * methods to show banners, update the future payments subtitle, open the urgent dialog or run
 * showAction. The presenter is attached in onCreate, started in onStart and stopped in onStop, and
 * the view methods use the binding.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseFragment
import app.payment.validation.PayTransferDashboardItemData as PayTransferDashboardItem
import app.ui.binding.PayTransferDashboardBinding
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe
import app.extensions.setCompoundDrawablesIcons
import javax.inject.Inject
import app.model.BackPressHandler
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import app.paytransfer.dashboard.PayTransferDashboardAdapter as PayTransferDashboardItemAdapter
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import payTransfer.presenters.PayTransferDashboardPresenter
import androidx.appcompat.content.res.AppCompatResources
import app.payTransfer.screens.PendingPaymentsClickEvents
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import app.support.getThemeResourceId
import app.support.AppUtils.requireInstanceOf
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible

/**
 * Pay and Transfer dashboard fragment showing the available pay and transfer options.
 *
 * @see BaseFragment
 */
class PayTransferDashboardFragment : BaseFragment(), PayTransferDashboardPresenter.DashboardView,
        View.OnClickListener, BackPressHandler {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * span.
     */
    private var _binding: PayTransferDashboardBinding? = null
    /**
     * The non-null assertion throws if a view callback arrives after onDestroyView has cleared
     * _binding.
     */
    private val binding: PayTransferDashboardBinding get() = _binding!!

    @Inject
    internal lateinit var mPresenter: PayTransferDashboardPresenter

    @Inject
    internal lateinit var mAlertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Whenever an action is triggered, forward the event to the nav listener.
     */
    interface NavigationListener {
        fun navigate(action: Int)
    }

    /**
     * Starts as a no-op, so navigate calls made before onAttach or after onDetach do nothing.
     */
    private var navigationListener: NavigationListener = NoOpNavigationListener()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is taken as this fragment's NavigationListener through
        // requireInstanceOf.
        navigationListener = requireInstanceOf(context, NavigationListener::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because mPresenter is a lateinit field filled by the
        // injector and attachView would fail on it otherwise.
        screenInjector.injectPayTransferDashboard(this)
        mPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = PayTransferDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Swaps back to the no-op listener so later calls do not reach the detached host.
        navigationListener = NoOpNavigationListener()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is started here and stopped in onStop, so its work matches the fragment's
        // visible lifetime.
        mPresenter.start()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        val darkChevron = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right_dark)
        val whiteChevron = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right_white)

        // Banner tags are the actions passed to the presenter on click
        binding.pendingPaymentContainer.bannerText.setCompoundDrawablesWithIntrinsicBounds(null, null, darkChevron, null)
        // These tags are the action codes that onClick reads: 5 for pending payments, 4 for failed
        // payments and 3 for the action-required banner.
        binding.pendingPaymentContainer.root.tag = 5
        binding.pendingPaymentContainer.root.setOnClickListener(this)

        binding.failedPaymentContainer.tag = 4
        binding.failedPaymentContainer.setOnClickListener(this)
        binding.failedPaymentCount.setCompoundDrawablesWithIntrinsicBounds(null, null, whiteChevron, null)

        binding.cddContainer.root.tag = 3
        binding.cddContainer.root.setOnClickListener(this)
        binding.cddContainer.bannerText.setText(R.string.kb_cdd_banner_message)
        val cddAlertDrawable = getThemeResourceId(binding.cddContainer.bannerText.context, R.attr.actionInfoBannerDarkDrawable)
        binding.cddContainer.bannerText.setCompoundDrawablesIcons(0, 0, cddAlertDrawable, 0)

        ViewCompat.setElevation(binding.bannersContainer, resources.getDimension(R.dimen.default_elevation))

        binding.dashboardRecyclerView.run {
            // The tiles use action codes 0, 1, 2, 6, 8 and 7 in display order, so list position
            // and action code differ after index 2.
            adapter = PayTransferDashboardItemAdapter(mutableListOf(
                PayTransferDashboardItem(0, resources.getString(R.string.kb_pay_transfer_dashboard_transfer_title_text), resources.getString(R.string.kb_pay_transfer_dashboard_transfer_subtitle_text), R.attr.payTransferTransferDrawable),
                PayTransferDashboardItem(1, resources.getString(R.string.kb_pay_transfer_dashboard_payment_title_text), resources.getString(R.string.kb_pay_transfer_dashboard_payment_subtitle_text), R.attr.payTransferPaymentDrawable),
                PayTransferDashboardItem(2, resources.getString(R.string.kb_pay_transfer_dashboard_future_payments_title_text), resources.getString(R.string.kb_pay_transfer_dashboard_placeholder_text), R.attr.payTransferFutureDrawable),
                PayTransferDashboardItem(6, resources.getString(R.string.kb_pay_tax_dashboard), resources.getString(R.string.kb_pay_tax_subtitle_dashboard), R.attr.payTransferTaxDrawable),
                PayTransferDashboardItem(8, resources.getString(R.string.manage_payees_dashboard), resources.getString(R.string.manage_payees_dashboard_subtitle), R.attr.payTransferManagePayeesDrawable),
                PayTransferDashboardItem(7, resources.getString(R.string.kb_direct_debits_dashboard), resources.getString(R.string.kb_direct_debits_subtitle_dashboard), R.attr.payTransferDirectDebitsDrawable)
            ).apply {
                // A value other than -1 is used as the insert position for the home loan tile
                // (code 9). It must lie from 0 to 6 for this six-item list, or add throws. For
                // example, a level of 0 puts the tile first and shifts future payments from index
                // 2 to 3.
                mPresenter.getPaymentAlertLevel().let {
                    if (it != -1) {
                        this.add(it, PayTransferDashboardItem(9, resources.getString(R.string.make_home_loan_payment_title), "", R.attr.makeHomeLoanPaymentDrawable))
                    }
                }
            }, {
                // Tile clicks are tracked before they are forwarded to the presenter.
                trackTileClick(it)
                mPresenter.onDashboardAction(it)
            })
            layoutManager = GridLayoutManager(this.context, resources.getInteger(R.integer.grid_columns))
            setHasFixedSize(true)
        }
    }

    /**
     * Track one of the tiles being clicked.
     */
    private fun trackTileClick(item: Int) {
        // Only code 9 sends an analytics event; the other codes are ignored here.
        when (item) {
            // home loan payment tile
            9 -> analyticsTracker.send("Pay and Transfer", "Home Loan Payment Tile")
        }
    }

    override fun showNoPendingPayments() = binding.pendingPaymentContainer.root.setInvisibleOrGone()

    override fun showPendingPayments(message: String) {
        binding.pendingPaymentContainer.root.setVisible()
        binding.pendingPaymentContainer.bannerText.text = message
        // Showing any banner also makes the shared banner container visible.
        showBanners()
    }

    override fun hideFailedPayments() = binding.failedPaymentContainer.setInvisibleOrGone()

    override fun showFailedPayments(message: String) {
        binding.failedPaymentContainer.setVisible()
        binding.failedPaymentCount.text = message
        showBanners()
    }

    override fun showUrgentAction() {
        val okEvent = AlertButton(R.string.kb_cdd_positive_button, AlertButton.Disposition.POSITIVE, CddAlertEvent::class.java)
        val cancelButton = AlertButton(R.string.kb_cdd_negative_button, AlertButton.Disposition.NEGATIVE)
        mAlertDialogHelper.showDialog(R.string.kb_cdd_alert_title, R.string.kb_cdd_alert_message,
                AlertDialogHelper.NO_ICON, okEvent, cancelButton)
    }

    override fun showActionRequired() {
        binding.cddContainer.root.setVisible()
        showBanners()
        // The divider is shown when the pending banner is visible or the failed banner is GONE. An
        // INVISIBLE failed banner with a hidden pending banner leaves the divider unchanged.
        if (binding.pendingPaymentContainer.root.visibility == View.VISIBLE ||
                binding.failedPaymentContainer.visibility == View.GONE) {
            binding.cddDivider.root.setVisible()
        }
    }

    override fun showFuturePayments(upcomingPaymentSubtitle: String) {
        (binding.dashboardRecyclerView.adapter as PayTransferDashboardItemAdapter).run {
            // The tile is searched by type rather than by a fixed index, because the optional home
            // loan tile can shift its position.
            val index = this.data.indexOfFirst {
                it.itemType == 2
            }
            // Replaces the item with a copy that carries the new subtitle, then redraws only that
            // row.
            data[index] = data[index].copy(subTitleText = upcomingPaymentSubtitle)
            notifyItemChanged(index)
        }
    }

    override fun showAction(action: Int) {
        // Codes 2, 7, 4 and 8 go through NavigationHelper, code 9 starts an activity, and every
        // other code goes to the host's NavigationListener.
        when (action) {
            // future payments tile
            2 -> NavigationHelper.from(this).navigate(PendingPaymentsClickEvents.futurePaymentsClick())
            // direct debits tile
            7 -> NavigationHelper.from(this).navigate(PendingPaymentsClickEvents.directDebitClick())
            // failed payments banner
            4 -> NavigationHelper.from(this).navigate(PendingPaymentsClickEvents.failedPaymentsClick())
            // manage payees tile
            8 -> NavigationHelper.from(this).navigate(PendingPaymentsClickEvents.managePayeeClick())
            // home loan payment tile
            9 -> {
                // Nothing starts when the fragment has no activity.
                activity?.applicationContext?.let {
                    startActivity(PayTransferActivity.newIntentForType(it, PayTransferActivity.TransferType.HOME_LOAN_PAYMENT))
                }
            }
            else -> navigationListener.navigate(action)
        }
    }

    private fun showBanners() {
        // Only a GONE container is made visible; an INVISIBLE one is left as it is.
        if (binding.bannersContainer.visibility == View.GONE) {
            binding.bannersContainer.setVisible()
        }
    }

    /**
     * Forwards the CDD action to the navigation listener.
     */
    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: CddAlertEvent) {
        // Uses code 3, the same action as the action-required banner's tag. This runs when a
        // CddAlertEvent, the event class given to the dialog's positive button, is delivered to
        // this subscriber.
        navigationListener.navigate(3)
    }

    /**
     * Dummy event.
     */
    class CddAlertEvent

    /**
     * Only the three banner views register this listener, and each holds an Int tag, so the cast
     * relies on that setup.
     */
    override fun onClick(view: View) = mPresenter.onDashboardAction(view.tag as Int)

    /**
     * Ignores every action, for use while no host is attached.
     */
    inner class NoOpNavigationListener : NavigationListener {
        override fun navigate(action: Int) {
        }
    }
}
