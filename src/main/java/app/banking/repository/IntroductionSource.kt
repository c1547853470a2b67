package app.banking.repository

import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem

/** Defines the contract for a source of introduction items. */
interface IntroductionSource {

    /** Returns an array of all introduction items. */
    fun getIntroductionItems(): Array<IntroductionItem>

    /** Returns true if reading of the introduction items has finished. */
    fun isIntroductionComplete(): Boolean
}
