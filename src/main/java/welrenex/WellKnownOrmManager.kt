/*
 * Supplies image and string resource ids for relationship manager screens. Name lookups go through
 * applyOrmName, which overwrites two fields that the calling getter then returns, so each result
 * reflects only the name passed to that same call. The Boolean getters pick between a retail and a
 * business string resource and keep no state.
 */
package welrenex

import java.util.Locale

import nz.co.sytevio.mobile.R
import resources.mapping.RelationshipManagerMapper.RelationshipManagerImageMapper

class WellKnownOrmManager : RelationshipManagerImageMapper {

    /**
     * Scratch results of the last applyOrmName call; every branch there sets both, so the name
     * getters never return the initial 0 values.
     */
    private var logoResId: Int = 0
    private var messagesImageResId: Int = 0

    // Updates the cached images for the given name
    private fun applyOrmName(name: String) {
        // Lower-casing with Locale.ROOT makes the match case-insensitive; each of the seven listed
        // names yields the same logo and ORM messages selector, while any other name yields logo
        // -1 and the plain selector.
        when (name.lowercase(Locale.ROOT)) {
            "alex" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "blair" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "casey" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "drew" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "emery" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "finley" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            "harper" -> {
                this.logoResId = R.drawable.ic_logo_harakeke
                this.messagesImageResId = R.drawable.selector_messages_default_orm
            }
            else -> {
                this.logoResId = -1
                this.messagesImageResId = R.drawable.selector_messages_default
            }
        }
    }

    override fun getBadgeRes(relationshipManager: String): Int {
        applyOrmName(relationshipManager)
        return this.messagesImageResId
    }

    /**
     * Returns the logo id; RelationshipManagerResolver treats -1 here as an unrecognised name and
     * builds the default manager instead.
     */
    override fun getColorRes(relationshipManager: String): Int {
        applyOrmName(relationshipManager)
        return this.logoResId
    }

    /**
     * Returns a string resource id: true picks the retail string, false the business one.
     */
    override fun getTitleRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_overseas_formatted
        } else {
            R.string.kb_phone_bb_overseas_formatted
        }
    }

    override fun getSubtitleRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_formatted
        } else {
            R.string.kb_phone_bb_formatted
        }
    }

    /**
     * The business branch returns the same string as getSubtitleRes(false).
     */
    override fun getIconRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_formatted_for_credit_card
        } else {
            R.string.kb_phone_bb_formatted
        }
    }

    override fun getLabelRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_uri
        } else {
            R.string.kb_phone_bb_uri
        }
    }

    override fun getDescriptionRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_overseas_uri
        } else {
            R.string.kb_phone_bb_overseas_uri
        }
    }

    /**
     * For business, delegates to getLabelRes(false), giving kb_phone_bb_uri.
     */
    override fun getBackgroundRes(isRetailOrganisation: Boolean): Int {
        return if (isRetailOrganisation) {
            R.string.kb_phone_credit_card_uri
        } else {
            getLabelRes(false)
        }
    }

    companion object
}
