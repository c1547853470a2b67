/*
 * Builds a RelationshipManager from a nullable manager value, a nullable routing value and a
 * retail-organisation flag. Nested interfaces supply its text and its resource ids.
 */
package resources.mapping

import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager

interface RelationshipManagerMapper {
    fun toRelationshipManager(
        relationshipManager: String?,
        routing: String?,
        isRetailOrganization: Boolean
    ): RelationshipManager

    /**
     * Each text depends on routing, except the heading, which depends only on the retail flag.
     * Only getLinkText may return null.
     */
    interface RelationshipManagerTextMapper {
        fun getPhoneText(routing: String?): String
        fun getEmailText(routing: String?): String
        fun getHeadingText(isRetailOrganisation: Boolean): String
        fun getLinkText(routing: String?): String?
    }

    /**
     * Badge and color resources are chosen by the manager string, and every other resource by the
     * retail flag alone.
     */
    interface RelationshipManagerImageMapper {
        fun getBadgeRes(relationshipManager: String): Int
        fun getTitleRes(isRetailOrganisation: Boolean): Int
        fun getSubtitleRes(isRetailOrganisation: Boolean): Int
        fun getIconRes(isRetailOrganisation: Boolean): Int
        fun getColorRes(relationshipManager: String): Int
        fun getLabelRes(isRetailOrganisation: Boolean): Int
        fun getDescriptionRes(isRetailOrganisation: Boolean): Int
        fun getBackgroundRes(isRetailOrganisation: Boolean): Int
    }
}
