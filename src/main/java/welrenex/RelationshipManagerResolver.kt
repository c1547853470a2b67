/*
 * Turns a routing value and an optional relationship manager name into a RelationshipManager built
 * from localized strings, drawable ids and the two injected mappers. toRelationshipManager chooses
 * one of three factories by routing. Each factory supplies a display name, a contact message and
 * two image ids, and buildRelationshipManager fills every other field from the mappers. The ORM
 * path falls back to the default manager when the name is missing or the image mapper has no image
 * for it.
 */
package welrenex

import android.content.Context

import java.util.Locale

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import resources.mapping.RelationshipManagerMapper
import resources.mapping.RelationshipManagerMapper.RelationshipManagerImageMapper
import resources.mapping.RelationshipManagerMapper.RelationshipManagerTextMapper

class RelationshipManagerResolver(
    private val imageMapper: RelationshipManagerImageMapper,
    private val textMapper: RelationshipManagerTextMapper,
    private val context: Context
) : RelationshipManagerMapper {

    /**
     * Six builder fields come from image-mapper lookups on the retail flag, one text comes from
     * the retail flag and three from routing; only the name, message and two image ids vary per
     * factory.
     */
    private fun buildRelationshipManager(routing: String?, name: String, contactMessage: String,
                                                 imageResId: Int, messagesImageResId: Int, isRetailOrganisation: Boolean): RelationshipManager {
        return RelationshipManager.Builder.create()
                .setSubject(name)
                .setPriority(imageResId)
                .setCategory(contactMessage)
                .setSortOrder(imageMapper.getSubtitleRes(isRetailOrganisation))
                .setMaxResults(imageMapper.getTitleRes(isRetailOrganisation))
                .setPageSize(imageMapper.getIconRes(isRetailOrganisation))
                .setOffset(imageMapper.getLabelRes(isRetailOrganisation))
                .setPageCount(imageMapper.getDescriptionRes(isRetailOrganisation))
                .setPageIndex(imageMapper.getBackgroundRes(isRetailOrganisation))
                .setBody(textMapper.getHeadingText(isRetailOrganisation))
                .setRecipient(textMapper.getPhoneText(routing))
                .setReference(textMapper.getLinkText(routing))
                .setSenderName(textMapper.getEmailText(routing))
                .setAttachmentCount(messagesImageResId)
                .build()
    }

    /**
     * Business and default managers both use -1 as image id and the plain messages selector; they
     * differ only in their name and message strings.
     */
    private fun createBusinessManager(routing: String?, isRetailOrganisation: Boolean): RelationshipManager {
        return buildRelationshipManager(
                routing,
                context.getString(R.string.kb_message_business_user_name_text),
                context.getString(R.string.kb_message_bb_team_text),
                -1,
                R.drawable.selector_messages_default, isRetailOrganisation)
    }

    private fun createDefaultManager(routing: String?, isRetailOrganisation: Boolean): RelationshipManager {
        return buildRelationshipManager(
                routing,
                context.getString(R.string.kb_default_message_user_name_text),
                context.getString(R.string.kb_send_us_message),
                -1, R.drawable.selector_messages_default, isRetailOrganisation)
    }

    private fun createOrmManager(rmName: String?, routing: String?, isRetailOrganisation: Boolean): RelationshipManager {
        // A null name skips the image-mapper lookup, and -1 from getColorRes means the name is
        // unrecognised; with WellKnownOrmManager an unlisted name ends in createDefaultManager,
        // which still passes the ORM routing to the text mapper.
        val colorRes = if (rmName != null) imageMapper.getColorRes(rmName) else -1
        return if (rmName != null && colorRes != -1) {
            buildRelationshipManager(
                    routing,
                    rmName,
                    context.getString(R.string.kb_send_us_message),
                    colorRes, imageMapper.getBadgeRes(rmName), isRetailOrganisation)
        } else {
            null
        } ?: createDefaultManager(routing, isRetailOrganisation)
    }

    override fun toRelationshipManager(relationshipManager: String?, routing: String?, isRetailOrganization: Boolean): RelationshipManager {
        return if (routing == null) {
            createDefaultManager(null, isRetailOrganization)
        } else {
            when {
                // Routing is lower-cased with Locale.ROOT, so "Business" or "ORM" match regardless
                // of case; the relationship manager name is read only on the orm branch.
                routing.lowercase(Locale.ROOT) == "business" -> createBusinessManager(routing, isRetailOrganization)
                routing.lowercase(Locale.ROOT) == "orm" -> createOrmManager(relationshipManager, routing, isRetailOrganization)
                else -> createDefaultManager(routing, isRetailOrganization)
            }
        }
    }
}
