package nz.co.sytevio.mobile.ui.authentication

import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment
import app.support.AppUtils
import app.support.TextValueHolder
import javax.inject.Inject

/**
 * Hands the injected holder's value back to the caller with RESULT_OK; callers read it using the
 * name from getExtraName().
 */
class GalteTorActivity : ToolbarActivity(), PreLoginGaltetorFragment.Listener {
    override fun returnCorrelationId() {
        Intent().apply {
            putExtra(extraCorrelationId, mCorrelationIDHolder.value)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent.injectGalteTor(this)

        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(PreLoginGaltetorFragment.newInstance(true, true), false)
        }
    }

    override fun cancelAndFinish() {
        // -2: custom result code, distinct from RESULT_OK and RESULT_CANCELED
        setResult(-2)
        finish()
    }

    override fun onCloseRequested() = closeScreen()

    @Inject
    lateinit var mCorrelationIDHolder: TextValueHolder

    companion object {
        fun getExtraName() = extraCorrelationId
        private val extraCorrelationId = AppUtils.makeExtraName(GalteTorActivity::class.java, "extra-correlation-id")
    }
}
