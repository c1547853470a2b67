/*
 * Hosts ChangeGaltetorFragment on a toolbar screen that intercepts the back button, and turns the
 * fragment's cancel or confirm callback into RESULT_CANCELED or RESULT_OK before finishing.
 */
package nz.co.sytevio.mobile.ui.settings

import android.app.Activity
import android.os.Bundle
import app.base2.ToolbarActivity

public class ChangeGaltetorActivity : ToolbarActivity(),
        ChangeGaltetorFragment.ResultListener {

    private fun cancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun confirmed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, when the framework restores the existing fragment itself.
        if (savedInstanceState == null) {
            setBackButtonInterceptor(true)
            showFragment(ChangeGaltetorFragment(), false)
        }
    }

    /* ChangeGaltetorFragment.ResultListener */

    override fun onCancelled() {
        cancelled()
    }

    override fun onConfirmed() {
        confirmed()
    }
}
