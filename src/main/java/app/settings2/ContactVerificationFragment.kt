package app.settings2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.AppUtils
import app.support.AppUtils as KUtility
import app.ui.extensions.getStringOrThrow
import contactdetails.ContactDetailsScreenPresenter
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.settings.VerifyCodeFragment

class ContactVerificationFragment : VerifyCodeFragment() {

    @Inject
    lateinit var mVerifyPresenter: ContactDetailsScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, which hands the view to verifyCodePresenter,
        // and before swapPresenter, because both presenters are lateinit and reading them before
        // injection throws.
        screenInjector.injectVerifyMobileNumber(this)
        super.onCreate(savedInstanceState)
        swapPresenter(mVerifyPresenter)

        // Arguments are expected to come from newInstance: the mobile number under
        // VerifyCodeFragment.MOBILE_NUMBER_EXTRA, and the business flag, which reads as false when absent.
        val arguments = KUtility.requireNonNull(arguments)
        mVerifyPresenter.start(
            this,
            arguments.getStringOrThrow(VerifyCodeFragment.MOBILE_NUMBER_EXTRA),
            arguments.getBoolean(isBusinessNumberKey)
        )
    }

    companion object {

        private val isBusinessNumberKey: String = AppUtils.makeExtraName(
            ContactVerificationFragment::class.java, "is-business-number"
        )

        /**
         * This is the business-flag key; the mobile number is stored under
         * VerifyCodeFragment.MOBILE_NUMBER_EXTRA instead.
         */
        val extraKey: String
            get() = isBusinessNumberKey

        fun newInstance(mobileNumber: String, isBusinessNumber: Boolean): Fragment {
            val arguments = Bundle()
            arguments.putString(VerifyCodeFragment.MOBILE_NUMBER_EXTRA, mobileNumber)
            arguments.putBoolean(extraKey, isBusinessNumber)

            val fragment: Fragment = ContactVerificationFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
