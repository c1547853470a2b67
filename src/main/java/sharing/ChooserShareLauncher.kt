/*
 * Shares content through the system app chooser and is told which target the user picked. Both
 * ShareLauncher entry points hand the intent to a private helper. The helper wraps it in a chooser
 * whose IntentSender broadcasts to SharingActivityChoiceReceiver, then starts the chooser for a
 * result with request code 197.
 */
package sharing

import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.base2.BaseActivity
import app.base2.BaseFragment
import nz.co.sytevio.mobile.infrastructure.receivers.SharingActivityChoiceReceiver

class ChooserShareLauncher : ShareLauncher {

    /**
     * The three-argument createChooser, which takes an IntentSender, exists from API 22.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun startChooserFromActivity(activity: BaseActivity, intent: Intent) {
        // FLAG_MUTABLE lets the system add the chosen component to the broadcast. Because the
        // request code is 0 and FLAG_UPDATE_CURRENT is set, repeated shares reuse and update one
        // PendingIntent.
        val chooser = Intent.createChooser(
                intent,
                "Choose activity",
                PendingIntent.getBroadcast(
                        activity,
                        0,
                        Intent(activity, SharingActivityChoiceReceiver::class.java),
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).intentSender,
        )
        activity.startActivityForResult(chooser, 197)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun startChooserFromFragment(fragment: BaseFragment, intent: Intent) {
        // requireContext throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        val chooser = Intent.createChooser(
                intent,
                "Choose activity",
                PendingIntent.getBroadcast(
                        fragment.requireContext(),
                        0,
                        Intent(fragment.requireContext(), SharingActivityChoiceReceiver::class.java),
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).intentSender,
        )
        fragment.startActivityForResult(chooser, 197)
    }

    override fun startForFragment(fragment: BaseFragment, intentToShare: Intent, requestCode: Int) {
        startChooserFromFragment(fragment, intentToShare)
    }

    override fun startForActivity(activity: BaseActivity, intentToShare: Intent, requestCode: Int) {
        startChooserFromActivity(activity, intentToShare)
    }
}
