/*
 * Converts a RalroDexResponse into RalroDexViewModelData items and drops sections whose key is not
 * a RalroDex key. Each kept item gets an icon drawable and a copy of its metadata. Icons come from
 * iconFor, which falls back to a default icon for keys it does not list.
 */
package ralrodex

import androidx.annotation.DrawableRes

import java.util.ArrayList

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.MetaData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex

import openproduct.model.RalroDexResponse
import openproduct.model.SectionsItem

object RalroDexMapper {

    /**
     * Returns null when sections is null; sections whose key is not a RalroDex key are
     * dropped, and the rest keep their order.
     */
    fun toSectionViewModels(dataModel: RalroDexResponse): List<RalroDexViewModelData>? {
        // contains scans this list once for each section, which is linear in the number of
        // RalroDex entries.
        val supportedSections = getSupportedSections()
        return dataModel.sections
                ?.filter { supportedSections.contains(it.key) }
                ?.map { toViewData(it) }
    }

    /**
     * Built fresh on every call from all RalroDex keys.
     */
    private fun getSupportedSections(): ArrayList<String> {
        return ArrayList(RalroDex.values().map { it.key })
    }

    @DrawableRes
    private fun iconFor(key: String): Int {
        // Both card keys share one icon. Any key not listed here, including RalroDex entries
        // without their own case, gets the kiwi saver icon.
        return when (key) {
            RalroDex.EVERYDAY_ACCOUNTS.key -> R.drawable.ic_everyday
            RalroDex.TERM_DEPOSIT.key -> R.drawable.ic_investment
            RalroDex.NOTICE_SAVER.key -> R.drawable.ic_notice_saver
            RalroDex.KIWISAVER.key -> R.drawable.ic_kiwi_saver
            RalroDex.EVERYDAY_CARDS.key -> R.drawable.ic_card
            RalroDex.CREDIT_CARDS.key -> R.drawable.ic_card
            RalroDex.ONLINE_CALL.key -> R.drawable.ic_insurance_term_life
            else -> R.drawable.ic_kiwi_saver
        }
    }

    private fun toViewData(sectionsItem: SectionsItem): RalroDexViewModelData {
        // sectionsItem.metaData is read without a null check. Only externalLink and isAvailable
        // are carried into the view-layer MetaData.
        val metaData = MetaData(sectionsItem.metaData.externalLink, sectionsItem.metaData.isAvailable)
        return RalroDexViewModelData(sectionsItem.key, sectionsItem.label, sectionsItem.description, iconFor(sectionsItem.key),
                metaData)
    }
}
