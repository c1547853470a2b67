package app.ui.unauthenticated

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.support.AppUtils.fadeVisibility
import app.support.AppUtils.requireInstanceOf
import app.support.AppUtils.setVisibleAnimated
import app.ui.binding.LoadingBinding

/**
 * Loading screen whose views are revealed after a short delay.
 */
class LoadingFragment : TrackedBaseFragment() {

    private var host: LoginScreenCallbacks? = null
    private var binding: LoadingBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = requireInstanceOf(context, LoginScreenCallbacks::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadingBinding.inflate(inflater, container, false)
        // The binding exists only between onCreateView and onDestroyView; fragmentLoadingBinding
        // throws outside that window.
        return fragmentLoadingBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding views after they are destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // NO_OP instead of null, so any call made after detaching is ignored.
        host = LoginScreenCallbacks.NO_OP
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configure the initial state of the UI
        fadeVisibility(fragmentLoadingBinding.appVersionText, false, false)
        fadeVisibility(fragmentLoadingBinding.progressBar, false, false)
        fadeVisibility(fragmentLoadingBinding.loadingLogo, false, false)
        // wait a bit before revealing the loading views
        val duration = resources.getInteger(
                android.R.integer.config_mediumAnimTime).toLong()
        // The reveal is posted on the progress bar and delayed by the platform's medium animation
        // time.
        fragmentLoadingBinding.progressBar.postDelayed({ revealLoadingViews() }, duration)
    }

    private fun revealLoadingViews() {
        // The delayed action can run after the fragment has been removed or its view destroyed, so
        // the reveal is skipped unless it is still added and has its view.
        if (isAdded && binding != null) {
            setVisibleAnimated(fragmentLoadingBinding.appVersionText, true)
            setVisibleAnimated(fragmentLoadingBinding.progressBar, true)
            setVisibleAnimated(fragmentLoadingBinding.loadingLogo, true)
        }
    }

    private val fragmentLoadingBinding: LoadingBinding
        get() = binding!!

    override fun getScreenName(): String {
        return "Loading"
    }
}
