package nz.co.sytevio.mobile.ui.unauthenticated

import androidx.annotation.IdRes
import nz.co.sytevio.mobile.R

/**
 * The entries of the pre-login options sheet, each tied to the view that shows it. The sheet marks
 * the view of the entry it was opened with as selected, and maps a clicked view back to its entry.
 */
enum class UnauthenticatedOptions(@IdRes val mViewRes: Int) {
    FIRST_OPTION(R.id.kb_first_option_text_view),
    HELP(R.id.kb_help_text_view),
    CALCULATORS(R.id.kb_calculators_text_view),
    CONTACT_SYTEVIO(R.id.kb_contact_text_view),
    FIND_BRANCH_ATM(R.id.kb_atm_locator_text_view),
    FORGOT_PASSWORD(R.id.kb_forgot_password_text_view),
    TERMS_AND_CONDITIONS(R.id.kb_terms_conditions_text_view),
    RATE_AND_FEES(R.id.kb_rates_fees_text_view),
    LOGIN_DIFFERENT_USER(R.id.kb_login_as_a_different_user_text_view),
    LOGIN_AS_A_GUEST(R.id.kb_login_as_a_guest_text_view),
    PRIVACY_POLICY(R.id.kb_privacy_policy_text_view),
    VISIT_WEBSITE(R.id.kb_visit_web_site_text_view),
    SEND_FEEDBACK(R.id.kb_send_app_feedback_text_view),
    WHATS_NEW(R.id.kb_whats_new_text_view);

    companion object {
        /** The entry shown by the view with this id, or null when no entry uses it. */
        fun fromViewId(@IdRes viewId: Int): UnauthenticatedOptions? = values().firstOrNull { it.mViewRes == viewId }
    }
}
