/*
 * Shows the insurance detail rows for one policy tab, driven by InsuranceDetailsViewModel.
 * newInstance stores an InsuranceTabDetailBundle in the arguments. onCreate injects dependencies,
 * seeds the view model from that bundle and subscribes to its LiveData, all before any view
 * exists. The observers toggle the progress, error and list visibility, fill the adapter, and turn
 * dialog, link and phone events into alerts or external URL opens. The fragment also acts as the
 * adapter's InsuranceDetailListener and forwards row and link selections to the view model.
 */
package nz.co.sytevio.mobile.ui.insurance.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.dialog.DialogData
import app.support.AppUtils
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.ui.binding.InsuranceDetailsBinding
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import insurance.listeners.InsuranceDetailListener
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.insurance.adapters.InsuranceDetailsAdapter
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceTabDetailBundle
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailItemViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsurancePhoneViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModelState
import transactions.AlertDialogHelper

class InsuranceDetailsFragment : TrackedBaseFragment(), InsuranceDetailListener {

    companion object Factory {

        /**
         * Argument key built from this class and a suffix; newInstance and onCreate must use this
         * same key.
         */
        private val extraTabDetailBundleName =
            AppUtils.makeExtraName(InsuranceDetailsFragment::class.java, "extra-insurance-tab-detail-bundle")

        fun newInstance(insuranceTabDetailBundle: InsuranceTabDetailBundle): InsuranceDetailsFragment {
            val fragment = InsuranceDetailsFragment()

            val bundle = Bundle()

            bundle.putParcelable(extraTabDetailBundleName, insuranceTabDetailBundle)

            fragment.arguments = bundle

            return fragment
        }
    }

    @Inject
    lateinit var insuranceDetailsFactory: InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    private var _binding: InsuranceDetailsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The adapter receives this fragment, which implements InsuranceDetailListener.
     */
    private val adapter = InsuranceDetailsAdapter(this)
    /**
     * Lazy because the factory is a lateinit filled by injection in onCreate; touching viewModel
     * before that would hit an uninitialised property.
     */
    private val viewModel: InsuranceDetailsViewModel by lazy {
        ViewModelProvider(this, insuranceDetailsFactory)
            .get(InsuranceDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectInsuranceDetails(this)

        // A fragment created without newInstance has no bundle and fails here, at creation time.
        val insuranceTabDetailBundle = arguments?.getParcelable<InsuranceTabDetailBundle>(extraTabDetailBundleName)
            ?: throw RuntimeException("Required fields not present")

        // The state takes identifier, tab title, then policy type, which is not the bundle's own
        // field order.
        viewModel.restoreState(
            InsuranceDetailsViewModelState(
                insuranceTabDetailBundle.policyIdentifier,
                insuranceTabDetailBundle.tabTitle,
                insuranceTabDetailBundle.policyType
            )
        )

        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InsuranceDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.connectionErrorContainer.retryButton.setOnClickListener { viewModel.refresh() }

        setupRecyclerView()
    }

    private fun observeViewModel() {

        // Registers the view model as an observer of this fragment's lifecycle.
        lifecycle.addObserver(viewModel)

        // Each observer skips null values; the boolean streams map true to setVisible and false to
        // setInvisibleOrGone.
        viewModel.loadingVisible.observe(this, Observer {
            it?.let { grabArrivedInfo ->
                setViewVisible(binding.progressBar, grabArrivedInfo)
            }
        })
        viewModel.errorVisible.observe(this, Observer {
            it?.let { rawPasswordChangeInProgress ->
                setViewVisible(binding.connectionErrorContainer.errorLayout, rawPasswordChangeInProgress)
            }
        })
        viewModel.sections.observe(this, Observer {
            it?.let { changePasswordValidation ->
                showItems(changePasswordValidation)
            }
        })
        viewModel.contentVisible.observe(this, Observer {
            it?.let { showBankAccountsSwitchContent ->
                setViewVisible(binding.insuranceDetailsRecyclerView, showBankAccountsSwitchContent)
            }
        })
        viewModel.alertDialog.observe(this, Observer {
            it?.let { showAlert ->
                showAlert(showAlert)
            }
        })
        // linkEvent carries a complete string and is opened as it is, while phoneEvent is first
        // assembled in showPhoneNumber.
        viewModel.linkEvent.observe(this, Observer {
            it?.let {
                dialPhone(it)
            }
        })
        viewModel.phoneEvent.observe(this, Observer {
            it?.let {
                showPhoneNumber(it)
            }
        })
    }

    private fun setupRecyclerView() {
        val decoration = CustomSpacingDecoration(0, 0, 0, resources.getDimensionPixelSize(R.dimen.default_margin))
        decoration.useCustomSpacing = true

        val recyclerView = binding.insuranceDetailsRecyclerView
        recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext()))
            addItemDecoration(decoration)
            adapter = this@InsuranceDetailsFragment.adapter
        }
    }

    private fun showAlert(dialogData: DialogData) {
        // Spreads the dialog's button list into the vararg parameter of show.
        dialogTracker.show(
            dialogData.title,
            dialogData.message,
            AlertDialogHelper.defaultStyle,
            *dialogData.alertButtons.toTypedArray()
        )
    }

    private fun showPhoneNumber(data: InsurancePhoneViewModelData) {
        // A prefix of -1 means there is no string resource. For example, prefix -1 with number
        // 12345 opens just 12345; any other value prepends that resource's text.
        val prefix = if (data.prefix == -1) "" else getString(data.prefix)

        dialPhone(prefix + data.number)
    }

    private fun dialPhone(phone: String) {
        // Phone strings go through the general URL opener, unchanged.
        externalUrlHandler.openUrl(phone)
    }

    private fun showItems(viewModelData: List<InstructionRow>) {
        adapter.viewModelListData = viewModelData
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        if (visible) view.setVisible() else view.setInvisibleOrGone()
    }

    override fun onDetailItemSelected(viewModelData: InsuranceDetailItemViewModelData) {
        viewModel.onItemClicked(viewModelData)
    }

    override fun onLinkSelected(clickedInfoType: String) {
        viewModel.onInfoClicked(clickedInfoType)
    }

    override fun getScreenName(): String {
        // Reads viewModel, so it is only usable after injection in onCreate.
        return viewModel.title
    }
}
