/*
 * Shows a settings screen where the user picks the system, light or dark theme, with a check
 * indicator on the current choice. A ThemeViewModel holds the theme state; each click calls
 * selectTheme and then loadThemeSettings, and the themeState observer redraws the indicators.
 * Injection in onCreate must come before the lazy viewModel is first read, because its factory
 * uses viewModelFactory. onViewCreated hides the device option on Android P and below, sets
 * labels, listeners and toolbar, then starts observing.
 */
package nz.co.sytevio.mobile.ui.settings.appearance.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.base2.TrackedBaseFragment
import app.ui.binding.FragmentAppearanceBinding
import app.support.setGone
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import navigation.NavigationHelper
import androidx.navigation.ui.NavigationUI as NavigationUiHelper
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.ui.settings.display.data.DisplaySettingsViewStateData
import nz.co.sytevio.mobile.ui.viewBinding
import ui.displaysettings.DisplaySettingsSavedStateFactory
import settings.theme.ThemeViewModel
import settings.theme.ThemeViewModelFactory

class AppearanceFragment : TrackedBaseFragment() {

    /**
     * Set by injectAppearance in onCreate; reading it earlier fails because a lateinit property is
     * still unset.
     */
    @Inject
    lateinit var viewModelFactory: ThemeViewModelFactory

    /**
     * Created lazily on first access and scoped to this fragment; the factory gets the injected
     * factory and this fragment.
     */
    private val viewModel: ThemeViewModel by viewModels {
        DisplaySettingsSavedStateFactory(viewModelFactory, this)
    }

    /**
     * Binds the view returned by onCreateView instead of inflating a second one.
     */
    private val binding by viewBinding<FragmentAppearanceBinding>(FragmentAppearanceBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view callback, so viewModelFactory is ready when onViewCreated first
        // touches viewModel.
        getScreenInjector().injectAppearance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        return FragmentAppearanceBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The device settings option is only offered above Android P
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // SDK 28 and below: the device option row is hidden, which matches the light fallback
            // in observeViewState.
            binding.defaultOption.container.setGone()
        }

        setDeviceSettingsLabels()
        setClickListeners()
        setupToolbar()
        observeViewState()
    }

    /**
     * Screen name reported through TrackedBaseFragment.
     */
    override fun getScreenName(): String = "Display"

    private fun applyThemeSetting(settings: DeviceSettingsProvider.ThemeSettings) {
        // The reload after selecting makes themeState emit again, so the observer redraws the new
        // choice.
        viewModel.selectTheme(settings)
        viewModel.loadThemeSettings()
    }

    private fun observeViewState() {
        viewModel.themeState.observe(viewLifecycleOwner) {
            val viewState = it.data
            val items = viewState?.items
            if (items != null) {
                // All three indicators are cleared first so that only the ones matching the
                // received items become visible.
                binding.defaultOption.selectedImageView.setInvisibleOrGone(true)
                binding.darkThemeSelected.setGone()
                binding.lightThemeSelected.setGone()
                items
                    .forEach { viewStateData ->
                        if (viewStateData is DisplaySettingsViewStateData.ThemeSettingsStateData) {
                            val themeSettings = viewStateData.getThemeSettings()
                            when (themeSettings) {
                                DeviceSettingsProvider.ThemeSettings.SYSTEM -> {
                                    binding.defaultOption.selectedImageView.setVisible()
                                }
                                DeviceSettingsProvider.ThemeSettings.DARK -> {
                                    binding.darkThemeSelected.setVisible()
                                }
                                DeviceSettingsProvider.ThemeSettings.LIGHT -> {
                                    binding.lightThemeSelected.setVisible()
                                }
                                else -> {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        binding.defaultOption.selectedImageView.setVisible()
                                    } else {
                                        binding.lightThemeSelected.setVisible()
                                    }
                                }
                            }
                        }
                    }
            }
        }
        // Loaded only after the observer is registered, so the first state is drawn when it
        // arrives.
        viewModel.loadThemeSettings()
    }

    private fun setDeviceSettingsLabels() {
        binding.defaultOption.titleTextView.setText(R.string.kb_appearance_use_device_settings_text)
        binding.defaultOption.subtitleTextView.setText(R.string.kb_appearance_use_device_settings_subtitle)
    }

    private fun setClickListeners() {
        binding.defaultOption.container.setOnClickListener { this@AppearanceFragment.onSystemDefaultClicked(it) }
        binding.lightButton.setOnClickListener { this@AppearanceFragment.onLightThemeClicked(it) }
        binding.darkButton.setOnClickListener { this@AppearanceFragment.onDarkThemeClicked(it) }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.title = getString(R.string.kb_appearance_text)
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        // Links the toolbar to the nav controller so its navigation button goes back; the back
        // arrow icon is set after this call.
        NavigationUiHelper.setupWithNavController(toolbar, NavigationHelper.findNavController(this@AppearanceFragment))
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    private fun onSystemDefaultClicked(it: View) {
        handleSystemDefaultClick(it)
    }

    private fun onLightThemeClicked(it: View) {
        handleLightThemeClick(it)
    }

    private fun onDarkThemeClicked(it: View) {
        handleDarkThemeClick(it)
    }

    /**
     * Each handler maps its option to one ThemeSettings value and hands it to applyThemeSetting.
     */
    private fun handleSystemDefaultClick(view: View) {
        applyThemeSetting(DeviceSettingsProvider.ThemeSettings.SYSTEM)
    }

    private fun handleLightThemeClick(view: View) {
        applyThemeSetting(DeviceSettingsProvider.ThemeSettings.LIGHT)
    }

    private fun handleDarkThemeClick(view: View) {
        applyThemeSetting(DeviceSettingsProvider.ThemeSettings.DARK)
    }
}
