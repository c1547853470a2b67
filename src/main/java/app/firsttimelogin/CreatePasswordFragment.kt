/*
 * Presents the reset-temporary-password screen as the first-time-login "Create Password" step. It
 * swaps in its own header layout, aligns that header to the top, and gives the presenter analytics
 * labels for this flow. newInstance passes the temporary password in the arguments under the base
 * class's key.
 */
package app.firsttimelogin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.auth.ui.ResetTemporaryPasswordFragment
import app.auth.verification.TemporaryPasswordResetPresenter
import nz.co.sytevio.mobile.R.id as ResourceIds
import nz.co.sytevio.mobile.R

class CreatePasswordFragment : ResetTemporaryPasswordFragment() {
    override fun getScreenName(): String =
        "Create Password"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags this screen's analytics with the first-time-login category and the screen name.
        presenter.setScreenInfo(TemporaryPasswordResetPresenter.ScreenAnalytics("First time login", "Create Password"))
    }

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.layout_ftl_create_password_header, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Aligns the header container's content to the top.
        requireView().findViewById<LinearLayout>(ResourceIds.headerContainer).gravity = Gravity.TOP
    }

    companion object {
        fun newInstance(temporaryPassword: String): Fragment {
            val args = Bundle()
            // Stored with putSerializable, so the value must be read back under this same key as a
            // serializable value.
            args.putSerializable(ResetTemporaryPasswordFragment.extraResetTemporaryPassword, temporaryPassword)

            val fragment = CreatePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
