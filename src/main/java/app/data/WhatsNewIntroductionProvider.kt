/*
 * Supplies one fixed introduction item from app resources, with its strings read once at
 * construction; with one item, isIntroductionComplete in the base class always returns true here.
 */
package app.data

import android.app.Application
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem

class WhatsNewIntroductionProvider(context: Application) : IntroductionProvider() {
    private val items = arrayOf(IntroductionItem(R.drawable.whats_new_atomic_messaging,
            context.getString(R.string.kb_whats_new_atomic_title),
            context.getString(R.string.kb_whats_new_atomic_message)))

    override fun getIntroductionItems(): Array<IntroductionItem> {
        return items
    }
}
