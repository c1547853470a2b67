/*
 * Shows one insurance policy's details as a tabbed pager under a collapsing app bar, driven by
 * InsuranceTabsViewModel. In onCreate the fragment injects its dependencies, creates the view
 * model through the injected factory and gives it either saved state or a new state holding the
 * policy identifier from the navigation args. In onViewCreated it wires the retry button, app bar
 * tracking, the LiveData observers and the toolbar. The first tabs emission builds the pager
 * adapter, and later emissions swap the model on that adapter. The view model's state goes into
 * the outgoing bundle in onSaveInstanceState and comes back in onCreate.
 */
package nz.co.sytevio.mobile.ui.insurance.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base2.BaseFragment
import app.ui.binding.InsuranceTabsBinding
import com.google.android.material.appbar.AppBarLayout
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.insurance.InsurancePagerAdapterModel
import app.insurance.InsurancePagerAdapter as InsuranceTabsPagerAdapter
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailsTabViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModelState
import app.insurance2.InsuranceTabsFragmentArgs
import app.support.StateBundleHelper

class InsuranceTabsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it there keeps the fragment
     * from holding a destroyed view.
     */
    private var _binding: InsuranceTabsBinding? = null

    @Inject
    lateinit var insuranceTabsFactory: InsuranceTabsViewModel.InsuranceTabsViewModelFactory

    /**
     * Lazy so the factory is first read after injectInsuranceTabs has filled it in onCreate;
     * reading it earlier would throw on the lateinit factory.
     */
    private val viewModel: InsuranceTabsViewModel by lazy {
        ViewModelProvider(this, insuranceTabsFactory).get(
            InsuranceTabsViewModel::class.java
        )
    }

    /**
     * Set in onCreate from the navigation args and read later by setupToolbar.
     */
    lateinit var screenTitle: String
    val navArgs: InsuranceTabsFragmentArgs by navArgs()

    // True while the app bar is fully expanded.
    private var appBarExpanded = false

    /**
     * Throws if used outside the view lifecycle; the observers use viewLifecycleOwner, so they
     * stop together with the view.
     */
    private val binding: InsuranceTabsBinding
        get() = _binding!!

    private fun setupViewPager(data: InsurancePagerAdapterModel) {
        // The child fragment manager makes the tab pages nested fragments of this one.
        val pagerAdapter = InsuranceTabsPagerAdapter(childFragmentManager, data)
        binding.pager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
    }

    private fun observeViewModel() {
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)

        // Null values are ignored, so the visibility stays as it was.
        viewModel.loadingVisible.observe(viewLifecycleOwner) { isVisible ->
            isVisible?.let { binding.progressIndicator.toggleVisibility(it) }
        }

        viewModel.errorVisible.observe(viewLifecycleOwner) { isVisible ->
            isVisible?.let { binding.connectionError.errorLayout.toggleVisibility(it) }
        }

        viewModel.tabs.observe(viewLifecycleOwner) { model ->
            model?.let { bindData(it) }
        }

        // Shows or hides the whole app bar, with header, toolbar and tabs, as content becomes
        // available.
        viewModel.contentVisible.observe(viewLifecycleOwner) { isVisible ->
            isVisible?.let { binding.appBarLayout.toggleVisibility(it) }
        }
    }

    private fun setupToolbar() = with(binding) {
        val toolbar = toolbar
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        toolbar.title = screenTitle

        toolbar.setupWithNavController(findNavController())
        registerBackCallback()
        // Set after setupWithNavController, which installs its own up icon, so this drawable
        // replaces it.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed; while
     * enabled it takes every back press and navigates up.
     */
    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().navigateUp()
                    }
                },
            )
    }

    private fun setupClickListeners() = with(binding) {
        connectionError.retryButton.setOnClickListener { viewModel.refresh() }
    }

    private fun setupAppBarListener() = with(binding) {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // An offset of 0 means fully expanded; any negative offset, as during collapse,
                // sets false.
                appBarExpanded = verticalOffset == 0
            }
        })
    }

    private fun bindData(data: InsuranceDetailsTabViewModelData) {
        bindTabs(data)
        bindHeaderText(data)
    }

    private fun bindTabs(data: InsuranceDetailsTabViewModelData) {
        val adapterModel = InsurancePagerAdapterModel(
            data.identifier,
            data.tabTitles,
            data.policyType,
        )

        // After a view is recreated the new pager has no adapter, so the first emission builds one
        // again; later emissions keep the existing adapter and only replace its model.
        if (binding.pager.adapter == null) {
            setupViewPager(adapterModel)
        } else {
            updateAdapter(adapterModel)
        }
    }

    /**
     * The cast relies on the adapter having been set by setupViewPager.
     */
    private fun updateAdapter(adapterModel: InsurancePagerAdapterModel) {
        (binding.pager.adapter as InsuranceTabsPagerAdapter).adapterModel = adapterModel
    }

    private fun bindHeaderText(data: InsuranceDetailsTabViewModelData) {
        binding.policyText.text = data.entityCovered
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectInsuranceTabs(this)

        val args = navArgs.bundle

        // Saved state takes priority; only when none is found does the view model start fresh from
        // the policy identifier in the args.
        val restoredState = StateBundleHelper.getState(savedInstanceState) as InsuranceTabsViewModelState?

        viewModel.restoreState(restoredState ?: InsuranceTabsViewModelState(args.policyIdentifier))

        // Must be set here, before onViewCreated calls setupToolbar, or the lateinit read fails.
        screenTitle = args.policyTypeTitle
        setTitleText(args.policyTypeTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = InsuranceTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Counterpart of the StateBundleHelper.getState call in onCreate.
        StateBundleHelper.putState(viewModel.saveState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupAppBarListener()
        observeViewModel()
        setupToolbar()
    }

    private fun View.toggleVisibility(visible: Boolean) {
        if (visible) setVisible() else setInvisibleOrGone()
    }
}
