package nz.co.sytevio.mobile.ui.navigation

import nz.co.sytevio.mobile.R

/**
 * Enum holding more items view resources.
 *
 * [ORGANISATION_BUSINESS_DETAILS] and [ORGANISATION_PERSONAL_DETAILS] are using same view resource, so the lookup picks one of them by the organization type
 */
enum class Item(val mViewRes: Int) {
    ACCOUNTS(R.id.kb_account_text_view),
    APPLY_AND_OPEN(R.id.kb_apply_and_open_text_view),
    CALCULATORS(R.id.kb_calculators_text_view),
    HELP(R.id.kb_help_text_view),
    CONTACT_SYTEVIO(R.id.kb_contact_text_view),
    FIND_BRANCH_ATM(R.id.kb_atm_locator_text_view),
    INSURANCE(R.id.kb_insurance_text_view),
    LOGOUT(R.id.kb_logout_text_view),
    ORGANISATION_BUSINESS_DETAILS(R.id.kb_details_text_view),
    ORGANISATION_PERSONAL_DETAILS(R.id.kb_details_text_view),
    ORGANISATION_SWITCHER(R.id.header_container),
    PRIVACY_POLICY(R.id.kb_privacy_policy_text_view),
    RATE_AND_FEES(R.id.kb_rates_fees_text_view),
    SECURE_MAIL(R.id.kb_secure_mail_container),
    SEND_APP_FEEDBACK(R.id.kb_send_app_feedback_text_view),
    SETTINGS(R.id.kb_settings_text_view),
    TERMS_AND_CONDITIONS(R.id.kb_terms_conditions_text_view),
    ;

    /**
     * Companion object is used to search a [Item] based on the [mViewRes] values in the enum.
     */
    companion object {

        /**
         * Returns null when no entry has this view id.
         */
        fun fromViewRes(viewId: Int, isRetailOrganization: Boolean) =
            when (viewId) {
                // Checked before the generic search because two entries share this id, and find
                // would always return the first declared, ORGANISATION_BUSINESS_DETAILS. A retail
                // organization maps to the personal entry instead.
                R.id.kb_details_text_view -> if (isRetailOrganization) ORGANISATION_PERSONAL_DETAILS else ORGANISATION_BUSINESS_DETAILS
                else -> values().find { viewId == it.mViewRes }
            }
    }
}
