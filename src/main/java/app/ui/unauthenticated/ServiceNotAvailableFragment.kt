/*
 * Shows an error message from the fragment arguments as HTML, disables the host's buttons whenever
 * it resumes, and finishes the activity on back press. The host is looked up from the context in
 * onAttach and replaced with the no-op callbacks in onDetach. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package app.ui.unauthenticated

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.support.AppUtils.requireInstanceOf
import app.ui.binding.ServiceUnavailableBinding

/**
 * Shows the error message passed in the arguments as HTML.
 */
class ServiceNotAvailableFragment : TrackedBaseFragment() {

    private var host: LoginScreenCallbacks? = null
    private var binding: ServiceUnavailableBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = requireInstanceOf(context, LoginScreenCallbacks::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ServiceUnavailableBinding.inflate(inflater, container, false)
        return fragmentServiceNotAvailableBinding.root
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
        // This runs on every resume, so the host's buttons are disabled again whenever the user
        // comes back to this screen.
        host!!.setButtonsEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorMessage = arguments?.getString(ARG_ERROR_STRING)
        // A missing error_string argument throws here. List items get a leading non-breaking
        // space, a break right after a closed list is dropped, and CRLF and then LF line ends
        // become br tags.
        val htmlContent = errorMessage!!.replace("<li>", "<li> &nbsp; ")
                .replace("</li></ul><br/>", "</li></ul>")
                .replace("\r\n", "<br />")
                .replace("\n", "<br/>")
                .replace("\r\n", "<br/>")
        // The compact mode is used only above API level N; level N and below use the
        // single-argument fromHtml.
        fragmentServiceNotAvailableBinding.errorText.setText(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) Html.fromHtml(htmlContent,
                        Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(htmlContent))
    }

    private val fragmentServiceNotAvailableBinding: ServiceUnavailableBinding
        get() = binding!!

    /**
     * Returns true after finishing the whole activity, rather than leaving the back press to the
     * fragment stack.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun getScreenName(): String {
        return "Unavailable"
    }

    companion object {

        private const val ARG_ERROR_STRING = "error_string"
    }
}
