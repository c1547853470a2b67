/*
 * Shows the display settings screen with two buttons and a back-arrow toolbar. Each button press
 * becomes a call on DisplaySettingsViewModel, and the fragment navigates when the view model's
 * state reports an action. Injection happens in onCreate and must come before the viewModel
 * delegate is first read, because its factory wraps the injected viewModelFactory. Once the view
 * exists, the fragment sets up the toolbar and listeners, then observes viewState. In a successful
 * state, FirstActionData leads to the account list order screen and SecondActionData leads to the
 * appearance screen.
 */
package nz.co.sytevio.mobile.ui.settings.display.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base2.TrackedBaseFragment
import settings.directions.DisplaySettingsDirections
import ui.displaysettings.DisplaySettingsSavedStateFactory
import ui.displaysettings.DisplaySettingsViewModel
import ui.displaysettings.DisplaySettingsViewModelFactory
import app.eventbus.FeatureFlags
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setupWithNavController
import resource.Resource
import nz.co.sytevio.mobile.R
import app.ui.binding.DisplaySettingsBinding
import nz.co.sytevio.mobile.ui.settings.display.data.DisplaySettingsViewStateData
import nz.co.sytevio.mobile.ui.viewBinding
import ui.settings.display.DisplaySettingsViewState
import transactions.AlertDialogHelper
import javax.inject.Inject

class DisplaySettingsFragment : TrackedBaseFragment() {

    private val binding by viewBinding(DisplaySettingsBinding::bind)

    @Inject lateinit var viewModelFactory: DisplaySettingsViewModelFactory

    @Inject lateinit var analytics: AlertDialogHelper

    @Inject lateinit var settingsRepository: FeatureFlags

    /**
     * The view model is created lazily on first access and is scoped to this fragment;
     * DisplaySettingsSavedStateFactory receives the fragment itself as its second argument.
     */
    private val viewModel: DisplaySettingsViewModel by viewModels {
        DisplaySettingsSavedStateFactory(viewModelFactory, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the @Inject fields
        getScreenInjector().injectDisplaySettings(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: DisplaySettingsBinding = DisplaySettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()
        setUpClickListeners()
        observeViewModel()
    }

    override fun getScreenName(): String {
        return "Display"
    }

    private fun setUpClickListeners() {
        binding.kbAccountListOrderButton.setOnClickListener(::onFirstClick)
        binding.kbAppearanceButton.setOnClickListener(::onSecondClick)
    }

    /**
     * Passing viewLifecycleOwner ties the observer to the view's lifecycle, so it is removed when
     * the view is destroyed and added again on the next onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.let { vm ->
            vm.viewState.observe(viewLifecycleOwner) { result ->
                handleViewState(result)
            }
        }
    }

    /**
     * Any result other than Resource.Success, including null, does nothing, and a null data or
     * items skips the loop. Each matching item triggers its own navigation, so a list holding both
     * actions would navigate twice, and ThemeSettingsStateData falls into the empty else branch.
     */
    private fun handleViewState(result: Resource<DisplaySettingsViewState>?) {
        if (result is Resource.Success) {
            result.data?.items?.forEach { item ->
                when (item) {
                    is DisplaySettingsViewStateData.FirstActionData -> {
                        navigateToFirst()
                    }
                    is DisplaySettingsViewStateData.SecondActionData -> {
                        navigateToSecond()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onFirstClick(view: View?) {
        onFirstOption()
    }

    private fun onSecondClick(view: View?) {
        onSecondOption()
    }

    /**
     * Clicks never navigate directly: they ask the view model, and navigation happens only if a
     * later viewState carries the matching action.
     */
    private fun onFirstOption() {
        viewModel.showDefaultSettings()
    }

    private fun onSecondOption() {
        viewModel.showAlternateSettings()
    }

    private fun navigateToFirst() {
        val action = DisplaySettingsDirections.toAccountListOrderFragment()
        navigateToDirection(action)
    }

    private fun navigateToSecond() {
        val action = DisplaySettingsDirections.toAppearanceFragment()
        navigateToDirection(action)
    }

    private fun setUpToolbar() {
        binding.toolbar.setupWithNavController(this)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }
}
