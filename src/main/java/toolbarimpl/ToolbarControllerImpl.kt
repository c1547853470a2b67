package toolbarimpl

import android.app.Activity
import app.support.ToolbarController
import nz.co.sytevio.mobile.R

/**
 * The links behind the contact screens' social media buttons, by index, read from the
 * kb_social_media_urls array.
 */
class ToolbarControllerImpl(private val activity: Activity) : ToolbarController {
    override fun getUrl(index: Int): String = activity.resources.getStringArray(R.array.kb_social_media_urls)[index]
}
