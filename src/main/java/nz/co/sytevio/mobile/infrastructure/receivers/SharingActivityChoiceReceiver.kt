/*
 * Receives the chooser callback and fills its fields from the application component. If the chosen
 * component's class name is not in the injected exclusion collection, it calls setEnabled(true) on
 * the injected TransferView.
 */
package nz.co.sytevio.mobile.infrastructure.receivers

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import nz.co.sytevio.mobile.MobileBankingApplication
import app.payments.contract.TransferView
import javax.inject.Inject
import javax.inject.Named

/**
 * Broadcasted by sharing dialog after user made a choice just before redirecting to the required activity
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class SharingActivityChoiceReceiver : BroadcastReceiver() {

    @Inject
    @field:Named("SHARE_ACTIVITY_EXCLUSIONS")
    lateinit var nonThirdPartyActivities: Collection<String>

    @Inject
    lateinit var clientSession: TransferView

    override fun onReceive(context: Context, intent: Intent) {
        val applicationContext = context.applicationContext
        (applicationContext as MobileBankingApplication).component?.inject(this)
        val chosenComponent = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // If the chosen component is null or its class is excluded, the session is left unchanged.
        if (chosenComponent != null && !nonThirdPartyActivities.contains(chosenComponent.className))
            clientSession.setEnabled(true)
    }
}
