/*
 * Hosts the mobile-number verification fragment, built from a number and a business flag read from
 * intent extras. When the fragment's listener calls onComplete, the activity sets RESULT_OK and
 * finishes.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails

import android.app.Activity
import android.os.Bundle
import app.base2.ToolbarActivity
import app.settings2.ContactVerificationFragment as VerifyMobileNumberFragment
import nz.co.sytevio.mobile.ui.settings.VerifyCodeFragment
import app.support.AppUtils

class ContactVerifyCodeActivity : ToolbarActivity(), VerifyCodeFragment.VerifyCodeListener {
    override fun onComplete() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment is restored from saved state, so it is not added a second
        // time.
        if (savedInstanceState != null) {
            return
        }

        // Defaults to false when the caller did not set the flag.
        val isBusinessNumber = intent.getBooleanExtra(isBusinessNumberExtraKey, false)

        // If there are no extras or no number, the method returns and no fragment is shown.
        val mobileNumberVerify = intent.extras
                ?.getString(mobileNumberExtraKey)
                ?: return

        showFragment(VerifyMobileNumberFragment.newInstance(mobileNumberVerify, isBusinessNumber), false)
    }

    companion object {
        private val mobileNumberExtraKey = AppUtils.makeExtraName(ContactVerifyCodeActivity::class.java, "mobile-number-to-verify")
        private val isBusinessNumberExtraKey = AppUtils.makeExtraName(ContactVerifyCodeActivity::class.java, "is-business-number")

        /**
         * Only the number key is exposed; the business-flag key stays private to this class.
         */
        fun getMobileNumberExtraKey() = mobileNumberExtraKey
    }
}
