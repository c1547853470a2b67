/*
 * Shows upcoming payments in a tab pager with one page per month. MonthRangeHelper supplies each
 * page's date range and tab title, and reports the page count through onMonthsSelected. That
 * callback resizes the adapter and rebuilds the tabs. The header starts at a zero total on first
 * creation, and displayHeader replaces it with any non-empty total passed in.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.os.Bundle
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base2.BaseFragment
import app.ui.binding.FuturePaymentsBinding
import javax.inject.Inject
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.payTransfer.FuturePaymentsDetailsActivity
import payTransfer.presenters.MonthRangeHelper
import app.payTransfer.screens.FuturePaymentsFragment
import text.typeface.TypefaceSpan as CustomTypefaceSpan
import app.text.html.HtmlFormatter as TextFormatter
import app.support.AppUtils.createCurrencyFormat as currencyFormat
import app.support.getThemeResourceId
import app.ui.extensions.setupWithNavController

/**
 * Pay and Transfer future payments fragment showing the upcoming payments in a tabbed pager.
 *
 * @see BaseFragment
 */
class PayTransferFuturePaymentsFragment : BaseFragment(), MonthRangeHelper.MonthSelectionListener,
        FuturePaymentsFragment.FuturePaymentsView {

    private var _binding: FuturePaymentsBinding? = null
    private val binding: FuturePaymentsBinding get() = _binding!!
    /**
     * Created in onViewCreated; onMonthsSelected reads the same adapter back from the pager.
     */
    private lateinit var pagerAdapter: FuturePaymentsTabsPagerAdapter
    @Inject
    internal lateinit var presenter: MonthRangeHelper
    @Inject
    @JvmField
    var textFormatter: TextFormatter? = null

    // behavior 1: only the fragment of the current page is resumed
    private inner class FuturePaymentsTabsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {

        /**
         * Starts at zero, so the pager shows no pages until setCount is called.
         */
        private var count: Int = 0

        /**
         * Each page gets a new fragment for the first and last day of the month at that position,
         * as given by the presenter.
         */
        override fun getItem(position: Int): Fragment = FuturePaymentsFragment.newInstanceForDateRange(presenter.firstDayOfMonth(position), presenter.lastDayOfMonth(position))

        fun setCount(count: Int) {
            this.count = count
            // Notifies the pager so that it reads the new count from getCount.
            notifyDataSetChanged()
        }

        override fun getCount() = count

        override fun getPageTitle(position: Int): CharSequence = presenter.monthLabel(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPayTransferFuturePayments(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FuturePaymentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before notifyTwelveMonths, so a month count reported by that call
        // reaches onMonthsSelected.
        presenter.setListener(this)

        pagerAdapter = FuturePaymentsTabsPagerAdapter(childFragmentManager)
        binding.pager.adapter = pagerAdapter
        setupToolbar()
        binding.tabs.setupWithViewPager(binding.pager)
        presenter.notifyTwelveMonths()
        // The zero-total header is built only on a fresh creation, not when a saved state is
        // present.
        if (null == savedInstanceState) {
            var totalAmount: CharSequence? = null
            textFormatter?.let {
                totalAmount = it.styled(currencyFormat().format(0L),
                        CustomTypefaceSpan(ResourcesCompat.getFont(view.context, R.font.kb_title_typeface)))
            }

            textFormatter?.let {
                // Both blocks run only when textFormatter is non-null, so the first has already
                // assigned totalAmount here. When textFormatter is null, the text is set to null.
                totalAmount = it.concat(totalAmount!!,
                        it.styled(" total to go out",
                                TextAppearanceSpan(view.context, R.style.TextAppearance_MaterialComponents_Body2)))
            }
            binding.totalUpcomingAmountsTextView.text = totalAmount
        }
    }


    private fun setupToolbar()  {
        // Does nothing if the binding has no toolbar or the activity is absent.
        binding.toolbar?.let { toolbar ->
            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
            toolbar.title = getString(R.string.kb_pay_transfer_dashboard_future_payments_title_text)
            toolbar.setupWithNavController(this)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.elevation = 0f
        }
    }

    override fun onMonthsSelected(months: Int) {
        (binding.pager.adapter as FuturePaymentsTabsPagerAdapter).setCount(months)
        // Sets up the tabs again so they match the new page count and titles.
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun displayHeader(totalAmount: CharSequence?) {
        // The app bar is expanded only while the first tab is selected.
        if (binding.tabs.selectedTabPosition == 0) {
            binding.appBarLayout.setExpanded(true)
        }
        // A null or empty total keeps the text already shown.
        if (totalAmount != null && totalAmount.isNotEmpty()) {
            binding.totalUpcomingAmountsTextView.text = totalAmount
        }
    }

    override fun showAuthorityNumber(authorityNumber: String) {
        // The context is null if the fragment's view is gone.
        startActivity(FuturePaymentsDetailsActivity.newIntent(view?.context, authorityNumber))
    }

    override val emptyStateId: Int get() {
        // Resolves the theme's actionBarSize attribute and returns that dimension in pixels.
        return resources.getDimensionPixelSize(getThemeResourceId(view?.context, R.attr.actionBarSize))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }
}
