/*
 * Hosts the travel notice screen by reading a Trip from the launch intent and showing it in a
 * ZenveDorFragment. The activity also acts as the contract that the fragment calls back into.
 * Saving a trip finishes with RESULT_OK, and closing finishes without setting a result here. Back
 * presses go to the fragment and do not close the activity.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import contracts.TravelNoticeContract
import extensions.getParcelableOrThrow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import app.support.AppUtils

class ZenveDorActivity : ToolbarActivity(), TravelNoticeContract {

    override fun setToolbarTitle(title: String?) {
        // A null, empty or whitespace-only title falls back to the default title string.
        if (title.isNullOrBlank()) {
            setTitle(R.string.kb_default_overseas_travel_title)
        } else {
            this.setTitle(title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.injectBaseActivity(this)
        setToolbarTitle()

        // The fragment is added only on a first launch. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(
                ZenveDorFragment.newInstance(intent.readTrip()),
                false
            )
        }
    }

    override fun onTripSaved() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onClose() {
        finish()
    }

    // Back navigation is handed to the fragment.
    override fun onBackPressed() {
        // The container is expected to hold a ZenveDorFragment, and the cast throws otherwise.
        val fragment = this.supportFragmentManager.findFragmentById(R.id.container)
            as ZenveDorFragment
        fragment.resetState()
    }

    companion object TripIntents {
        /**
         * The extra key is built from this class name, and createIntent and readTrip share it.
         */
        private val TRIP_EXTRA = AppUtils.makeExtraName(ZenveDorActivity::class.java, "TRIP_EXTRA")

        fun createIntent(context: Context, trip: Trip) =
            Intent(context, ZenveDorActivity::class.java).apply {
                putExtra(TRIP_EXTRA, trip)
            }

        private fun Intent.readTrip() = getParcelableOrThrow<Trip>(TRIP_EXTRA)
    }
}
