/*
 * Hosts an SDK card feed as a fragment whose child area switches between a theme-loading screen
 * and the card feed, driven by actions the view model emits. Show adds a new instance tagged with
 * the stream container id, or shows the fragment already registered under that tag, so repeated
 * calls for one id reuse one fragment. Once the view exists it starts observing and posts the
 * ready action; Refresh or Expand swaps in the theme loader, and Dismiss (emitted after a theme is
 * applied) swaps in the feed. Resume, pause and view destruction are forwarded to the view model,
 * which starts, stops or releases polling.
 */
package com.torradex.actioncards.feed.feature.aacsdk_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torradex.actioncards.feed.feature.cardfeed.CardFeedFragment
import com.torradex.actioncards.feed.feature.loadtheme.LoadThemeFragment
import databinding.AacsdkFragmentBinding
import app.cardfeed.CardFeedAction
import koin.KoinAware
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import logging.Logger

internal class AACSDKFragment : Fragment(), KoinAware {
    companion object Factory {
        /**
         * The tag lookup keys on streamContainerInstanceId, so each container needs its own id; a
         * null manager turns the whole call into a no-op.
         */
        fun show(viewId: Int, manager: FragmentManager?, settings: AACSDKFragmentSettings) {
            // reuse the fragment registered under this stream container's id, or add a new one
            val existingFragment = manager?.findFragmentByTag(settings.streamContainerInstanceId)

            if (existingFragment == null) {
                val fragmentArgs = Bundle().apply {
                    putParcelable("AACSDKFragmentSettings", settings)
                }
                manager?.beginTransaction()?.add(
                    viewId,
                    newInstance(settings),
                    settings.streamContainerInstanceId
                )?.commitNowAllowingStateLoss()
                Logger.Log.d("\uD83C\uDD70️ AACSDK AACSDKFragment New Fragment - id: ${settings.streamContainerInstanceId}")
            } else {
                Logger.Log.d("\uD83C\uDD70️ AACSDK AACSDKFragment Reuse Fragment start id: ${settings.streamContainerInstanceId}")
                // This branch is reached only when the lookup through manager found a fragment, so
                // manager is non-null here and the !! cannot throw; commitNow applies the change
                // synchronously.
                manager!!.beginTransaction().show(existingFragment).commitNowAllowingStateLoss()
            }
        }

        /**
         * The settings key must match the one the viewModel delegate reads, and the TAG entry
         * repeats the id used as the fragment tag.
         */
        private fun newInstance(settings: AACSDKFragmentSettings): AACSDKFragment = AACSDKFragment().apply {
            val args = Bundle().apply {
                putParcelable("AACSDKFragmentSettings", settings)
                putString("TAG", settings.streamContainerInstanceId)
            }
            arguments = args
        }
    }

    private var _binding: AacsdkFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    val binding: AacsdkFragmentBinding
        get() = _binding!!

    /**
     * Created lazily through Koin with the settings from the arguments as its parameter;
     * requireArguments throws if the fragment has no arguments.
     */
    val viewModel: AACSDKViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<AACSDKFragmentSettings>("AACSDKFragmentSettings"))
    }

    private fun observeViewModel() {
        // Refresh and Expand route to the theme loader and Dismiss to the feed; Retry, Collapse
        // and any other action are ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CardFeedAction.Refresh, is CardFeedAction.Expand -> showLoadTheme()
                is CardFeedAction.Dismiss -> showCardFeed()
                else -> Unit
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { }
    }

    private fun showCardFeed() {
        childFragmentManager.beginTransaction().run {
            replace(
                binding.fragmentContainer.id,
                CardFeedFragment.create(),
                "com.torradex.actioncards.feed.feature.cardfeed.CardFeedFragment"
            )
            commitAllowingStateLoss()
        }
    }

    private fun showLoadTheme() {
        childFragmentManager.beginTransaction().run {
            val loadThemeFragment = LoadThemeFragment.newInstance()
            replace(binding.fragmentContainer.id, loadThemeFragment)
            // Committed synchronously, whereas the feed swap is queued with an asynchronous
            // commit.
            commitNowAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AacsdkFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation is set up before postReady emits Refresh, which leads to the theme loader.
        observeViewModel()

        viewModel.postReady()
        Logger.Log.d("\uD83C\uDF07 AACSDK AACSDKFragment.onViewCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release stops polling, clears the state and tells the stream container its view is gone,
        // before the binding is dropped.
        viewModel.release()
        _binding = null
        Logger.Log.d("\uD83C\uDF03 AACSDK AACSDKFragment.onDestroyView")
    }

    override fun onPause() {
        Logger.Log.d("\uD83C\uDF05 AACSDK AACSDKFragment.onPause")
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        Logger.Log.d("\uD83C\uDF04 AACSDK AACSDKFragment.onResume")
    }
}
