/*
 * Hosts a single DateFrequencyFragment, configured from a serialized DateFrequencyConfig in the
 * launch intent, and hands the chosen payment date, frequency and last payment date back to the
 * caller as an activity result. Callers build the launch intent with newIntent. They read the
 * result through the three public extra-name getters, so the key strings themselves stay private
 * here. Back presses are intercepted from creation until a Placeholder event arrives over the
 * event bus.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.model.BackPressHandler
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig
import app.payTransfer.screens.DateFrequencyFragment
import app.support.AppUtils
import java.util.Date

class DateFrequencyActivity : ToolbarActivity(), DateFrequencyFragment.DateFrequencyListener, BackPressHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonInterceptor(true)
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            // The config extra is mandatory: requireNotNull throws IllegalArgumentException when
            // the activity is launched without it.
            val config = requireNotNull(intent.getSerializableExtra(EXTRA_CONFIG)) as DateFrequencyConfig
            showFragment(DateFrequencyFragment.newInstance(config), false)
        }
    }

    companion object {
        private val EXTRA_CONFIG = AppUtils.makeExtraName(DateFrequencyActivity::class.java, "extra-config")
        private val EXTRA_PAYMENT_DATE = AppUtils.makeExtraName(DateFrequencyActivity::class.java, "extra-payment-date")
        private val EXTRA_FREQUENCY = AppUtils.makeExtraName(DateFrequencyActivity::class.java, "extra-frequency")
        private val EXTRA_LAST_PAYMENT_DATE = AppUtils.makeExtraName(DateFrequencyActivity::class.java, "extra-last-payment-date")

        fun newIntent(context: Context?, config: DateFrequencyConfig?): Intent {
            return Intent(context, DateFrequencyActivity::class.java)
                    .putExtra(EXTRA_CONFIG, config)
        }

        val paymentDateExtraName: String
            get() = EXTRA_PAYMENT_DATE

        val frequencyExtraName: String
            get() = EXTRA_FREQUENCY

        val lastPaymentDateExtraName: String
            get() = EXTRA_LAST_PAYMENT_DATE
    }

    /**
     * Each of the three values may be null and is put into the result as it is, so a caller
     * reading those extras gets null back. The result is set before finish so that it reaches the
     * caller.
     */
    override fun onFrequencyChanged(paymentDate: Date?, frequency: ExtantLexiconResponse.PaymentFrequency?, lastPaymentDate: Date?) {
        val data = Intent()
        data.putExtra(EXTRA_PAYMENT_DATE, paymentDate)
        data.putExtra(EXTRA_FREQUENCY, frequency)
        data.putExtra(EXTRA_LAST_PAYMENT_DATE, lastPaymentDate)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * This event-bus callback only stops intercepting the back button; it does not finish the
     * activity.
     */
    @Subscribe
    fun onEvent(event: ToolbarActivity.Placeholder?) {
        suppressBackInterception(true)
    }
}
