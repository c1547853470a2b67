/*
 * Runs the term deposit investment options screen, which has an amount input, a pager of interest
 * rates with tabs, and a collapsing app bar. onCreate injects dependencies, builds or restores an
 * InvestmentState and hands it to the view model, and onSaveInstanceState writes the view model's
 * state back for the next restore. LiveData streams from the view model drive what is shown:
 * progress, tabs, pager, dialogs, errors and navigation. A finished InvestmentViewModelData is
 * passed to the previous back-stack entry before navigating up. Rate rows picked in the pager go
 * back to the view model through onRateItemSelected.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.fragments

import app.amountinput.AmountInputView
import app.amountinput.AmountInputViewImpl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.base2.BaseView
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import app.dialog.DialogData
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import javax.inject.Inject
import app.analytics3.AnalyticsEvent2
import app.openproduct.navigation.InvestmentFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.adapters.InterestRatesPagerAdapter
import nz.co.sytevio.mobile.ui.openproduct.td.states.InvestmentState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.support.AppUtils
import app.support.StateBundleHelper
import app.td.views.RatesItemListener
import app.td.views.TdInvestmentView
import transactions.AlertDialogHelper

class InvestmentFragment :
    TrackedBaseFragment(),
    BaseView,
    RatesItemListener,
    FingerprintScreen
{

    // Holds the amount input views: it binds to them in onViewCreated, observes tdViewModel from
    // observeViewModel, and gets its footer text from the amount limits.
    private val presenter: AmountInputView = AmountInputViewImpl()
    private val navArgs by navArgs<InvestmentFragmentArgs>()

    @Inject
    lateinit var viewModelFactory: InvestmentViewModel.Factory

    // Lazy, so viewModelFactory must already be injected when this is first read; the first read
    // is in onCreate, after injectInvestment.
    private val viewModel: InvestmentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(InvestmentViewModel::class.java)
    }
    // The cast runs on every access, so the view model must also implement TdInvestmentView, or a
    // ClassCastException is thrown.
    private val tdViewModel get() = viewModel as TdInvestmentView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper
    private lateinit var bottomNavigationView: BottomNavigationView

    // Looks the bottom navigation up in the activity's layout rather than in this fragment's
    // layout, and hides it while this screen is open.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = requireActivity().findViewById<View>(R.id.bottom_nav)
        bottomNavigationView = view as BottomNavigationView
        bottomNavigationView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the lazy viewModel is first touched, so
        // the factory is set when the view model is built.
        getScreenInjector().injectInvestment(this)

        super.onCreate(savedInstanceState)

        // initialise the view model with existing or 'new' state
        val state =
            InvestmentState(
                navArgs.productIdentifier,
                preChosenInvestmentData = navArgs.investmentModelData
            ).let {
                // A saved state is used only if it is an InvestmentState; otherwise the fresh
                // state built from the nav args (product identifier and any pre-chosen investment
                // data) is kept.
                val previousState = savedInstanceState?.let { StateBundleHelper.getState(it) }
                if (previousState is InvestmentState) previousState else it
            }
        // The state is pushed before the observers are registered, so the streams already reflect
        // it when observed.
        tdViewModel.showInvestmentState(state)

        observeViewModel()

    }

    // Each read of this getter registers the back handler again and resets the title; back then
    // goes through dismissPrompt.
    override val toolbar: Toolbar get() {
        setOnBackPressed {
            dismissPrompt()
        }
        val kBToolbar: KBToolbar = requireView().findViewById(R.id.investment_option_toolbar)
        kBToolbar.title = getString(R.string.kb_investment_options_cc)
        return kBToolbar
    }

    override fun onResume() {
        super.onResume()
        // Hidden again on every resume, not only when the activity is first created.
        bottomNavigationView.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes whatever state tdViewModel currently holds; onCreate reads it back through
        // StateBundleHelper.getState.
        StateBundleHelper.putState(tdViewModel.state, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bindViews(view)
        // The tabs take their titles from the pager's adapter, which is attached later in
        // setupRatesPager.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPagerRates))
        setupAppBarBehavior()
    }


    private fun navigateBack() {
        findNavController().popBackStack()
    }


    private fun hideRatesLayout() {
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.layoutRates), false)
    }

    private fun resetViewPager() {
        val viewPagerRates = requireView().findViewById<ViewPager>(R.id.viewPagerRates)
        // Dropping the adapter removes all rate pages; showRates builds a new adapter the next
        // time.
        viewPagerRates.adapter = null
        AppUtils.setVisibleAnimated(viewPagerRates, false)
        AppUtils.setVisibleAnimated(requireView().findViewById<View>(R.id.tabLayout), false)
    }

    private fun finishWithResult(result: InvestmentViewModelData) {
        // Stores the result in the previous back-stack entry's saved state under the investment
        // option update event, then navigates up.
        setPreviousSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.InvestmentOptionUpdateEvent, result)
        findNavController().navigateUp()
    }

    // The AppBarLayout behavior may still be null before a layout pass, so the listener waits for
    // the first layout that has one. It then removes itself, so the drag callback is installed
    // once.
    private fun setupAppBarBehavior() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnLayoutChangeListener(object :  View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    val behavior = (requireView().findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams?)?.behavior
                    if (behavior != null) {
                        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).removeOnLayoutChangeListener(this)
                        // Assumes the coordinator behavior is an AppBarLayout.Behavior; any other
                        // type makes the cast throw.
                        val appBarLayoutBehavior = behavior as AppBarLayout.Behavior
                        // the app bar can only be dragged while the rates pager is shown
                        appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                return requireView().findViewById<ViewPager>(R.id.viewPagerRates).visibility == View.VISIBLE
                            }
                        })
                    }
                }
            })
    }

    // A new adapter is made on each call. adapterHost = this routes row picks to
    // onRateItemSelected.
    private fun setupRatesPager(interestRatesList: TDInterestRatesViewModelData) {
        val adapter =
            InterestRatesPagerAdapter()
        adapter.interestRatesData = interestRatesList
        adapter.adapterHost = this
        requireView().findViewById<ViewPager>(R.id.viewPagerRates).adapter = adapter
    }

    private fun observeViewModel() {
        // Adds the view model as a lifecycle observer. Every stream below is observed with the
        // fragment, not its view, as owner, and each handler reaches views through requireView().
        lifecycle.addObserver(tdViewModel)
        presenter.observe(this, tdViewModel)

        // Each stream is routed to the handler beside it, whatever the stream's name:
        // getRatesVisible drives the spinner, getFundingEnabled the tabs, getTermOptions the
        // generic error, getAutoRenewEnabled hides the rates layout, and getInterestOptions clears
        // the pager.
        tdViewModel.amountLimits.observe(this, { onAmountLimitsChanged(it) })
        tdViewModel.getInvestmentData().observe(this, { onInvestmentDataReceived(it) })
        tdViewModel.getRatesVisible().observe(this, { onProgressChanged(it) })
        tdViewModel.getFundingEnabled().observe(this, { onTabsVisibilityChanged(it) })
        tdViewModel.getTermOptions().observe(this, { onErrorRequested(it) })
        tdViewModel.getAutoRenewEnabled().observe(this, { onRatesVisibilityChanged(it) })
        tdViewModel.getInterestOptions().observe(this, { onResetRequested(it) })
        tdViewModel.getMaturityOptions().observe(this, { onCloseRequested(it) })
        tdViewModel.closeEvent.observe(this, { onBackRequested(it) })
        tdViewModel.getInvestmentStatus().observe(this, { onRatesLoaded(it) })
        tdViewModel.navigationEvent.observe(this, { onAlertRequested(it) })
        tdViewModel.loadingEvent.observe(this, { onHidePagerRequested(it) })
    }

    // Hides only the pager; the tabs and the rates layout keep their visibility.
    private fun onHidePagerRequested(event: Unit?) {
        AppUtils.setVisibleAnimated(requireView().findViewById<View>(R.id.viewPagerRates), false)
    }

    private fun onAlertRequested(dialogData: DialogData?) {
        dialogData?.let {
            showAlertDialog(it)
        }
    }

    // A null update is ignored; otherwise the rates are shown, and the pager moves to
    // selectedIndex.
    private fun onRatesLoaded(ratesUpdate: InvestmentViewModel.UpdateInterestRatesData?) {
        ratesUpdate?.let {
            showRates(it.interestRatesViewModelData, it.selectedIndex)
        }
    }

    // Pops this screen without returning a result; onCloseRequested does the same.
    private fun onBackRequested(backEvent: Unit?) {
        navigateBack()
    }

    private fun onCloseRequested(reset: Unit?) {
        navigateBack()
    }

    private fun onResetRequested(reset: Unit?) {
        resetViewPager()
    }

    // Only an explicit false hides the layout; true and null do nothing here, and showProgress and
    // showRates show it again.
    private fun onRatesVisibilityChanged(visible: Boolean?) {
        if (visible != null && !visible) {
            hideRatesLayout()
        }
    }

    private fun onErrorRequested(error: Unit?) {
        showGenericError()
    }

    private fun onTabsVisibilityChanged(tabsVisible: Boolean?) {
        tabsVisible?.let {
            setTabsVisible(it)
        }
    }

    private fun onProgressChanged(progressVisible: Boolean?) {
        progressVisible?.let {
            showProgress(it)
        }
    }

    private fun onInvestmentDataReceived(result: InvestmentViewModelData?) {
        result?.let {
            finishWithResult(it)
        }
    }

    // Fixed title and message with a single OK button, used whenever getTermOptions emits.
    private fun showGenericError() {
        alertDialogHelper.showAlert(
            R.string.kb_generic_error_message_title_text,
            R.string.kb_generic_error_message,
            AlertDialogHelper.defaultStyle,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    private fun onAmountLimitsChanged(limits: AmountLimitsViewModelData?) {
        limits?.let {
            showAmountLimits(it)
        }
    }

    private fun showAmountLimits(data: AmountLimitsViewModelData) {
        // The format string receives the minimum then the maximum, each run through its own
        // currency formatter. For example, limits 1000 and 50000 fill the two placeholders in that
        // order.
        presenter.setFooterText(
            String.format(
                getString(R.string.kb_minimum_maximum_footer),
                AppUtils.createCurrencyFormat().format(data.minimum),
                AppUtils.createCurrencyFormat().format(data.maximum)
            )
        )
    }

    // Spreads the dialog's button list into the helper's varargs, and passes the dismiss handler
    // where showGenericError passes the default style.
    private fun showAlertDialog(dialogData: DialogData) {
        alertDialogHelper.showAlert(
            dialogData.titleResId,
            dialogData.messageResId,
            dialogData.dismissHandler,
            *dialogData.alertButtons.toTypedArray()
        )
    }

    // Showing reveals both the rates layout and the spinner; hiding removes only the spinner, so
    // the rates layout stays visible.
    private fun showProgress(visible: Boolean) {
        if (visible) {
            AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.layoutRates), true)
            AppUtils.setVisibleAnimated(requireView().findViewById<CircularProgressIndicator>(R.id.circularProgressIndicator), true)
        } else {
            AppUtils.setVisibleAnimated(requireView().findViewById<CircularProgressIndicator>(R.id.circularProgressIndicator), false)
        }
    }

    // Tabs and pager appear with an animation but are hidden at once, without one.
    private fun setTabsVisible(result: Boolean) {
        if (result) {
            AppUtils.setVisibleAnimated(requireView().findViewById<TabLayout>(R.id.tabLayout), result)
            AppUtils.setVisibleAnimated(requireView().findViewById<ViewPager>(R.id.viewPagerRates), result)
        } else {
            AppUtils.setVisibleWithoutAnimation(requireView().findViewById<TabLayout>(R.id.tabLayout), result)
            AppUtils.setVisibleWithoutAnimation(requireView().findViewById<ViewPager>(R.id.viewPagerRates), result)
        }
    }

    // Makes the pager, tabs and rates layout visible, then attaches a new adapter with the given
    // rates.
    private fun showRates(interestRatesList: TDInterestRatesViewModelData, pagerPosition: Int) {
        requireView().findViewById<ViewPager>(R.id.viewPagerRates).let {
            AppUtils.setVisibleAnimated(it, true)
            AppUtils.setVisibleAnimated(requireView().findViewById<View>(R.id.tabLayout), true)
            AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.layoutRates), true)
            setupRatesPager(interestRatesList)
            // -1 means no page was picked, so the current page is kept; a position equal to the
            // current page is also left alone.
            if (pagerPosition != -1 && pagerPosition != it.currentItem) {
                it.currentItem = pagerPosition
            }
        }
    }

    // Called by the pager adapter through adapterHost when a rate row is picked.
    override fun onRateItemSelected(selectedRate: TDInterestRatesViewModelData.RatesItemViewModel) {
        tdViewModel.showRateItem(selectedRate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_investment_options, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    // The result comes straight from the view model's isValid.
    override fun onBackPressed(): Boolean {
        return tdViewModel.isValid()
    }

    override fun getScreenName(): String {
        return ("Term Deposit Investment Options")
    }

    // Leaves the screen only when the view model reports the input as not valid; otherwise the
    // back press does nothing here.
    override fun dismissPrompt() {
        if (!tdViewModel.isValid()) navigateBack()
    }

    companion object {
        private val productIdentifierKey = AppUtils.makeExtraName(InvestmentFragment::class.java, "product-identifier")
        private val investmentViewModelKey = AppUtils.makeExtraName(InvestmentFragment::class.java, "investment-viewmodel")
    }


}
