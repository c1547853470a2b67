/*
 * Base introduction source: subclasses supply the items, and the introduction counts as complete
 * whenever that array is non-empty, so zero items gives false.
 */
package app.data

import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem
import app.banking.repository.IntroductionSource

abstract class IntroductionProvider : IntroductionSource {

    abstract override fun getIntroductionItems(): Array<IntroductionItem>

    override fun isIntroductionComplete(): Boolean {
        return !(getIntroductionItems().size == 0)
    }
}
