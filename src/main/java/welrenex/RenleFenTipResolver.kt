/*
 * Chooses fixed text keys for relationship manager screens from the routing value or the retail
 * flag; routing is compared case-insensitively, and a null routing counts as neither business nor
 * orm.
 */
package welrenex

import resources.mapping.RelationshipManagerMapper.RelationshipManagerTextMapper

class RenleFenTipResolver : RelationshipManagerTextMapper {

    override fun getPhoneText(routing: String?) : String {
        // Orm is checked before business, and anything else, including null, gets the no-ORM key;
        // the email and link keys distinguish only business.
        return when {
            isOrmRouting(routing) -> "OrmRenleFenTip"
            isBusinessRouting(routing) -> "BusinessRenleFenTip"
            else -> "NoOrmRenleFenTip"
        }
    }

    private fun isBusinessRouting(routing: String?)  : Boolean {
        return "business".equals(routing, true)
    }

    private fun isOrmRouting(routing: String?) : Boolean {
        return "orm".equals(routing, true)
    }

    override fun getEmailText(routing: String?) : String {
        return if (isBusinessRouting(routing)) "BusinessReplyRenleFenTip" else "ReplyRenleFenTip"
    }

    override fun getHeadingText(isRetailOrganisation: Boolean) : String {
        return if (isRetailOrganisation) {
            "CallUsHoursTip"
        } else {
            "BusinessCallUsHoursTip"
        }
    }

    override fun getLinkText(routing: String?) : String  {
        return if (isBusinessRouting(routing)) "BusinessNewRenleFenTip" else "NewRenleFenTip"
    }
}
