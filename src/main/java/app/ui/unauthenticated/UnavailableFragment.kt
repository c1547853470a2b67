/*
 * Shows an error message from the fragment arguments together with a try again button. A tap on
 * that button posts a TryAgainEvent instead of calling the host. The host is taken from the
 * context on attach and replaced with the no-op callbacks on detach. While the fragment is
 * resumed, the host is told to disable its buttons. The binding is held only between onCreateView
 * and onDestroyView.
 */
package app.ui.unauthenticated

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.support.AppUtils.requireInstanceOf
import app.ui.binding.UnavailableBinding
import app.model.TryAgainEvent
import org.slf4j.LoggerFactory

/**
 * Shows the error message passed in the arguments together with a try again button.
 */
class UnavailableFragment : TrackedBaseFragment() {
    private var host: LoginScreenCallbacks? = null
    private var binding: UnavailableBinding? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = requireInstanceOf(context, LoginScreenCallbacks::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UnavailableBinding.inflate(inflater, container, false)
        // The listener is attached during inflation, so each newly created view gets one.
        fragmentUnavailableBinding.tryAgainButton.setOnClickListener { view: View -> onTryAgainClicked(view) }
        return fragmentUnavailableBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        host = LoginScreenCallbacks.NO_OP
    }

    override fun onResume() {
        super.onResume()
        host?.setButtonsEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing message leaves the layout's default text in place instead of failing.
        val errorMessage = arguments?.getString("error_string")
        if (errorMessage != null) {
            fragmentUnavailableBinding.errorMessageText.setText(errorMessage)
        }
    }

    private val fragmentUnavailableBinding: UnavailableBinding
        get() = binding!!

    private fun onTryAgainClicked(view: View) {
        logger.debug("Try again button tapped")
        postEvent(TryAgainEvent())
    }

    override fun getScreenName(): String {
        return "Unavailable"
    }

    companion object {
        private val logger = LoggerFactory.getLogger(UnavailableFragment::class.java)
    }
}
