/*
 * Launches a share intent from a fragment or an activity; start and stop are optional hooks that
 * do nothing unless overridden.
 */
package sharing

import android.content.Intent
import app.base2.BaseActivity
import app.base2.BaseFragment

interface ShareLauncher {
    fun startForFragment(fragment: BaseFragment, intentToShare: Intent, requestCode: Int)
    fun startForActivity(activity: BaseActivity, intentToShare: Intent, requestCode: Int)

    fun start() {}

    fun stop() {}
}
