/*
 * Shows the theme-loading state of a stream and passes the loaded theme up to the view model of
 * the parent AACSDKFragment. Its own view model is created with the parent's stream container.
 * When the view is created, it binds the stream at once, or posts a state event if the stream is
 * unavailable. It then observes ThemeState: Ready applies the ThemeManager to the parent, while
 * Empty and Failed can show an error view and then stop the parent. Both error buttons retry.
 */
package com.torradex.actioncards.feed.feature.loadtheme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKFragment
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.LoadThemeBinding
import errors.StreamUnavailableException
import koin.KoinAware
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import themeui.ThemeState
import themeui.bindStream
import themeui.showApiError
import themeui.showNoNetwork
import themeui.showProgress

/**
 * LoadThemeFragment - binds the stream theme and reacts to the theme loading states.
 *
 * Retrieves streamContainer from AACSDKFragment's AACSDKViewModel.
 */
class LoadThemeFragment : Fragment(), KoinAware {
    private var binding: LoadThemeBinding? = null
    /**
     * Koin creates this lazily, and the parameter reads parentViewModel, so the first access needs
     * the parent fragment to be an AACSDKFragment or the cast throws.
     */
    val viewModel: LoadThemeViewModel by viewModel { parametersOf(parentViewModel.streamContainer) }

    /**
     * Throws a NullPointerException if called before onCreateView sets binding.
     */
    private fun getBinding(): LoadThemeBinding = binding!!

    internal val parentViewModel: AACSDKViewModel
        get() = (parentFragment as AACSDKFragment).viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LoadThemeBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bind the stream right away; fall back to the view model's state event if that fails
        try {
            val headLessStreamContainer = viewModel.streamContainer
            getBinding().bindStream(headLessStreamContainer, isMultiCardFeed())
        } catch (e: StreamUnavailableException) {
            // Posting a state event lets the observer registered below get the outcome through
            // handleState.
            viewModel.postStateEvent()
        }

        setupListeners()
    }

    private fun setupListeners() {
        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) { handleState(it) }
        getBinding().aacApiErrorButton.setOnClickListener { onPrimaryClick(it) }
        getBinding().aacNoNetworkButton.setOnClickListener { onSecondaryClick(it) }
    }

    private fun isMultiCardFeed() = viewModel.streamContainer.isMultiCardFeed

    private fun handleState(state: ThemeState) {
        // Loading changes the view only for multi-card feeds.
        when (state) {
            is ThemeState.Loading -> if (isMultiCardFeed()) getBinding().showProgress()
            is ThemeState.Ready -> this.applyThemeToParent(state.themeManager)
            is ThemeState.Empty, is ThemeState.Failed -> {
                if (isMultiCardFeed()) {
                    if (state is ThemeState.Empty) getBinding().showNoNetwork() else getBinding().showApiError()
                }
                // Runs for both Empty and Failed whatever the feed type, so the parent stops even
                // when no error view is shown.
                this.parentViewModel.postStop()
            }
        }
    }

    private fun applyThemeToParent(themeManager: ThemeManager) {
        (this.parentFragment as AACSDKFragment).viewModel.applyTheme(themeManager)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    companion object {
        fun newInstance(): LoadThemeFragment = LoadThemeFragment()
    }

    private fun onPrimaryClick(it: View) {
        viewModel.onRetryClick()
    }

    /**
     * Both buttons retry the same way, and the clicked view is ignored.
     */
    private fun onSecondaryClick(it: View) {
        viewModel.onRetryClick()
    }
}
