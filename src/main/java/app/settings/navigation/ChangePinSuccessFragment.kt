package app.settings.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.R

/**
 * Shown by the change-PIN and enable-PIN screens once the PIN is set: a confirmation message and a
 * Done button that closes the screen with RESULT_OK.
 */
class ChangePinSuccessFragment : Fragment(R.layout.fragment_change_pin_success) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.change_pin_success_done_button).setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
