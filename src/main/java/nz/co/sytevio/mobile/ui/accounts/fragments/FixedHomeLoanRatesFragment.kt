/*
 * Shows the list of fixed home loan rates for the account passed in navigation arguments, and acts
 * as the view that HomeLoanRefixPresenter drives through callbacks. onCreate injects dependencies
 * and gives the presenter this view and the account. onResume and onPause start and stop the
 * presenter. Its callbacks switch between the progress bar, the rates list and the connection
 * error layout, and a chosen rate leads to the next screen.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.presenter.HomeLoanRefixPresenter
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import loan.FixedHomeLoanRatesFragmentArgs
import app.loan.args.FixedRateDirections
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.ui.adapters.LoanRateAdapter
import app.ui.extensions.setOnBackPressed
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.RatesListBinding
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.ui.viewBinding

class FixedHomeLoanRatesFragment : TrackedBaseFragment(), HomeLoanRefixPresenter.HomeLoanRefixView, FingerprintScreen {

    @Inject lateinit var presenter: HomeLoanRefixPresenter

    @Inject lateinit var loanRatesAdapter: LoanRateAdapter

    private val binding by viewBinding(RatesListBinding::bind)

    val navArgs by navArgs<FixedHomeLoanRatesFragmentArgs>()

    private lateinit var bottomNavigationView: BottomNavigationView

    override fun getScreenName(): String = "Fixed Rate Home Loan Rate"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the presenter and adapter are used below; both are lateinit
        // and reading them earlier would throw.
        screenInjector.injectFixedHomeLoanRates(this)

        // The account is handed to the presenter here, before start() runs in onResume, so it is
        // set before the presenter is started.
        val account = navArgs.account
        presenter.setView(this)
        presenter.setAccount(account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_fixed_home_loan_rates, container, false)

    override val toolbar: Toolbar
        get() {
            // Every read of toolbar registers this back handler again, so pressing back pops the
            // navigation back stack through dismissPrompt.
            setOnBackPressed { dismissPrompt() }
            return binding.toolbar
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Found in the hosting activity's layout, not this fragment's. It is assigned here because
        // onResume reads it and runs later.
        bottomNavigationView =
            requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        // Retry goes through retryLoad, which asks the presenter to refresh.
        binding.connectionError.retryButton.setOnClickListener { retryLoad() }
    }

    /**
     * Hides the progress bar and shows the list; the error layout is left as it is.
     */
    override fun showLoanRates(bottomMessage: String?, loanRates: Array<LoanRate>?) {
        loanRatesAdapter.updateData(bottomMessage, loanRates)
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.ratesRecycler, true)
    }

    private fun setupRecyclerView() {
        binding.ratesRecycler.run {
            adapter = loanRatesAdapter
            addItemDecoration(DividerItemDecoration(context))
            layoutManager = LinearLayoutManager(context)
        }

        // A tapped rate goes to the presenter rather than straight to navigation; navigation only
        // happens in onRateSelected.
        loanRatesAdapter.setListener { rate -> presenter.selectFixedRate(rate) }
    }

    override fun onRateSelected(rate: LoanRate) {
        // The route carries the same account from the navigation arguments together with the
        // chosen rate.
        val route = FixedRateDirections.create(navArgs.account, rate)

        findNavController().navigate(route)
    }

    fun retryLoad() {
        presenter.refresh()
    }

    override fun onPause() {
        super.onPause()

        // Paired with start() in onResume, so the presenter only runs while the screen is in the
        // foreground.
        presenter.stop()
    }

    override fun dismissPrompt() {
        findNavController().popBackStack()
    }

    override fun onResume() {
        super.onResume()

        presenter.start()
        // Hidden again on every resume, so the bottom navigation stays hidden while this screen is
        // shown.
        bottomNavigationView.visibility = View.GONE
    }

    override fun showLoadError() {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, true)
    }

    /**
     * Returns the screen to its loading state by showing the progress bar and hiding the error
     * layout.
     */
    override fun reset() {
        AppUtils.setVisibleAnimated(binding.progressBar, true)
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, false)
    }
}
